/*
 * A form that asks for a friend's name and telephone number. Submit checks that both fields are
 * filled, then shows a confirmation toast and clears them. This code does not send or store the
 * values.
 */
package com.dalrizo.lani;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class FragmentRecommend extends Fragment {

    View rootView;

    EditText myName, myTelephoneNum;
    Button mySubmitButton;
    LinearLayout myEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recommend, container, false);

        myName = rootView.findViewById(R.id.userName);
        myTelephoneNum = rootView.findViewById(R.id.telephone);
        mySubmitButton = rootView.findViewById(R.id.submitButton);
        myEdit = rootView.findViewById(R.id.infoEdit);
        // The infoEdit section is hidden as soon as the view is created.
        myEdit.setVisibility(View.GONE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        mySubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked first, so if both fields are empty only the name shows an
                // error until it is filled.
                if (myName.getText().length() == 0) {
                    myName.setError("This field cannot be empty.");
                } else if (myTelephoneNum.getText().length() == 0) {
                    myTelephoneNum.setError("This field cannot be empty.");
                } else {
                    // Success here only shows a toast and empties both fields, ready for another
                    // entry.
                    Toast.makeText(getActivity(), "Friend Recommended Successfully!", Toast.LENGTH_SHORT).show();
                    myName.setText("");
                    myTelephoneNum.setText("");
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

}
