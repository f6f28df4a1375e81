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

/** This is the Activity that displays all products that the business owns. **/
public class ViewProduct extends AppCompatActivity {

    // Instantiate Views
    ListView myProducts;
    /**
     * Every comment below also applies to the twin screen for services, which differs only in the
     * "_productOrService" value and its labels.
     */
    EditText searchProduct;
    Button newProduct;
    Intent intent;

    // The Keys
    public static final String KEY_PRODUCT_ID = "productID" ;
    public static final String KEY_AUTHORITY = "Owner" ;

    // The Application Storage
    applicationPreferences myPref;

    // The list of Items that Exists
    List<productDB> myAcquiredProducts = new ArrayList<>();
    // The List of Items to be displayed with Images
    ArrayList<productDB> productList = new ArrayList<>();

    // Our Business reference
    String businessCode;

    // Instantiate the adapter, to filter through the list
    productViewAdapter myUsefulItem;

    // Any Possible Additional Data
    Bundle extras;

    // The search box's listener
    TextWatcher searchWatcher;

    // These are the firebase references used
    FirebaseStorage storage;
    StorageReference storageRef;

    // the Adapter used to create our List
    private class productViewAdapter extends ArrayAdapter<productDB> {

        Bitmap myImage;

        // Instantiate the Custom Filter
        private Filter filter;

        //- Context
        Context context;
        //- Layout
        int layoutResourceId;
        //- The array
        private ArrayList<productDB> list = null;
        private ArrayList<productDB> arraylist;

        /** Use this constructor, to access the filter and update the list **/
        public productViewAdapter(Context context, int layoutResourceId, ArrayList<productDB> items) {

            // ArrayAdapter keeps this same List object as its backing store, so productList, list
            // and the adapter's contents are one list until a filter publishes.
            super(context, layoutResourceId, items);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.list = items;

            // arraylist is a separate copy of the whole list, filled in again when the data
            // arrives; filtering reads it and never changes it, so it never feeds getView.
            this.arraylist = new ArrayList<>();
            this.arraylist.addAll(items);

            // Instantiate the filter
            this.filter = new productFilter();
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
            final productDB product = list.get(position);

            // This View
            View itemView = convertView;

            // Rows are recycled: a new view is inflated only when none is offered, and the
            // ViewHolder in its tag saves repeated findViewById calls.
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

            // The row's picture view remembers its product, so a picture that arrives after the row
            // was reused for another one is dropped.
            holder.productImage.setTag(product);

            // If There's no image
            if(product.getProductImage() == null){

                // A product with no image path shows the app launcher icon from the package's own
                // resources.
                defaultImage = Uri.parse("android.resource://com.dalrizo.lani/mipmap/ic_launcher");
                holder.productImage.setImageURI(defaultImage);
            }
            else{

                try {

                    imageHoldUri = Uri.parse(product.getProductImage());

                    // storageRef is assigned in addContent before the adapter exists, so it is set
                    // whenever getView runs.
                    StorageReference ref = storageRef.child("Item Images/"+imageHoldUri.getLastPathSegment());

                    // Load the Image URL using picasso
                    final ViewHolder finalHolder = holder;
                    ref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {

                            String finalUrl = uri.toString();
                            // The download URL resolves asynchronously; noPlaceholder leaves
                            // whatever a recycled row last showed until Picasso finishes, and
                            // fit() waits for the ImageView to be measured.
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

            // Set the product name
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

            // The constructor already sets filter, so this only matters if it is later set to
            // null.
            if(filter == null)
                filter = new productFilter();

            return filter;
        }

        /** This is the filter class That loads the List **/
        private class productFilter extends Filter{

            // The Method to perform all necessary filtering
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // This variable holds all the required filtering results
                FilterResults holdResults = new FilterResults();

                constraint = constraint.toString().toLowerCase();

                // An empty search returns a copy of the whole list rather than an empty result.
                if(constraint != null && constraint.length() != 0){

                    // If Any search data's Entered

                    ArrayList<productDB> userList = new ArrayList<>(arraylist);
                    // For storing the filtered list of data
                    ArrayList<productDB> filteredList = new ArrayList<>();

                    // Names are matched case-insensitively as substrings, so "app" matches "Apple
                    // Juice".
                    int totalCount = userList.size();

                    //  Load the filtered List
                    for(int index= 0; index < totalCount; index++){

                        // The Product Details
                        final productDB productDetails = userList.get(index);

                        // If the constraint (search string/pattern) matches any of the strings
                        // Adds it to our filteredList
                        if(productDetails.getProductName().toLowerCase().contains(constraint))
                            filteredList.add(productDetails);

                        // Set the results
                        holdResults.values =  filteredList;
                        holdResults.count =  filteredList.size();
                    }

                }else{

                    // Reset the Filters Settings
                    ArrayList<productDB> userList = new ArrayList<>(arraylist);

                    // Set the results settings
                    holdResults.values =  userList;
                    holdResults.count =  userList.size();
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
                // clear() and each add() change the shared backing list in place; ArrayAdapter
                // notifies the ListView on each by default.
                clear();

                // If re-adding fails, the search box is emptied and the list reloaded into a new
                // adapter.
                try {
                    // Number of filtered items
                    int whole = filtered.size();

                    for(int index=0; index<whole; index++){

                        add(filtered.get(index));
                        notifyDataSetInvalidated();
                    }

                    // Shows Error Message If It Does Not Exist
                    if(whole == 0){

                        Toast.makeText(ViewProduct.this, "Product does not Exist!", Toast.LENGTH_SHORT).show();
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
        setContentView(R.layout.activity_view_items);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar was installed as the action bar on the previous line, so
        // getSupportActionBar() has one to return here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchProduct = findViewById(R.id.searchProduct);
        myProducts = findViewById(R.id.myProducts);
        newProduct = findViewById(R.id.addItem);

        // Instantiate My Preferences
        myPref = new applicationPreferences(getApplicationContext());
        // Get the Organisation Reference
        businessCode  = myPref.getEmployeeReference();
        extras = getIntent().getExtras();

    }

    @Override
    public void onResume(){
        super.onResume();

        // Try to add all contents to the list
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


        // When You Need To Add A New Product
        newProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If There Exists Extra Data
                if(extras != null){

                    Intent changePage = new Intent(ViewProduct.this, NewProduct.class);
                    changePage.putExtra("From Owner", true);
                    startActivity(changePage);
                }
                else {
                    startActivity(new Intent(ViewProduct.this, NewProduct.class));
                }
            }
        });
    }

    /** Loads the business's products into the list **/
    public void addContent(){

        // Fresh lists on every load; the adapter built at the end of this method wraps the new
        // productList.
        myAcquiredProducts = new ArrayList<>();
        productList = new ArrayList<>();

        // Access Firebase Database
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        // Get all the document snapshots
        db.collection("Items")
                .whereEqualTo("_productReference", businessCode)
                .whereEqualTo("_productOrService", "Product")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {

                        if (task.isSuccessful()) {

                            // A successful but empty query leaves the list empty and only shows a
                            // toast.
                            if(task.getResult().size() > 0){

                                for (DocumentSnapshot document : task.getResult()) {

                                    productDB myPro = document.toObject(productDB.class);

                                    myAcquiredProducts.add(myPro);
                                    // Duplicates are dropped only as far as productDB's equals and
                                    // hashCode treat two items as equal, and the set's iteration
                                    // order replaces insertion order.
                                    Set<productDB> hs = new HashSet<>();
                                    hs.addAll(myAcquiredProducts);
                                    myAcquiredProducts.clear();
                                    myAcquiredProducts.addAll(hs);
                                }

                                for(productDB product : myAcquiredProducts){

                                    // Insertion order here is irrelevant because the list is
                                    // sorted right after.
                                    productList.add(0,product);
                                }

                                // Sort the Array by Alphabetical Order
                                Collections.sort(productList,new ProductNameComparator());
                                // The adapter filters from its own copy of the whole list.
                                myUsefulItem.arraylist.addAll(productList);

                                // The adapter wraps productList by reference, so notifying it is
                                // enough to show the new rows.
                                myUsefulItem.notifyDataSetChanged();
                            }
                            else {
                                Toast.makeText(getApplicationContext(), "No Data Available!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            // getException() is non-null only because the task failed.
                            Toast.makeText(getApplicationContext(), "Error getting documents: "+task.getException().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // The Firestore callback is delivered later on the main thread, so this assignment has
        // already happened when the callback calls notifyDataSetChanged.
        myUsefulItem = new productViewAdapter(this, R.layout.item_view, productList);
        myProducts.setAdapter(myUsefulItem);
    }

    // Class to Compare Strings
    public class ProductNameComparator implements Comparator<productDB> {

        @Override
        public int compare(productDB o1, productDB o2) {
            int flag = 0;

            try {

                // Comparison ignores case under the default locale, so "apple" sorts before
                // "Banana"; a null name throws, is caught, and the pair counts as equal.
                return o1.getProductName().toLowerCase().compareTo(o2.getProductName().toLowerCase());

            } catch (Exception e) {

                e.printStackTrace();
            }

            return flag;
        }

    }

    // The Images
    Uri imageHoldUri = null;

    public static Bitmap getImage(byte[] image) {

        // decodeByteArray returns null when the bytes are not a decodable image; a null array
        // throws before decoding.
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    /**This Will facilitate the use of a back button on the top of the screen **/
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){

        // When You Need To Use The Back Button
        if(menuItem.getItemId() == android.R.id.home){
            // The toolbar's up arrow closes this screen and returns to the previous one.
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }

}
