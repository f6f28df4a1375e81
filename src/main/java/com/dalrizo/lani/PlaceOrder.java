/*
 * Sends the user's request as a new document in the Firestore "Search" collection. When the button
 * is tapped, both text fields must be non-empty. The request is then built from the name, the
 * description, the current date and time, and the reference stored in applicationPreferences. The
 * screen closes only after the store confirms the write.
 */
package com.dalrizo.lani;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Posts what the user is looking for as a "Search" request, which People Looking lists under its
 * date for the businesses that can provide it.
 */
public class PlaceOrder extends AppCompatActivity {

    EditText searchName, searchDescription;
    Button placeOrder;
    applicationPreferences myPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);

        searchName = findViewById(R.id.searchName);
        searchDescription = findViewById(R.id.searchDescription);
        placeOrder = findViewById(R.id.placeOrder);
        // The preferences give the poster's reference. It is read at tap time, not when the screen
        // opens.
        myPref = new applicationPreferences(getApplicationContext());

        placeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, so only the first empty field gets an error.
                if (searchName.getText().length() == 0) {
                    // setError marks the field and nothing is sent. The user can correct the field
                    // and tap again.
                    searchName.setError("This field cannot be empty.");
                } else if (searchDescription.getText().length() == 0) {
                    searchDescription.setError("This field cannot be empty.");
                } else {
                    // Date and time in the forms People Looking parses: "yyyyy.MMMM.dd" and "hh:mm".
                    Date now = new Date();
                    // A single Date feeds both format strings, so the date and the time come from
                    // the same moment even across midnight. "yyyyy" pads the year to five digits,
                    // and "MMMM" writes the month's full name in the default locale.
                    logDB request = new logDB("Search", null, searchDescription.getText().toString(),
                            new SimpleDateFormat("yyyyy.MMMM.dd").format(now),
                            new SimpleDateFormat("hh:mm").format(now), null,
                            myPref.getEmployeeReference(), searchName.getText().toString());

                    // add() lets Firestore choose the new document's id.
                    FirebaseFirestore.getInstance().collection("Search").add(request)
                            .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                @Override
                                public void onComplete(@NonNull Task<DocumentReference> task) {
                                    if (task.isSuccessful()) {
                                        Toast.makeText(PlaceOrder.this, "Order Placed Successfully!", Toast.LENGTH_SHORT).show();
                                        // The screen closes only on success. On failure it stays
                                        // open with the typed text kept, so the user can try
                                        // again.
                                        finish();
                                    } else {
                                        // A long toast leaves time to read the error text.
                                        Toast.makeText(PlaceOrder.this, "Cannot place order.\n Error: " + task.getException().toString(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                }
            }
        });
    }
}
