/*
 * Shows one business and what it sells. The screen reads the business name, phone number and Users
 * document id from the Intent extras, then queries Firestore once for the Items whose
 * _productReference equals that id. Each match becomes a combineDB in itemList. itemList is shared
 * by the list adapter, which draws the rows, and by the click listener, which sends a tapped row's
 * six picture values to ZoomImage. Each row's picture is loaded separately: its Storage download
 * URL is looked up first, then Picasso fetches it into the row.
 */
package com.dalrizo.lani;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A business's page, opened from its map marker with the extras telNum, busName and snippet (the
 * Users document id). It lists the Items whose _productReference is that id; tapping one opens
 * its six pictures in ZoomImage.
 */
public class OpenBusiness extends AppCompatActivity {

    TextView busName, telNum;
    ListView businessItems;
    /**
     * ArrayAdapter keeps this same list rather than a copy, so rows added here show up after
     * notifyDataSetChanged. Positions in the ListView are indexes into this list.
     */
    List<combineDB> itemList = new ArrayList<>();
    itemViewAdapter myUsefulItem;
    /**
     * This is the id the Items query matches against. It is read once in onCreate.
     */
    String snippet;

    FirebaseStorage storage;
    StorageReference storageRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_business);

        busName = findViewById(R.id.busName);
        telNum = findViewById(R.id.telNum);
        businessItems = findViewById(R.id.businessItems);

        busName.setText(getIntent().getStringExtra("busName"));
        telNum.setText(getIntent().getStringExtra("telNum"));
        snippet = getIntent().getStringExtra("snippet");

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        // The adapter is attached before the query starts, so the completion callback only has to
        // fill itemList and notify the adapter.
        myUsefulItem = new itemViewAdapter(this, itemList);
        businessItems.setAdapter(myUsefulItem);

        businessItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes itemList directly, because the adapter shows that list
                // in its own order.
                combineDB item = itemList.get(position);
                Intent zoom = new Intent(OpenBusiness.this, ZoomImage.class);
                zoom.putExtra("imageUri", item.getItemImage());
                zoom.putExtra("imageUri1", item.getItemImage1());
                zoom.putExtra("imageUri2", item.getItemImage2());
                zoom.putExtra("imageUri3", item.getItemImage3());
                zoom.putExtra("imageUri4", item.getItemImage4());
                zoom.putExtra("imageUri5", item.getItemImage5());
                startActivity(zoom);
            }
        });

        // The query runs once per activity instance. Its result arrives later on the completion
        // callback, so the list starts empty and fills in when the callback runs.
        FirebaseFirestore.getInstance().collection("Items")
                .whereEqualTo("_productReference", snippet)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // One combineDB row is added per matching document, in the order the
                            // query result returns them.
                            for (DocumentSnapshot document : task.getResult()) {
                                productDB product = document.toObject(productDB.class);
                                // The cost shown in a row is the text form of the product's
                                // getProductSP value. The six pictures go along unchanged for the
                                // zoom screen.
                                itemList.add(new combineDB(product.getProductImage(), product.getProductImage1(),
                                        product.getProductImage2(), product.getProductImage3(),
                                        product.getProductImage4(), product.getProductImage5(),
                                        product.getProductName(), String.valueOf(product.getProductSP())));
                            }
                            // The adapter is notified once, after the whole loop, so the list
                            // redraws one time instead of once per row.
                            myUsefulItem.notifyDataSetChanged();
                        } else {
                            // On failure no rows are added, so the list stays empty and only the
                            // toast reports the error.
                            Toast.makeText(OpenBusiness.this, "Error getting documents: " + task.getException().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * One product_single_item row per item: its first picture, name and cost.
     */
    private class itemViewAdapter extends ArrayAdapter<combineDB> {

        /**
         * The layout given to super is used only by ArrayAdapter's default getView. The override
         * below inflates its own rows.
         */
        itemViewAdapter(Context context, List<combineDB> list) {
            super(context, R.layout.product_single_item, list);
        }

        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A recycled row is reused when one is offered. Every field is still set again below,
            // so nothing from the row's previous item remains.
            View rowView = convertView;
            if (rowView == null) {
                rowView = getLayoutInflater().inflate(R.layout.product_single_item, parent, false);
            }
            final ImageView productImage = rowView.findViewById(R.id.productImage);
            combineDB item = getItem(position);

            ((TextView) rowView.findViewById(R.id.productName)).setText(item.getItemName());
            ((TextView) rowView.findViewById(R.id.productCost)).setText(item.getCost());

            if (item.getItemImage() == null) {
                productImage.setImageResource(R.mipmap.ic_launcher);
            } else {
                // Items keep the stored picture's name; its file is under "Item Images/".
                storageRef.child("Item Images/" + Uri.parse(item.getItemImage()).getLastPathSegment())
                        .getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                // With noPlaceholder the view keeps whatever it already shows
                                // until the download finishes. If the URL lookup fails, no image
                                // is loaded here.
                                Picasso.get().load(uri).noPlaceholder().into(productImage);
                            }
                        });
            }
            return rowView;
        }
    }
}
