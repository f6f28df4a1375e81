package com.dalrizo.lani;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ViewServices extends AppCompatActivity {

    // Instantiate Views
    ListView myProducts;
    EditText searchProduct;
    TextInputLayout mySearch;
    Button newService;
    Intent intent;

    // The Keys
    public static final String KEY_SERVICE_ID = "serviceID" ;
    public static final String KEY_AUTHORITY = "Owner" ;

    // The Application Storage
    applicationPreferences myPref;

    // The list of Services that Exists
    List<productDB> myAcquiredProducts = new ArrayList<>();

    // The List of Items to be displayed with Images
    ArrayList<productDB> productList = new ArrayList<>();

    // Our Business reference
    String businessCode;

    // Instantiate the adapter, to filter through the list
    serviceViewAdapter myUsefulItem;

    // The Images
    Uri imageHoldUri = null;

    // Any Possible Additional Data
    Bundle extras;

    // The search box's listener
    TextWatcher searchWatcher;

    // These are the firebase references used
    FirebaseStorage storage;
    StorageReference storageRef;

    // We use this To Store Views
    private class serviceViewAdapter extends ArrayAdapter<productDB> {

        Bitmap myImage;

        // Instantiate the Custom Filter
        private Filter filter;

        //- Context
        Context context;
        //- Layout
        int layoutResourceId;
        //- The array
        private ArrayList<productDB> list = null;
        // The whole list, filled in when the data arrives; filtering reads it and never changes it
        private ArrayList<productDB> arraylist;

        /** Use this constructor, to access the filter and update the list **/
        public serviceViewAdapter(Context context, int layoutResourceId, ArrayList<productDB> items) {

            // ArrayAdapter keeps this same List object as its backing store, so productList, list
            // and the adapter's contents are one list until a filter publishes.
            super(context, layoutResourceId, items);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.list = items;

            this.arraylist = new ArrayList<>();
            this.arraylist.addAll(items);

            // Instantiate the filter
            this.filter = new serviceFilter();
        }

        /** Instantiation of the required View Elements **/
        private class ViewHolder{

            ImageView productImage;
            TextView productName;
        }

        /** OverRide the Get View Method **/
        @Override
        public View getView(int position, View convertView, ViewGroup parent){

            ViewHolder holder = null;
            // After a filter publishes, clear() and add() have rewritten this shared list, so it
            // holds only the matching items until addContent rebuilds it.
            productDB product = list.get(position);

            // This View
            View itemView = convertView;

            if(itemView == null){

                LayoutInflater inflater = ((Activity)context).getLayoutInflater();
                itemView = inflater.inflate(layoutResourceId, parent, false);

                holder = new ViewHolder();

                holder.productName = itemView.findViewById(R.id.Name);
                holder.productImage = itemView.findViewById(R.id.Image);

                itemView.setTag(holder);
            }
            else{
                holder = (ViewHolder) itemView.getTag();
            }


            // We are using this variable to fill the picture, if no image exists
            Uri defaultImage = null;

            // The row's picture view remembers its service, so a picture that arrives after the row
            // was reused for another one is dropped.
            holder.productImage.setTag(product);

            // If There's no image
            if(product.getProductImage() == null){

                // A service with no image path shows the app launcher icon.
                defaultImage = Uri.parse("android.resource://com.dalrizo.lani/mipmap/ic_launcher");
                holder.productImage.setImageURI(defaultImage);
            }
            else{

                try {

                    imageHoldUri = Uri.parse(product.getProductImage());

                    StorageReference ref = storageRef.child("Item Images/"+imageHoldUri.getLastPathSegment());

                    // Load the Image URL using picasso
                    final ViewHolder finalHolder = holder;
                    ref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {

                            String finalUrl = uri.toString();
                            // noPlaceholder leaves a recycled row's previous picture visible until
                            // the new one loads.
                            if (finalHolder.productImage.getTag() == product) {
                                Picasso.get().load(finalUrl).fit().noPlaceholder().into(finalHolder.productImage);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                        }
                    });
                }
                catch (Exception e){}
            }

            // Set the service name
            holder.productName.setText(product.getProductName());

            // Attach A Method to the View when it's clicked
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }


            });

            return itemView;
        }

        /** Returns the filter **/
        @Override
        public Filter getFilter(){

            if(filter == null)
                filter = new serviceFilter();

            return filter;
        }

        /** This is the filter class That loads the List **/
        private class serviceFilter extends Filter{

            // The Method to perform all necessary filtering
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // This variable holds all the required filtering results
                FilterResults holdResults = new FilterResults();

                constraint = constraint.toString().toLowerCase();

                if(constraint == null && constraint == ""){

                    // Reset the Filters Settings
                    ArrayList<productDB> userList = new ArrayList<>(arraylist);

                    // Set the results settings
                    holdResults.values =  userList;
                    holdResults.count =  userList.size();

                }else{

                    // If Any search data's Entered

                    ArrayList<productDB> userList = new ArrayList<>(arraylist);
                    // For storing the filtered list of data
                    ArrayList<productDB> filteredList = new ArrayList<>();

                    // contains("") is true for every name, so an empty constraint keeps all
                    // services.
                    int totalCount = userList.size();

                    //  Load the filtered List
                    for(int index= 0; index < totalCount; index++){

                        // The Service Details
                        final productDB productDetails = userList.get(index);

                        // If the constraint (search string/pattern) matches any of the strings
                        // Adds it to our filteredList
                        if(productDetails.getProductName().toLowerCase().contains(constraint))
                            filteredList.add(productDetails);

                        // Set the results
                        holdResults.values =  filteredList;
                        holdResults.count =  filteredList.size();
                    }
                }


                return  holdResults;
            }

            // The Method to retrieve the results
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Set the Current Displayed List
                ArrayList<productDB> filtered = (ArrayList<productDB>) results.values;
                // Update the Process
                notifyDataSetChanged();
                clear();

                try {
                    // Number of filtered items
                    int whole = filtered.size();

                    for(int index=0; index<whole; index++){

                        add(filtered.get(index));
                        // Each add() changes the shared backing list, which also holds
                        // productList.
                        notifyDataSetInvalidated();
                    }

                    // Shows Error Message If It Does Not Exist
                    if(whole == 0){

                        Toast.makeText(ViewServices.this, "Service does not Exist!", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e){

                    // Configure Search on Error
                    searchProduct.setText("");
                    // Reload Content
                    addContent();
                }

            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reuses the product list layout, so its button and hint are relabelled in
        // onResume.
        setContentView(R.layout.activity_view_items);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchProduct = findViewById(R.id.searchProduct);
        mySearch = findViewById(R.id.mySearch);
        myProducts = findViewById(R.id.myProducts);
        newService = findViewById(R.id.addItem);

        // Instantiate My Preferences
        myPref = new applicationPreferences(getApplicationContext());
        // Get the Organisation Reference
        businessCode  = myPref.getEmployeeReference();
        extras = getIntent().getExtras();

    }

    @Override
    public void onResume(){
        super.onResume();

        // Elements Available
        newService.setText("New Service");
        // Labels are set on every resume, overriding the layout's product wording.
        mySearch.setHint("Search Service");

        addContent();

        // Add a text Listener, in place of the one an earlier resume added
        searchProduct.removeTextChangedListener(searchWatcher);
        searchProduct.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}


            @Override
            public void afterTextChanged(Editable s) {

                // Set The Searched For Data
                String searchedFor = searchProduct.getText().toString().toLowerCase(Locale.getDefault());

                // An empty search runs the filter too, which shows the whole list again
                Filterable userSearch = (Filterable) myProducts.getAdapter();

                // filter() runs performFiltering on a worker thread and publishResults later on
                // the UI thread, which tells when nothing matches.
                userSearch.getFilter().filter(searchedFor);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {



            }
        });


        // When You Need To Add A New Service
        newService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If There Exists Extra Data
                if(extras != null){

                    // The "From Owner" extra is set only when extras is non-null.
                    Intent changePage = new Intent(ViewServices.this, NewServices.class);
                    changePage.putExtra("From Owner", true);
                    startActivity(changePage);
                }
                else {
                    startActivity(new Intent(ViewServices.this, NewServices.class));
                }
            }
        });
    }

    /** Loads the business's services into the list **/
    public void addContent(){

        myAcquiredProducts = new ArrayList<>();
        // The adapter created at the end of this method wraps this new productList.
        productList = new ArrayList<>();

        // Access Firebase Database
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        // Get all the document snapshots
        db.collection("Items")
                .whereEqualTo("_productReference", businessCode)
                .whereEqualTo("_productOrService", "Service")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {

                        if (task.isSuccessful()) {

                            if(task.getResult().size() > 0){

                                for (DocumentSnapshot document : task.getResult()) {

                                    productDB myPro = document.toObject(productDB.class);

                                    myAcquiredProducts.add(myPro);
                                    // Deduplication depends on productDB's equals and hashCode;
                                    // order after this is the set's iteration order.
                                    Set<productDB> hs = new HashSet<>();
                                    hs.addAll(myAcquiredProducts);
                                    myAcquiredProducts.clear();
                                    myAcquiredProducts.addAll(hs);
                                }

                                for(productDB product : myAcquiredProducts){

                                    productList.add(0,product);
                                }

                                // Sort the Array by Alphabetical Order
                                Collections.sort(productList,new ProductNameComparator());
                                // The adapter filters from its own copy of the whole list.
                                myUsefulItem.arraylist.addAll(productList);

                                // The Firestore callback arrives later on the main thread, after
                                // myUsefulItem is assigned below.
                                myUsefulItem.notifyDataSetChanged();
                            }
                            else {
                                Toast.makeText(getApplicationContext(), "No Data Available!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Toast.makeText(getApplicationContext(), "Error getting documents: "+task.getException().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        myUsefulItem = new serviceViewAdapter(this, R.layout.item_view, productList);
        myProducts.setAdapter(myUsefulItem);
    }

    // Class to Compare Strings
    public class ProductNameComparator implements Comparator<productDB> {

        @Override
        public int compare(productDB o1, productDB o2) {
            int flag = 0;

            try {

                // Null names throw, are caught, and compare as equal; other names order
                // case-insensitively, so "apple" precedes "Banana".
                return o1.getProductName().toLowerCase().compareTo(o2.getProductName().toLowerCase());

            } catch (Exception e) {

                e.printStackTrace();
            }

            return flag;
        }

    }

    /**This Will facilitate the use of a back button on the top of the screen **/
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){

        // When You Need To Use The Back Button
        if(menuItem.getItemId() == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    public static Bitmap getImage(byte[] image) {

        // Returns null for bytes that are not a decodable image.
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

}
