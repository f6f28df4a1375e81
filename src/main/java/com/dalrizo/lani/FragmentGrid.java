/*
 * Shows a grid of business categories above a Google map. When a category or sub-category is
 * chosen, it places a marker for each business that owns a Firestore item in that category. A grid
 * tap does one of three things: it opens an ordering screen, it swaps in a sub-category list from
 * string resources, or it searches on the tile title directly; a sub-category tap also searches. A
 * search queries Items by _productCategory and looks up each item's owner in Users. It then
 * appends the owner's coordinates, name and id to four parallel lists, from which getMarkersNearMe
 * draws markers. The map, the fused location client and the marker-click lookup that opens
 * OpenBusiness all start once getMapAsync reports the map ready; the location client also needs
 * fine-location permission.
 */
package com.dalrizo.lani;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The fragment is its own map-ready callback, Google API client connection and failure listener,
 * and fused location listener. getMapAsync(this), the client builder and requestLocationUpdates
 * therefore all call back into this one instance.
 */
public class FragmentGrid extends Fragment implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * myLat, myLong, myName and myBusinessID are parallel lists, and index i of each describes the
     * same business. getMarkersNearMe reads all four at one index, so every append must touch all
     * four together. The clear and back handlers replace all four at once.
     */
    List<Double> myLat = new ArrayList<Double>();
    List<Double> myLong = new ArrayList<Double>();
    List<String> myName = new ArrayList<String>();
    /**
     * Holds Users document ids. Each id becomes a marker snippet, which the marker-click handler
     * in onMapReady uses to fetch that business again.
     */
    List<String> myBusinessID = new ArrayList<String>();
    /**
     * Backs myUsefulItem. onResume, onMapReady, onDestroy and each marker click assign a new empty
     * list together with a new adapter over it, so the two always refer to the same list object.
     */
    List<combineDB> itemList = new ArrayList<>();
    List<productDB> myAcquiredServices = new ArrayList<>();
    List<productDB> myAcquiredProducts = new ArrayList<>();
    ArrayList<productDB> productList = new ArrayList<>();

    Uri imageHoldUri = null;
    private SearchView mSearchView;
    private ListView mListView;
    itemViewAdapter myUsefulItem;
    Button mySubButton,clearSearch;
    RelativeLayout myView;
    /**
     * storage and storageRef are set in onMapReady and again at the start of each search.
     * itemViewAdapter resolves item image paths against storageRef, so a search or a ready map
     * must happen before rows are bound.
     */
    FirebaseStorage storage;
    StorageReference storageRef;
    Filter filter;
    GridView gridView;
    ImageView myBackButton;
    GoogleMap mGoogleMap;
    View rootView;
    /**
     * Marker for the latest location fix. onLocationChanged removes it before adding the next one,
     * so only one such marker is kept.
     */
    Marker mCurrLocationMarker;
    SupportMapFragment mapFrag;
    /**
     * Built in onCreateView and passed to requestLocationUpdates in onConnected. onCreateView
     * always runs before the map is ready and the client exists, so the request is set by the time
     * it is used.
     */
    LocationRequest mLocationRequest;
    Location mLastLocation;
    /**
     * Null until buildGoogleApiClient runs, which happens only after the map is ready and
     * fine-location permission is held. onResume and onPause test for null before using it.
     */
    GoogleApiClient mGoogleApiClient;
    BottomSheetDialog mBottomSheetDialog;
    ListView mySubCategories;
    FirebaseFirestore db;
    /**
     * catSearch is emptied when a tile opens a sub-category list and set to the tile title when
     * the tile searches directly. myTel and myBus receive the phone number and business name of
     * the last tapped marker.
     */
    String catSearch,mySelectedOption,myTel,myBus,documentReference;
    applicationPreferences myPref;
    combineDB myItem;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view to the container itself.
        rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        clearSearch = rootView.findViewById(R.id.clearSearch);

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        // Found through the child fragment manager because the map fragment is nested inside this
        // fragment's own layout.
        SupportMapFragment mapFrag = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

        // Updates are filtered by displacement and use balanced power accuracy; a short update
        // interval lets every 10 m of movement through.
        mLocationRequest = new LocationRequest();
        // The interval is in milliseconds, so 1000 asks for a fix about once a second. Fixes that
        // move less than the displacement below are still held back.
        mLocationRequest.setInterval(1000);
        mLocationRequest.setSmallestDisplacement(10); // location changes by 10 meters
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // Returns at once. onMapReady runs later with the map, and only from there do mGoogleMap
        // and the location client come into being.
        mapFrag.getMapAsync(this);

        myView = rootView.findViewById(R.id.myView);
        mySubButton = rootView.findViewById(R.id.makePayments);
        gridView = rootView.findViewById(R.id.gridView);
        mySubCategories =  rootView.findViewById(R.id.subcategories);
        myBackButton = rootView.findViewById(R.id.cancelButton);

        // Start state: the category grid is visible, and the sub-category list, back button and
        // clear button are hidden. onResume applies the same state on every resume.
        mySubCategories.setVisibility(View.GONE);
        myBackButton.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        clearSearch.setVisibility(View.GONE);
        myPref = new applicationPreferences(getActivity());

        // The deals banner and the payment button both open the same informational dialog and
        // nothing else.
        myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogMessages("Deals of the Day","This section will have the best deals of the day.");
            }
        });

        mySubButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogMessages("Deals of the Day","This section will have the best deals of the day.");
            }
        });

        // Returns to the grid and drops the search results. New list objects are assigned instead
        // of calling clear() so that pending owner lookups, which hold the old myName, see a
        // different identity and discard their results. mGoogleMap.clear() also removes the
        // current-position marker until the next location fix adds it back.
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mySubCategories.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                clearSearch.setVisibility(View.GONE);
                myLat = new ArrayList<>();
                myLong = new ArrayList<>();
                myName = new ArrayList<>();
                myBusinessID = new ArrayList<>();
                mGoogleMap.clear();
                myBackButton.setVisibility(View.GONE);
            }
        });

        // Back hides the sub-category list and runs the same reset as clear, so it too removes all
        // markers and makes pending lookups discard their results.
        myBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myBackButton.setVisibility(View.GONE);
                mySubCategories.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                clearSearch.setVisibility(View.GONE);
                myLat = new ArrayList<>();
                myLong = new ArrayList<>();
                myName = new ArrayList<>();
                myBusinessID = new ArrayList<>();
                mGoogleMap.clear();
            }
        });

        // The tapped row's text, trimmed of surrounding spaces, becomes the exact _productCategory
        // value searched. The screen then switches to the map, with only the clear button shown to
        // return.
        mySubCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String itemText = mySubCategories.getItemAtPosition(position).toString();

                addContent(itemText.trim());

                gridView.setVisibility(View.GONE);
                mySubCategories.setVisibility(View.GONE);
                clearSearch.setVisibility(View.VISIBLE);
                myBackButton.setVisibility(View.GONE);
            }
        });

        // Titles and thumbnails are paired by index inside CreationMenuAdapter, so both arrays
        // must stay in the same order.
        gridView.setAdapter(new CreationMenuAdapter(getActivity(), myTitles, mThumbIds));
        return rootView;
    }

    /**
     * Builds a one-button dialog. Both OK and the back key close it, and closing has no other
     * effect.
     */
    public void alertDialogMessages(String title,String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);

        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * Performs the same Items query, per-item owner lookup, coordinate parsing and marker redraw
     * as addContent, step for step.
     */
    private void addSubcategoryContent(String itemText) {
        // Lookups still pending when the search is cleared find new lists and add nothing.
        final List<String> searchNames = myName;
        myAcquiredProducts = new ArrayList<>();
        productList = new ArrayList<>();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        // Create a query against the collection.
        db.collection("Items").whereEqualTo("_productCategory", itemText)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            if (task.getResult().size() > 0) {
                                // Each matching item starts its own Users lookup. These finish
                                // independently and in any order, and each appends its owner on
                                // its own.
                                for (DocumentSnapshot snapshot : task.getResult()) {
                                    // getProductReference is used as the Users document id of the
                                    // item's owner. One entry is appended per matching item, so a
                                    // business with three matching items is looked up and added
                                    // three times.
                                    final productDB product = snapshot.toObject(productDB.class);
                                    FirebaseFirestore.getInstance().collection("Users")
                                            .document(product.getProductReference())
                                            .get()
                                            .addOnCompleteListener(new
                                                                           OnCompleteListener<DocumentSnapshot>() {
                                                                               @Override
                                                                               public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                                                                   // This is a reference comparison, not equality.
                                                                                   // After a clear or back tap, myName is a new list
                                                                                   // even if it holds no names, so an old lookup bails
                                                                                   // out here.
                                                                                   if (myName != searchNames) {
                                                                                       return;
                                                                                   }
                                                                                   if (task.isSuccessful()) {
                                                                                       DocumentSnapshot document = task.getResult();
                                                                                       userAccountDB obj = document.toObject(userAccountDB.class);
                                                                                       // An owner with no Users document, or with no
                                                                                       // coordinates, gets no marker.
                                                                                       if (obj == null || obj.getbLatitude() == null || obj.getbLongitude() == null) {
                                                                                           return;
                                                                                       }
                                                                                       // parseDouble throws on non-numeric coordinate
                                                                                       // text.
                                                                                       double latitude = Double.parseDouble(obj.getbLatitude());
                                                                                       double longitude = Double.parseDouble(obj.getbLongitude());

                                                                                       myLat.add(latitude);
                                                                                       myLong.add(longitude);
                                                                                       myName.add(obj.businessName);
                                                                                       myBusinessID.add(document.getId());
                                                                                   } else {
                                                                                       Toast.makeText(getContext(), "Error getting documents: " + task.getException().toString(), Toast.LENGTH_SHORT).show();
                                                                                   }
                                                                                   // Redraws from the lists after every lookup, whether
                                                                                   // or not it succeeded. Markers therefore appear as
                                                                                   // each owner arrives, not after the whole batch
                                                                                   // finishes.
                                                                                   getMarkersNearMe();
                                                                               }
                                                                           }).addOnFailureListener(new
                                                                                                           OnFailureListener() {
                                                                                                               @Override
                                                                                                               public void onFailure(@NonNull Exception e) {
                                                                                                                   Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                                                                                                               }
                                                                                                           });
                                }
                            } else {
                                Toast.makeText(getContext(), "Businesses with items in this category not found!", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Error getting documents: " + task.getException().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Searches Items whose _productCategory exactly equals itemText, then resolves each item's
     * owner in Users and adds map markers for owners that have coordinates. Callers pass either a
     * grid tile title or trimmed sub-category row text.
     */
    private void addContent(String itemText) {
        // Lookups still pending when the search is cleared find new lists and add nothing.
        final List<String> searchNames = myName;
        myAcquiredProducts = new ArrayList<>();
        productList = new ArrayList<>();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        storage = FirebaseStorage.getInstance();
        // storageRef is refreshed here so that itemViewAdapter can resolve image paths even before
        // any marker has been tapped.
        storageRef = storage.getReference();

        // Create a query against the collection.
        db.collection("Items").whereEqualTo("_productCategory", itemText)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // An empty result means no item carries this exact category string.
                            // The toast is then the only outcome, and the lists and markers stay
                            // as they were.
                            if (task.getResult().size() > 0) {
                                for (DocumentSnapshot snapshot : task.getResult()) {
                                    final productDB product = snapshot.toObject(productDB.class);
                                    FirebaseFirestore.getInstance().collection("Users")
                                            .document(product.getProductReference())
                                            .get()
                                            .addOnCompleteListener(new
                                                                           OnCompleteListener<DocumentSnapshot>() {
                                                                               @Override
                                                                               public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                                                                   // Example: search A starts, clear is tapped, and
                                                                                   // search B starts. A's late lookups compare B's
                                                                                   // myName with the list A captured, find them
                                                                                   // different, and return without adding anything.
                                                                                   if (myName != searchNames) {
                                                                                       return;
                                                                                   }
                                                                                   if (task.isSuccessful()) {
                                                                                       DocumentSnapshot document = task.getResult();
                                                                                       userAccountDB obj = document.toObject(userAccountDB.class);
                                                                                       // An owner with no Users document, or with no
                                                                                       // coordinates, gets no marker.
                                                                                       if (obj == null || obj.getbLatitude() == null || obj.getbLongitude() == null) {
                                                                                           return;
                                                                                       }
                                                                                       // Coordinates are stored as strings on the user
                                                                                       // document. parseDouble throws NumberFormatException
                                                                                       // on text that is not a number.
                                                                                       double latitude = Double.parseDouble(obj.getbLatitude());
                                                                                       double longitude = Double.parseDouble(obj.getbLongitude());

                                                                                       // All four lists grow together in this one callback,
                                                                                       // so their indices stay aligned for
                                                                                       // getMarkersNearMe. Firestore listeners run on the
                                                                                       // main thread, so two lookups cannot interleave
                                                                                       // these appends.
                                                                                       myLat.add(latitude);
                                                                                       myLong.add(longitude);
                                                                                       myName.add(obj.businessName);
                                                                                       myBusinessID.add(document.getId());
                                                                                   } else {
                                                                                       Toast.makeText(getContext(), "Error getting documents: " + task.getException().toString(), Toast.LENGTH_SHORT).show();
                                                                                   }
                                                                                   // Called once per finished lookup. Every call walks
                                                                                   // the whole of the four lists as they stand at that
                                                                                   // moment.
                                                                                   getMarkersNearMe();
                                                                               }
                                                                           }).addOnFailureListener(new
                                                                                                           OnFailureListener() {
                                                                                                               @Override
                                                                                                               public void onFailure(@NonNull Exception e) {
                                                                                                                   Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                                                                                                               }
                                                                                                           });
                                }
                            } else {
                                Toast.makeText(getContext(), "Businesses with items in this category not found!", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Reached when the Items query itself fails. No owner lookups start
                            // and the markers are left as they were.
                            Toast.makeText(getContext(), "Error getting documents: " + task.getException().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Adapter for the category grid: position i shows myTitles[i] with mThumbIds[i], and a tap on
     * a tile acts on the tile's title text. getCount reads only the titles array, so both arrays
     * must have the same length and order. Both hold 31 entries.
     */
    public class CreationMenuAdapter extends BaseAdapter {
        private Context mContext;
        public String[] myTitles;
        public Integer[] mThumbIds;

        public CreationMenuAdapter(Context c, String[] titles, Integer[] thumbIds) {
            mContext = c;
            mThumbIds = thumbIds;
            myTitles = titles;
        }

        public int getCount() {
            return myTitles.length;
        }

        public Object getItem(int position) {
            return myTitles[position];
        }

        /**
         * Every tile reports id 0. Taps are handled by each tile view's own click listener, not
         * through item ids.
         */
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A new tile is inflated only when convertView is null; a recycled tile reuses the
         * ViewHolder in its tag. The views are looked up again on each bind.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (view == null) {
                // Inflated with a null parent, so layout parameters from the tile layout's root
                // are not resolved against the grid.
                view = inflater.inflate(R.layout.gridlayout, null);
                holder = new ViewHolder();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.textView = view.findViewById(R.id.text);
            holder.imageView = view.findViewById(R.id.image);

            holder.textView.setText(myTitles[position]);
            // The image index is the title index. If mThumbIds were shorter than myTitles, the
            // last positions would throw here.
            holder.imageView.setImageResource(mThumbIds[position]);


            // A listener is set on the tile on each bind, replacing the previous one. It reads the
            // text currently shown, so a recycled tile acts on its new title.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
                    TextView gridText = view.findViewById(R.id.text);
                    // The sub-category list and back button are shown before the switch. Sub-list
                    // cases leave them visible for the next choice, and the default branch hides
                    // them again.
                    mySubCategories.setVisibility(View.VISIBLE);
                    myBackButton.setVisibility(View.VISIBLE);

                    // Titles with a case here open a list loaded from a string-array resource, and
                    // "Place an order" opens PlaceOrder. Any other title is searched as a category
                    // itself. Case labels must match myTitles text exactly, or the tile falls
                    // through to the default search.
                    switch (gridText.getText().toString()){
                        case "Place an order":
                            Intent myOrder = new Intent(getActivity(),PlaceOrder.class);
                            startActivity(myOrder);
                            break;

                        case "Taxi":
                            // catSearch is emptied because the searched category will come from
                            // whichever sub-category row is tapped next.
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterTaxi = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.taxiOptions,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterTaxi);
                            break;

                        case "Mechanics":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterMechanics = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.mechanics,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterMechanics);
                            break;

                        case "Farm Produce":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterFarm = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.farmProduce,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterFarm);
                            break;

                        case "Butchery and Grocery":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterButchery = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.butchery,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterButchery);
                            break;

                        case "Buy my loan":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterLoans = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.loanOptions,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterLoans);
                            break;

                        case "Food and Beverages":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapter = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.agricultureFood,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapter);
                            break;

                        case "Vehicles":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterVehicle = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.vehicles,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterVehicle);
                            break;

                        case "Trucks and Pickups for Hire":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterTrucks = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.trucksandpickup,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterTrucks);
                            break;

                        case "Properties":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemRealEstate = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.realEstate,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemRealEstate);
                            break;

                        case "Mobile Phones and Accessories":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterMobiles = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.mobilePhones,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterMobiles);
                            break;

                        case "Electronics and Home Appliances":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterElectronics = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.electronicItems,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterElectronics);
                            break;

                        case "Home and Garden":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterHome = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.homeGarden,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterHome);
                            break;

                        case "Fashion and Beauty":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterFashion = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.fashionItems,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterFashion);
                            break;

                        case "Pets":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterPets = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.animalsPets,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterPets);
                            break;

                        case "Kids and Babies":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterKids = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.babiesKids,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterKids);
                            break;

                        case "Hobbies, Music, Art and Books":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterHobbies = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.hobbiesArt,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterHobbies);
                            break;

                        case "Services":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterJob = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.jobApplications,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterJob);
                            break;

                        case "Job Seekers":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterWork = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.workApplications,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterWork);
                            break;

                        case "Business and Industrial":
                            catSearch = "";
                            ArrayAdapter<CharSequence> itemAdapterRepair = ArrayAdapter.createFromResource(
                                    getActivity(),R.array.repairConstruction,android.R.layout.simple_list_item_1);
                            mySubCategories.setAdapter(itemAdapterRepair);
                            break;

                        // Example: "Car Hire" has no case, so Items with _productCategory "Car
                        // Hire" are searched, the grid gives way to the map, and only the clear
                        // button is shown.
                        default:
                            addContent(gridText.getText().toString());
                            catSearch = gridText.getText().toString();
                            gridView.setVisibility(View.GONE);
                            clearSearch.setVisibility(View.VISIBLE);
                            mySubCategories.setVisibility(View.GONE);
                            myBackButton.setVisibility(View.GONE);
                            break;
                    }
                }
            });
            return view;
        }

        private class ViewHolder {
            TextView textView;
            ImageView imageView;
        }

    }

    /**
     * One image per grid tile, in the same order as myTitles; the last tile uses the launcher
     * icon.
     */
    Integer[] mThumbIds = {
            R.drawable.orders, R.drawable.taxi,
            R.drawable.mechanic, R.drawable.dealership,
            R.drawable.fooodmarket, R.drawable.farmproduce,
            R.drawable.butchery, R.drawable.loans,
            R.drawable.restaurant, R.drawable.accomodation,
            R.drawable.tradein, R.drawable.foodnbev,
            R.drawable.deliverytrucks, R.drawable.vehicles,
            R.drawable.carhire, R.drawable.fooddelivery,
            R.drawable.waterbowser, R.drawable.property,
            R.drawable.phonesandappliances, R.drawable.homeappliances,
            R.drawable.homegarden, R.drawable.beauty,
            R.drawable.pets, R.drawable.kids,
            R.drawable.sports, R.drawable.art,
            R.drawable.jobopportunites, R.drawable.jobsearch,
            R.drawable.industrial, R.drawable.hardware,
            R.mipmap.ic_launcher
    };

    /**
     * Tile captions. These strings drive both the display and the tap switch in
     * CreationMenuAdapter, and titles without a case are sent to Firestore unchanged as category
     * names.
     */
    String[] myTitles = {
            "Place an order","Taxi", "Mechanics", "Car Dealership",
            "Food Market Prices", "Farm Produce", "Butchery and Grocery", "Buy my loan",
            "Restaurants", "Accommodation", "Trade Inns", "Food and Beverages",
            "Trucks and Pickups for Hire", "Vehicles", "Car Hire" , "Farm Fresh Delivery Trucks",
            "Water Bowser", "Properties", "Mobile Phones and Accessories", "Electronics and Home Appliances",
            "Home and Garden", "Fashion and Beauty", "Pets", "Kids and Babies",
            "Sporting Goods and Bikes", "Hobbies, Music, Art and Books", "Services", "Job Seekers",
            "Business and Industrial", "Hardware and Timber Yard", "Other Categories"
    };

    /**
     * Resets the screen to the category grid on every resume and reinstalls the grid adapter,
     * clear handler and sub-category handler, which match those set in onCreateView. The four
     * marker lists are not reset here, so markers from before the pause stay on the map.
     */
    @Override
    public void onResume() {
        super.onResume();
        // myUsefulItem is rebuilt over the new itemList so that both refer to the same list.
        myAcquiredServices = new ArrayList<>();
        itemList = new ArrayList<>();
        myUsefulItem = new itemViewAdapter(getActivity(),itemList);

        mySubCategories.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        clearSearch.setVisibility(View.GONE);
        myBackButton.setVisibility(View.GONE);

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mySubCategories.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                clearSearch.setVisibility(View.GONE);
                myLat = new ArrayList<>();
                myLong = new ArrayList<>();
                myName = new ArrayList<>();
                myBusinessID = new ArrayList<>();
                mGoogleMap.clear();
                myBackButton.setVisibility(View.GONE);
            }
        });

        gridView.setAdapter(new CreationMenuAdapter(getActivity(), myTitles, mThumbIds));

        mySubCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String itemText = mySubCategories.getItemAtPosition(position).toString();

                addContent(itemText.trim());

                gridView.setVisibility(View.GONE);
                mySubCategories.setVisibility(View.GONE);
                clearSearch.setVisibility(View.VISIBLE);
                myBackButton.setVisibility(View.GONE);
            }
        });

        // Location updates stopped in onPause start again once the client is connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // onConnected(null) checks permission again and requests updates. If the client is
            // still connecting, its own onConnected callback does this later.
            onConnected(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        //stop location updates when Activity is no longer active
        if (mGoogleApiClient != null) {
            // Location updates stop while the fragment is paused; onResume requests them again.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    @Override
    public void onDestroy() {
        // onPause has already removed the location listener, since it always runs before
        // onDestroy. Disconnecting here ends the client's connection.
        super.onDestroy();
        myAcquiredServices = new ArrayList<>();
        itemList = new ArrayList<>();
        myUsefulItem = new itemViewAdapter(getActivity(),itemList);
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Builds a client for the location API and starts connecting. connect() returns at once, and
     * onConnected or onConnectionFailed follows. Each call creates a new client and overwrites
     * mGoogleApiClient.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        itemList = new ArrayList<>();
        myAcquiredServices = new ArrayList<>();
        myUsefulItem = new itemViewAdapter(getActivity(),itemList);

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        mGoogleMap = googleMap;
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The snippet carries the Users document id set in getMarkersNearMe. The handler fetches
        // that document and opens OpenBusiness with its phone number, business name and the id.
        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                String snippet = marker.getSnippet(); // Get the BusinessId
                myAcquiredServices = new ArrayList<>();
                itemList = new ArrayList<>();
                myUsefulItem = new itemViewAdapter(getActivity(),itemList);

                FirebaseFirestore.getInstance().collection("Users")
                        .document(snippet)
                        .get()
                        .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                if (task.isSuccessful()) {

                                    DocumentSnapshot document = task.getResult();
                                    userAccountDB obj = document.toObject(userAccountDB.class);
                                    myTel = obj.getuserTelephone();
                                    myBus = obj.getBusinessName();

                                    Intent myBiz = new Intent(getActivity(),OpenBusiness.class);
                                    myBiz.putExtra("telNum",myTel);
                                    myBiz.putExtra("busName",myBus);
                                    myBiz.putExtra("snippet",snippet);
                                    startActivity(myBiz);
                                } else {
                                    Toast.makeText(getContext(), "Error getting documents: " + task.getException().toString(), Toast.LENGTH_SHORT).show();
                                }
                                // Re-adds markers from the current lists after the lookup, whether
                                // it succeeded or failed.
                                getMarkersNearMe();
                            }
                        }).addOnFailureListener(new
                                                        OnFailureListener() {
                                                            @Override
                                                            public void onFailure(@NonNull Exception e) {
                                                                Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                // Returning false keeps the map's default marker behaviour, which centres the
                // camera on the marker and opens its info window, while the lookup runs.
                return false;
            }
        });

        mGoogleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

            }

        });

        // Before API 23 (Build.VERSION_CODES.M), permissions are granted at install time, so the
        // else branch starts location without a runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();

                // setMyLocationEnabled needs location permission, which this branch has just
                // confirmed.
                mGoogleMap.setMyLocationEnabled(true);
            } else {
                // If permission is requested from here, a later grant builds the API client and
                // enables the my-location layer in onRequestPermissionsResult.
                checkLocationPermission();
            }
        }
        else {
            buildGoogleApiClient();
            mGoogleMap.setMyLocationEnabled(true);


        }
    }

    /**
     * Adds one marker per index of the four parallel lists. Each marker uses pin2 scaled to 70x70
     * pixels, is titled with the business name and carries the Users id as its snippet. It removes
     * no markers; the clear and back handlers do that with mGoogleMap.clear().
     */
    public void getMarkersNearMe() {
        for (int i = 0; i < myName.size(); i++) {
            // The pin is rendered and scaled once for each marker on every call.
            mGoogleMap.addMarker(

                    new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(scaleBitmap(
                                    getBitmap(R.drawable.pin2), 70, 70)))
                            .position(new LatLng(myLat.get(i), myLong.get(i)))
                            .title(myName.get(i))
                            .snippet(myBusinessID.get(i))
            );
        }
    }

    /**
     * List adapter that shows each combineDB entry's name, cost and image, with the image fetched
     * through Firebase Storage via the fragment's storageRef.
     */
    private class itemViewAdapter extends BaseAdapter {

        private List<combineDB> list = null;
        Context context;

        @Override
        public int getCount(){
            return list.size();
        }

        public itemViewAdapter(Context con, List<combineDB> data){
            this.context = con;
            this.list = data;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids change whenever the list contents shift.
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            View rowView = view;
            // reuse row views
            if (rowView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                rowView = inflater.inflate(R.layout.product_single_item, parent, false);

                viewHolder = new ViewHolder();

                viewHolder.productName = rowView.findViewById(R.id.productName);
                viewHolder.productImage = rowView.findViewById(R.id.productImage);
                viewHolder.productCost = rowView.findViewById(R.id.productCost);

                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rowView.getTag();
            }

            final ViewHolder finalViewObject = viewHolder;
            combineDB myCombined = list.get(i);

            if(list.get(i) != null){
                // An item without an image URL shows the launcher icon from app resources instead
                // of starting a download.
                if(list.get(i).getItemImage() == null){
                    Uri myDefaultUri = Uri.parse("android.resource://com.dalrizo.lani/mipmap/ic_launcher");
                    finalViewObject.productImage.setImageURI(myDefaultUri);
                }
                else{
                    try{
                        // Only the last path segment of the stored URL is kept and looked up under
                        // the Item Images folder. For example, a stored ".../photos/shoe.jpg"
                        // resolves to "Item Images/shoe.jpg".
                        Uri myNewUri = Uri.parse(list.get(i).getItemImage()); // Image URL
                        StorageReference pathReference = storageRef.child("Item Images/" + myNewUri.getLastPathSegment());
                        //Start the download of the new image using Picasso
                        pathReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                String myNewURI = uri.toString();
                                // Skips the load once the fragment has been detached from its
                                // activity.
                                if(getActivity() != null) {
                                    // fit() resizes to the ImageView's measured bounds, and
                                    // noPlaceholder() leaves the current image shown until the new
                                    // one arrives.
                                    Picasso.get().load(myNewURI).fit().noPlaceholder().into(finalViewObject.productImage);
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                            }
                        });

                    } catch (Exception e) {}
                }

                // The name and cost are set right away, before the image download finishes.
                finalViewObject.productName.setText(list.get(i).getItemName());
                finalViewObject.productCost.setText(list.get(i).getCost());
            }

            return rowView;
        }

        private class ViewHolder {
            TextView productName, productCost;
            ImageView productImage;
        }
    }

    /**
     * Draws a drawable resource at its intrinsic size into a new ARGB_8888 bitmap, which gives
     * BitmapDescriptorFactory a bitmap even for non-bitmap drawables. createBitmap rejects a width
     * or height of zero or less, so the drawable must report an intrinsic size.
     */
    private Bitmap getBitmap(int drawableRes) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept. For example, a 140x210 source
     * gets factors 0.5 and 1/3 and fills exactly 70x70. FILTER_BITMAP_FLAG smooths the pixels
     * while scaling.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Matrix m = new Matrix();
        m.setScale((float) wantedWidth / bitmap.getWidth(), (float) wantedHeight / bitmap.getHeight());
        canvas.setMatrix(m);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return output;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            // Check Permissions Now
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                        mGoogleApiClient, mLocationRequest, this);
            }
        } catch (Exception ex) {
            Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called for each update that passes mLocationRequest, roughly every 10 m of movement. The
     * previous current-position marker is replaced by one at the new fix, and the camera recentres
     * at zoom 12 on every fix, overriding any panning the user has done.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        // On the first fix there is no earlier marker to remove.
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("Current Position");
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
        // Kept so the next fix can remove it.
        mCurrLocationMarker = mGoogleMap.addMarker(markerOptions);

        //move map camera
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Orders items by name without regard to case: "apple" sorts before "Banana" because both are
     * lowercased before compareTo. If either item or its name is null, the exception is caught and
     * 0 is returned, so that pair counts as equal.
     */
    public class ItemNameComparator implements Comparator<combineDB> {

        @Override
        public int compare(combineDB obj1, combineDB obj2) {
            String first = "", second = "";
            int x = 0;
            try {
                first = obj1.getItemName().toLowerCase();
                second = obj2.getItemName().toLowerCase();
                x = first.compareTo(second);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return x;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only the location request code; replies for any other code are ignored.
        switch (requestCode) {
            // Matches the code that checkLocationPermission passes with both of its requests.
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, start location updates and the my-location layer
                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        // Same startup as the granted path in onMapReady. mGoogleMap is already
                        // set because checkLocationPermission is called only from onMapReady.
                        buildGoogleApiClient();
                        mGoogleMap.setMyLocationEnabled(true);
                    }

                } else {
                    // permission denied
                    Toast.makeText(getContext(), "permission denied",
                            Toast.LENGTH_LONG).show();
                }
                return;
            }

        }
    }

    /**
     * Sent with each permission request and matched in onRequestPermissionsResult to recognise the
     * reply.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Does nothing if permission is already granted. Otherwise, when the system reports that the
     * user declined before, an explanation dialog is shown first and the request is sent from its
     * OK button; in every other case the request goes out at once.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Asking user if explanation is needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                // Show an explanation before requesting the permission
                new androidx.appcompat.app.AlertDialog.Builder(getContext())
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }
}
