/*
 * Collects a new service listing (a name, a category or subcategory, an optional fixed price and
 * up to six pictures) and saves it as a document in the Firestore "Items" collection. Each picture
 * slot opens a bottom sheet offering camera, gallery or reset. The captured or picked image
 * returns through onActivityResult, goes to the crop screen, and comes back through
 * onActivityResult a second time, where imageName decides which slot receives it. On save,
 * onOptionsItemSelected validates the name and price, builds an id with generateService and picks
 * the category. It then either writes the document directly or first uploads pictures to Firebase
 * Storage and writes only after every upload has finished. imageName, cameraUri and the six
 * imageHoldUri fields are the shared state that carries a pick from one activity result to the
 * next.
 */
package com.dalrizo.lani;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * The whole pick, crop and save flow is spread across separate callbacks, so its state lives in
 * fields rather than locals. The request codes give each slot its own pair: the main picture uses
 * SELECT_FILE and REQUEST_CAMERA, and slots one to five use SELECT_FILE1 to SELECT_FILE5 and
 * REQUEST_CAMERA1 to REQUEST_CAMERA5. These codes only decide how the first result is handled. The
 * crop result is routed by imageName instead.
 */
public class NewServices extends AppCompatActivity {

    //bottom sheet
    private static final int SELECT_FILE = 2,
            SELECT_FILE1 = 21, SELECT_FILE2 = 22, SELECT_FILE3 = 23, SELECT_FILE4 = 24, SELECT_FILE5 = 25,
            REQUEST_CAMERA = 3,REQUEST_CAMERA1 = 31, REQUEST_CAMERA2 = 32, REQUEST_CAMERA3 = 33, REQUEST_CAMERA4 = 34, REQUEST_CAMERA5 = 35;

    /**
     * Cropped picture per slot: imageHoldUri belongs to myServiceImage (imageName "6") and
     * imageHoldUri1 to imageHoldUri5 belong to imageView1 to imageView5. Null means the slot is
     * empty. A reset sets it back to null, and a successful crop replaces it. At save time, when
     * uploads happen, any null is overwritten with the launcher icon resource URI so that all six
     * uploads have a source.
     */
    Uri imageHoldUri = null,imageHoldUri1 = null, imageHoldUri2 = null, imageHoldUri3 = null, imageHoldUri4 = null, imageHoldUri5 = null;
    /**
     * The file that the camera was last asked to write its photo to.
     */
    Uri cameraUri;


    Canvas canvas;
    Bitmap bDrawable;

    String businessCode;
    int numberOfClicks = 0;

    /**
     * myCategory drives mySubCategory. Picking a category that has subcategories loads the
     * matching array into mySubCategory and shows it, while any other category hides it. The save
     * step reads whichever of the two noCategory points at.
     */
    Spinner myCategory, mySubCategory;
    EditText description;
    /**
     * The containers are larger tap targets around the two checkboxes. Their click handlers toggle
     * the boxes by hand, keeping fixed and variable cost mutually exclusive.
     */
    LinearLayout costOptionLayout, fixedCostContainer, variableCostContainer;
    CheckBox fixedCost, variableCost;
    /**
     * Shown only while fixedCost is checked and hidden whenever fixed cost is turned off or
     * variable cost is turned on.
     */
    TextInputLayout costEdit;
    /**
     * The six picture slots. myServiceImage is the main picture, the only one the Taxi category
     * requires before saving.
     */
    ImageView myServiceImage, imageView1, imageView2, imageView3, imageView4, imageView5;
    /**
     * Reassigned to the list inside each newly inflated bottom sheet, so it always refers to the
     * sheet opened most recently.
     */
    ListView imageSelectorOptions;

    /**
     * A fresh dialog is created on every slot tap. The option handlers dismiss whatever this field
     * holds at the time of the tap, which is the sheet they were attached to, because only one
     * sheet is open at once.
     */
    BottomSheetDialog mBottomSheetDialog;
    /**
     * Holds "1" to "5" for imageView1 to imageView5 and "6" for the main picture. It is set when
     * the sheet opens, before any option is chosen, so the crop result that arrives later in
     * onActivityResult lands in that slot. Any value other than "2" to "6" falls through to slot
     * one.
     */
    String imageName; //use this to get what item was clicked

    //for db
    String  serviceID;

    //date
    TextView serviceDate;

    /**
     * Live caption preview. serviceName mirrors whatever is typed in nameUsed, and serviceSymbol
     * shows a one- or two-letter code built from it while no picture has been cropped.
     */
    TextView serviceName, serviceSymbol;
    /**
     * nameUsed is required on save. serviceCost is read and parsed only when fixedCost is checked.
     */
    EditText nameUsed, serviceCost;
    /**
     * serviceNameString is captured from nameUsed at save time. dateCreated is only the short
     * day-and-month text shown on screen, not what is stored.
     */
    String serviceNameString, dateCreated;
    /**
     * serviceCategory is chosen at save time from the subcategory or the category spinner.
     * serviceDateString is the date string written into the document.
     */
    String serviceCategory, serviceDateString = null;
    /**
     * The price written to the document. It becomes 0.00 whenever fixed cost is not checked, and
     * otherwise takes the parsed amount.
     */
    Double serviceSP = 0.00;
    /**
     * Supplies the employee reference stored with every saved service.
     */
    applicationPreferences myPref;

    //for spinner
    String noCategory; //for others that don't have subcategories

    //for firebase storage
    FirebaseStorage storage;
    /**
     * Root of the default storage bucket. Every upload goes to a child named "Item Images/"
     * followed by the picture's last path segment.
     */
    StorageReference storageRef;

    /**
     * Wires up every view and listener. No data is loaded here. Everything the save needs is
     * collected from the views and fields when the save item is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, and the layout must be set before any findViewById
        // below, or those lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar exists here. The
        // up arrow it shows arrives in onOptionsItemSelected as android.R.id.home, which closes
        // the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        numberOfClicks = 0;
        // Built from the application context, so the preferences object does not hold on to this
        // activity.
        myPref = new applicationPreferences(getApplicationContext());
        costOptionLayout = findViewById(R.id.costOptionLayout);
        fixedCostContainer = findViewById(R.id.fixedCostContainer);
        variableCostContainer = findViewById(R.id.variableCostContainer);

        fixedCost = findViewById(R.id.fixedCost);
        variableCost = findViewById(R.id.variableCost);
        costEdit = findViewById(R.id.costAmount);

        myServiceImage = findViewById(R.id.serviceImage);
        imageView1 = findViewById(R.id.serviceImage1);
        imageView2 = findViewById(R.id.serviceImage2);
        imageView3 = findViewById(R.id.serviceImage3);
        imageView4 = findViewById(R.id.serviceImage4);
        imageView5 = findViewById(R.id.serviceImage5);

        //date
        serviceDate = findViewById(R.id.serviceDate);

        //for caption
        serviceName = findViewById(R.id.serviceName);
        serviceSymbol = findViewById(R.id.serviceSymbol);
        nameUsed = findViewById(R.id.name);
        serviceCost = findViewById(R.id.serviceCost);
        myCategory = findViewById(R.id.serviceCategory);
        mySubCategory = findViewById(R.id.productSubcategories);


        //other initialization
        storage = FirebaseStorage.getInstance();
        // The root reference is taken once here and reused by every upload in both save branches.
        storageRef = storage.getReference();


        // Only afterTextChanged does any work. The other two callbacks are required by the
        // interface and stay empty.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = editable.toString();
                // After the caption mirrors the name, the symbol is rebuilt from it. A
                // one-character name such as "P" shows "P", and "Plumbing" shows "Pl". An empty
                // name matches neither condition below and leaves the previous symbol in place.
                serviceName.setText(name);

                //generate caption code
                if(serviceName.getText().length() < 2 && serviceName.getText().length() > 0)
                    serviceSymbol.setText(generateItemCodeAlpha());
                else if(serviceName.getText().length() >= 2)
                    serviceSymbol.setText(generateItemCode());
            }
        };
        // Attaching the watcher to nameUsed keeps the caption and symbol in step with each
        // keystroke.
        nameUsed.addTextChangedListener(textWatcher);

        //now create the item Date Here
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM");
        Date today = new Date();
        // The "dd MMM" pattern gives a two-digit day and a short month name for display. The
        // stored date is formatted separately with its own pattern at save time.
        dateCreated = formatter.format(today);
        serviceDate.setText(dateCreated);



        //handle onclick listeners
        imageView1.setOnClickListener(new View.OnClickListener() {
            // Opens the option sheet for slot one. The same pattern repeats for every slot,
            // differing only in the view, the imageHoldUri field, the request codes and the
            // imageName value.
            @Override
            public void onClick(View view) {
                // A new dialog each time, so earlier sheets and their listeners are not reused.
                mBottomSheetDialog = new BottomSheetDialog(NewServices.this);
                final View sheetView = getLayoutInflater().inflate(R.layout.general_listview, null);
                // Recorded before the sheet shows, because the crop result that eventually arrives
                // carries no slot information of its own.
                imageName = "1";
                imageSelectorOptions = sheetView.findViewById(R.id.myListView);
                // The switch below assumes the order of R.array.image_options: position 0 is the
                // camera, 1 is the gallery and 2 is reset. Reordering that array changes which
                // action each row triggers.
                ArrayAdapter adapter = ArrayAdapter.createFromResource(NewServices.this, R.array.image_options, android.R.layout.simple_list_item_1);
                imageSelectorOptions.setAdapter(adapter);

                mBottomSheetDialog.setContentView(sheetView);
                mBottomSheetDialog.show();
                imageSelectorOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // i is the tapped row position, matched against the array order above.
                        switch (i){
                            case 0:
                                Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // newCameraUri both creates the target file and stores it in
                                // cameraUri. The camera writes the photo there and returns no
                                // data, so onActivityResult reads the picture back from cameraUri.
                                in.putExtra(MediaStore.EXTRA_OUTPUT, newCameraUri());
                                startActivityForResult(in, REQUEST_CAMERA1);
                                mBottomSheetDialog.dismiss();
                                break;

                            case 1:
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, SELECT_FILE1);
                                mBottomSheetDialog.dismiss();
                                break;

                            case 2:
                                //resetting the image
                                imageView1.setImageURI(null);
                                // Emptying the field matters at save time: an empty slot is either
                                // left out of the no-picture check or replaced by the launcher
                                // placeholder.
                                imageHoldUri1 = null;
                                // The reset forgets the picture and puts back the caption code and
                                // the plain rectangle background in place of it.
                                bDrawable = null;
                                serviceSymbol.setText(generateItemCode());
                                imageView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle));
                                mBottomSheetDialog.dismiss();
                                break;
                        }
                    }
                });
            }
        });

        // Same sheet as slot one, targeting imageView2 with REQUEST_CAMERA2, SELECT_FILE2 and
        // imageName "2".
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog = new BottomSheetDialog(NewServices.this);
                final View sheetView = getLayoutInflater().inflate(R.layout.general_listview, null);
                // Set on open so the crop result is routed to imageView2 and imageHoldUri2.
                imageName = "2";
                imageSelectorOptions = sheetView.findViewById(R.id.myListView);
                ArrayAdapter adapter = ArrayAdapter.createFromResource(NewServices.this, R.array.image_options, android.R.layout.simple_list_item_1);
                imageSelectorOptions.setAdapter(adapter);

                mBottomSheetDialog.setContentView(sheetView);
                mBottomSheetDialog.show();
                imageSelectorOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        switch (i){
                            case 0:
                                Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The new file overwrites cameraUri, so only the most recent
                                // camera request can be read back.
                                in.putExtra(MediaStore.EXTRA_OUTPUT, newCameraUri());
                                startActivityForResult(in, REQUEST_CAMERA2);
                                mBottomSheetDialog.dismiss();
                                break;

                            case 1:
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, SELECT_FILE2);
                                mBottomSheetDialog.dismiss();
                                break;

                            case 2:
                                //resetting the image
                                imageView2.setImageURI(null);
                                // Clearing slot two also resets the caption symbol below, even if
                                // other slots still hold pictures.
                                imageHoldUri2 = null;
                                bDrawable = null;
                                serviceSymbol.setText(generateItemCode());
                                imageView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle));
                                mBottomSheetDialog.dismiss();
                                break;
                        }
                    }
                });

            }
        });

        // Same sheet for imageView3, using REQUEST_CAMERA3, SELECT_FILE3 and imageName "3".
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog = new BottomSheetDialog(NewServices.this);
                final View sheetView = getLayoutInflater().inflate(R.layout.general_listview, null);
                imageName = "3";
                imageSelectorOptions = sheetView.findViewById(R.id.myListView);
                ArrayAdapter adapter = ArrayAdapter.createFromResource(NewServices.this, R.array.image_options, android.R.layout.simple_list_item_1);
                imageSelectorOptions.setAdapter(adapter);

                mBottomSheetDialog.setContentView(sheetView);
                mBottomSheetDialog.show();
                imageSelectorOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        switch (i){
                            case 0:
                                Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                in.putExtra(MediaStore.EXTRA_OUTPUT, newCameraUri());
                                startActivityForResult(in, REQUEST_CAMERA3);
                                mBottomSheetDialog.dismiss();
                                break;

                            case 1:
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, SELECT_FILE3);
                                mBottomSheetDialog.dismiss();
                                break;

                            case 2:
                                //resetting the image
                                imageView3.setImageURI(null);
                                // Empties slot three so the save either skips it or uploads the
                                // placeholder in its place.
                                imageHoldUri3 = null;
                                bDrawable = null;
                                serviceSymbol.setText(generateItemCode());
                                imageView3.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle));
                                mBottomSheetDialog.dismiss();
                                break;
                        }
                    }
                });

            }
        });

        // Same sheet for imageView4, using REQUEST_CAMERA4, SELECT_FILE4 and imageName "4".
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog = new BottomSheetDialog(NewServices.this);
                final View sheetView = getLayoutInflater().inflate(R.layout.general_listview, null);
                imageName = "4";
                imageSelectorOptions = sheetView.findViewById(R.id.myListView);
                ArrayAdapter adapter = ArrayAdapter.createFromResource(NewServices.this, R.array.image_options, android.R.layout.simple_list_item_1);
                imageSelectorOptions.setAdapter(adapter);

                mBottomSheetDialog.setContentView(sheetView);
                mBottomSheetDialog.show();
                imageSelectorOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        switch (i){
                            case 0:
                                Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                in.putExtra(MediaStore.EXTRA_OUTPUT, newCameraUri());
                                startActivityForResult(in, REQUEST_CAMERA4);
                                mBottomSheetDialog.dismiss();
                                break;

                            case 1:
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, SELECT_FILE4);
                                mBottomSheetDialog.dismiss();
                                break;

                            case 2:
                                //resetting the image
                                imageView4.setImageURI(null);
                                // Empties slot four. Its view gets the rectangle background again
                                // below.
                                imageHoldUri4 = null;
                                bDrawable = null;
                                serviceSymbol.setText(generateItemCode());
                                imageView4.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle));
                                mBottomSheetDialog.dismiss();
                                break;
                        }
                    }
                });

            }
        });

        // Same sheet for imageView5, using REQUEST_CAMERA5, SELECT_FILE5 and imageName "5".
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog = new BottomSheetDialog(NewServices.this);
                final View sheetView = getLayoutInflater().inflate(R.layout.general_listview, null);
                imageName = "5";
                imageSelectorOptions = sheetView.findViewById(R.id.myListView);
                ArrayAdapter adapter = ArrayAdapter.createFromResource(NewServices.this, R.array.image_options, android.R.layout.simple_list_item_1);
                imageSelectorOptions.setAdapter(adapter);

                mBottomSheetDialog.setContentView(sheetView);
                mBottomSheetDialog.show();
                imageSelectorOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        switch (i){
                            case 0:
                                Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                in.putExtra(MediaStore.EXTRA_OUTPUT, newCameraUri());
                                startActivityForResult(in, REQUEST_CAMERA5);
                                mBottomSheetDialog.dismiss();
                                break;

                            case 1:
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, SELECT_FILE5);
                                mBottomSheetDialog.dismiss();
                                break;

                            case 2:
                                //resetting the image
                                imageView5.setImageURI(null);
                                // Empties slot five. Like the other resets, this one also rebuilds
                                // the caption symbol from the current name.
                                imageHoldUri5 = null;
                                bDrawable = null;
                                serviceSymbol.setText(generateItemCode());
                                imageView5.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle));
                                mBottomSheetDialog.dismiss();
                                break;
                        }
                    }
                });

            }
        });

        // Main picture sheet. It uses the base codes REQUEST_CAMERA and SELECT_FILE and imageName
        // "6", the value the crop handler checks first.
        myServiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog = new BottomSheetDialog(NewServices.this);
                final View sheetView = getLayoutInflater().inflate(R.layout.general_listview, null);
                imageName = "6";
                imageSelectorOptions = sheetView.findViewById(R.id.myListView);
                ArrayAdapter adapter = ArrayAdapter.createFromResource(NewServices.this, R.array.image_options, android.R.layout.simple_list_item_1);
                imageSelectorOptions.setAdapter(adapter);

                mBottomSheetDialog.setContentView(sheetView);
                mBottomSheetDialog.show();
                imageSelectorOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        switch (i){
                            case 0:
                                Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                in.putExtra(MediaStore.EXTRA_OUTPUT, newCameraUri());
                                startActivityForResult(in, REQUEST_CAMERA);
                                mBottomSheetDialog.dismiss();
                                break;

                            case 1:
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, SELECT_FILE);
                                mBottomSheetDialog.dismiss();
                                break;

                            case 2:
                                //resetting the image
                                myServiceImage.setImageURI(null);
                                // Clearing the main picture matters for Taxi listings, which
                                // cannot be saved while imageHoldUri is null.
                                imageHoldUri = null;
                                bDrawable = null;
                                serviceSymbol.setText(generateItemCode());
                                myServiceImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rectangle));
                                mBottomSheetDialog.dismiss();
                                break;
                        }
                    }
                });

            }
        });

        //cost changes
        fixedCost.setOnClickListener(new View.OnClickListener() {
            // A CheckBox has already flipped its own state when onClick runs, so isChecked here is
            // the new state. Checking fixed cost reveals the amount field and unchecks variable
            // cost. Unchecking it hides the amount field.
            @Override
            public void onClick(View view) {
                if(fixedCost.isChecked()){
                    fixedCost.setChecked(true);
                    costEdit.setVisibility(View.VISIBLE);
                    variableCost.setChecked(false);
                }else{
                    fixedCost.setChecked(false);
                    costEdit.setVisibility(View.GONE);
                }
            }
        });

        // Checking variable cost clears fixed cost and hides the amount field. Unchecking it
        // leaves fixed cost alone, so both boxes can end up unchecked, and the save then stores a
        // price of 0.00.
        variableCost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(variableCost.isChecked()){
                    variableCost.setChecked(true);
                    fixedCost.setChecked(false);
                    costEdit.setVisibility(View.GONE);
                }else{
                    variableCost.setChecked(false);
                }
            }
        });

        //handle the cost layouts

        fixedCostContainer.setOnClickListener(new View.OnClickListener() {
            // A tap on the container does not flip the checkbox, so isChecked here is the state
            // before the tap, and the branches are the reverse of the checkbox listener. The end
            // states match a direct tap on the box.
            @Override
            public void onClick(View view) {
                if(fixedCost.isChecked()){
                    fixedCost.setChecked(false);
                    costEdit.setVisibility(View.GONE);
                }else{
                    fixedCost.setChecked(true);
                    costEdit.setVisibility(View.VISIBLE);
                    variableCost.setChecked(false);
                }
            }
        });

        // Toggles variable cost by hand with the same rules as tapping its checkbox: turning it on
        // clears fixed cost and hides the amount field.
        variableCostContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(variableCost.isChecked()){
                    variableCost.setChecked(false);
                }else{
                    variableCost.setChecked(true);
                    fixedCost.setChecked(false);
                    costEdit.setVisibility(View.GONE);
                }
            }
        });

        // Also fires for the initial selection when the spinner is laid out, which sets noCategory
        // before the first save.
        myCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Switches on the displayed label, so these strings must match the category array
                // entries exactly, including case, or the category falls to the default branch and
                // is treated as having no subcategories.
                switch (adapterView.getItemAtPosition(i).toString()){
                    case "Vehicles":
                        mySubCategory.setVisibility(View.VISIBLE);
                        // Each case swaps in the matching subcategory array and sets noCategory to
                        // the empty string, which tells the save step to read mySubCategory.
                        ArrayAdapter makecategories = ArrayAdapter.createFromResource(getApplicationContext(), R.array.vehicles, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(makecategories);
                        // The empty string marks "use the subcategory". The save step compares
                        // noCategory against "" to decide which spinner to read.
                        noCategory = "";
                        break;

                    case "Properties":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter properties = ArrayAdapter.createFromResource(getApplicationContext(), R.array.realEstate, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(properties);
                        noCategory = "";
                        break;

                    case "Mobile Phones and Accessories":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter mobilePhones = ArrayAdapter.createFromResource(getApplicationContext(), R.array.mobilePhones, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(mobilePhones);
                        noCategory = "";
                        break;

                    case "Food and Beverages":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter food = ArrayAdapter.createFromResource(getApplicationContext(), R.array.agricultureFood, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(food);
                        noCategory = "";
                        break;

                    case "Electronics and Home Appliances":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter electronics = ArrayAdapter.createFromResource(getApplicationContext(), R.array.electronicItems, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(electronics);
                        noCategory = "";
                        break;

                    case "Home and Garden":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter homeGarden = ArrayAdapter.createFromResource(getApplicationContext(), R.array.homeGarden, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(homeGarden);
                        noCategory = "";
                        break;

                    case "Fashion and Beauty":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter fashion = ArrayAdapter.createFromResource(getApplicationContext(), R.array.fashionItems, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(fashion);
                        noCategory = "";
                        break;

                    case "Pets":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter pets = ArrayAdapter.createFromResource(getApplicationContext(), R.array.animalsPets, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(pets);
                        noCategory = "";
                        break;

                    case "Hobbies, Music, Art and Books":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter hobbies = ArrayAdapter.createFromResource(getApplicationContext(), R.array.hobbiesArt, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(hobbies);
                        noCategory = "";
                        break;

                    // The Services category loads R.array.jobApplications as its subcategories.
                    case "Services":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter jobs = ArrayAdapter.createFromResource(getApplicationContext(), R.array.jobApplications, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(jobs);
                        noCategory = "";
                        break;

                    case "Mechanics":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter mechanics = ArrayAdapter.createFromResource(getApplicationContext(), R.array.mechanics, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(mechanics);
                        noCategory = "";
                        break;

                    // Taxi gets subcategories like the others. The save step also checks for this
                    // label on myCategory to require a main picture.
                    case "Taxi":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter taxi = ArrayAdapter.createFromResource(getApplicationContext(), R.array.taxiOptions, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(taxi);
                        noCategory = "";
                        break;

                    case "Trucks and Pickups for Hire":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter trucks = ArrayAdapter.createFromResource(getApplicationContext(), R.array.trucksandpickup, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(trucks);
                        noCategory = "";
                        break;

                    case "Farm Produce":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter farmProduce = ArrayAdapter.createFromResource(getApplicationContext(), R.array.farmProduce, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(farmProduce);
                        noCategory = "";
                        break;

                    case "Buy my loan":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter carloans = ArrayAdapter.createFromResource(getApplicationContext(), R.array.loanOptions, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(carloans);
                        noCategory = "";
                        break;

                    case "Butchery and Grocery":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter butchery = ArrayAdapter.createFromResource(getApplicationContext(), R.array.butchery, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(butchery);
                        noCategory = "";
                        break;

                    case "Kids and Babies":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter kids = ArrayAdapter.createFromResource(getApplicationContext(), R.array.babiesKids, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(kids);
                        noCategory = "";
                        break;

                    case "Business and Industrial":
                        mySubCategory.setVisibility(View.VISIBLE);
                        ArrayAdapter engineering = ArrayAdapter.createFromResource(getApplicationContext(), R.array.repairConstruction, android.R.layout.simple_list_item_1);
                        mySubCategory.setAdapter(engineering);
                        noCategory = "";
                        break;

                    // Any label not listed above hides the subcategory spinner and stores the
                    // category label itself in noCategory. Because that label is non-empty, the
                    // save step reads myCategory.
                    default:
                        mySubCategory.setVisibility(View.GONE);
                        noCategory = myCategory.getItemAtPosition(i).toString();
                        break;
                }
            }

            // Keeps whatever noCategory held from the last selection.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Runs twice per picture. The first call comes back from the camera or gallery and starts the
     * crop screen. The second call carries CROP_IMAGE_ACTIVITY_REQUEST_CODE and places the cropped
     * result. Any result other than RESULT_OK in the first stage matches no branch, so a cancelled
     * pick leaves the slot unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling through to the superclass first lets fragments and the framework see the result
        // as well.
        super.onActivityResult(requestCode, resultCode, data);
        //main image
        if(requestCode == SELECT_FILE && resultCode == RESULT_OK){
            // The gallery reply holds the picked picture's URI in getData.
            Uri imageUri = data.getData();
            // The main gallery pick starts the crop with guidelines only and no FIT_CENTER scale
            // type. Every other branch below sets FIT_CENTER.
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(NewServices.this);
        }else if(requestCode == REQUEST_CAMERA && resultCode == RESULT_OK){
            // The camera reply has no data, so the picture is read from the file newCameraUri
            // created before launching the camera.
            Uri imageUri = cameraUri;
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                    .start(NewServices.this);
        }

        //when camera is clicked
        else if(requestCode == REQUEST_CAMERA1 && resultCode == RESULT_OK){
            // Slot one camera photo: crop the file recorded in cameraUri.
            Uri imageUri = cameraUri;
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                    .start(NewServices.this);
        }
        //when choose image is clicked
        else if(requestCode == SELECT_FILE1 && resultCode == RESULT_OK){
            // Slot one gallery pick: crop the returned URI. The crop result itself is routed by
            // imageName, not by this request code.
            Uri imageUri = data.getData();
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                    .start(NewServices.this);
        }

        //when camera is clicked
        else if(requestCode == REQUEST_CAMERA2 && resultCode == RESULT_OK){
            // Slot two camera photo, read from cameraUri.
            Uri imageUri = cameraUri;
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                    .start(NewServices.this);
        }
        //when choose image is clicked
        else if(requestCode == SELECT_FILE2 && resultCode == RESULT_OK){
            // Slot two gallery pick.
            Uri imageUri = data.getData();
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                    .start(NewServices.this);
        }


        //when camera is clicked
        else if(requestCode == REQUEST_CAMERA3 && resultCode == RESULT_OK){
            // Slot three camera photo, read from cameraUri.
            Uri imageUri = cameraUri;
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                    .start(NewServices.this);
        }
        //when choose image is clicked
        else if(requestCode == SELECT_FILE3 && resultCode == RESULT_OK){
            // Slot three gallery pick.
            Uri imageUri = data.getData();
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                    .start(NewServices.this);
        }


        //when camera is clicked
        else if(requestCode == REQUEST_CAMERA4 && resultCode == RESULT_OK){
            // Slot four camera photo, read from cameraUri.
            Uri imageUri = cameraUri;
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                    .start(NewServices.this);
        }
        //when choose image is clicked
        else if(requestCode == SELECT_FILE4 && resultCode == RESULT_OK){
            // Slot four gallery pick.
            Uri imageUri = data.getData();
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                    .start(NewServices.this);
        }


        //when camera is clicked
        else if(requestCode == REQUEST_CAMERA5 && resultCode == RESULT_OK){
            // Slot five camera photo, read from cameraUri.
            Uri imageUri = cameraUri;
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                    .start(NewServices.this);
        }
        //when choose image is clicked
        else if(requestCode == SELECT_FILE5 && resultCode == RESULT_OK){
            // Slot five gallery pick.
            Uri imageUri = data.getData();
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                    .start(NewServices.this);
        }

        //now check for return item after crop
        if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            // Checked as a separate if, not part of the chain above, because the crop screen
            // returns with its own request code and none of the earlier branches match it.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if(resultCode == RESULT_OK){
               // imageName still holds the slot chosen when the sheet opened, so the crop output
               // goes into that slot's field and view.
               if(imageName.equalsIgnoreCase("6")){
                   // The cropped file's URI is kept for upload. Its last path segment later
                   // becomes both the storage object name and the value saved in the document.
                   imageHoldUri = result.getUri();
                   myServiceImage.setImageURI(imageHoldUri);
                   // Once a picture is shown, the letter symbol is cleared so it no longer
                   // overlays the caption.
                   serviceSymbol.setText("");
               }else if(imageName.equalsIgnoreCase("5")){
                   imageHoldUri5 = result.getUri();
                   imageView5.setImageURI(imageHoldUri5);
                   serviceSymbol.setText("");
               }else if(imageName.equalsIgnoreCase("4")){
                   imageHoldUri4 = result.getUri();
                   imageView4.setImageURI(imageHoldUri4);
                   serviceSymbol.setText("");
               }else if(imageName.equalsIgnoreCase("3")){
                   imageHoldUri3 = result.getUri();
                   imageView3.setImageURI(imageHoldUri3);
                   serviceSymbol.setText("");
               }else if(imageName.equalsIgnoreCase("2")){
                   imageHoldUri2 = result.getUri();
                   imageView2.setImageURI(imageHoldUri2);
                   serviceSymbol.setText("");
               }else{
                   // Reached for "1" and for any other value not tested above.
                   imageHoldUri1 = result.getUri();
                   imageView1.setImageURI(imageHoldUri1);
                   serviceSymbol.setText("");
               }


            }
            else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                // The crop library reports its failure through the result's error. The toast shows
                // it, and the slot keeps its previous picture.
                Exception error = result.getError();
                Toast.makeText(NewServices.this, "Cannot use this picture.\n Error: " + error.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //for creating caption code
    public String generateItemCodeAlpha(){
        // The watcher calls this only for a one-character name, so the result is that single
        // character.
        return serviceName.getText().toString();
    }

    /**
     * Also used by every reset option to restore the symbol after a picture is removed. Example:
     * "Cleaning" gives "Cl".
     */
    public String generateItemCode(){
        // Reads the preview TextView, which afterTextChanged keeps equal to the typed name.
        String name = serviceName.getText().toString();
        // A caption shorter than two characters is used whole.
        return name.length() < 2 ? name : name.substring(0, 2);
    }

    /**
     * A new file in the cache folder for the camera app to write its photo to, shared through the
     * app's FileProvider. The camera returns no data, so the crop starts from this file.
     */
    public Uri newCameraUri(){
        // The authority must match a FileProvider declared for the app, and the cache folder must
        // be among its shared paths. Adding the current milliseconds to the name gives each
        // capture a fresh file.
        cameraUri = FileProvider.getUriForFile(this, "com.dalrizo.lani.fileprovider",
                new File(getCacheDir(), "camera" + System.currentTimeMillis() + ".jpg"));
        // Returned for EXTRA_OUTPUT and also kept in cameraUri for the later result.
        return cameraUri;
    }

    /**
     * Puts the save item from R.menu.save_menu on the toolbar. Its id R.id.action_save is the one
     * onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save_menu, menu);
        // True makes the inflated menu visible.
        return true;
    }

    /**
     * Handles both the up arrow and the save item. item is final because the upload and write
     * callbacks below disable it and enable it again.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Compared against both ids below. Only one can match a single tap.
        int id = item.getItemId();

        if(id == android.R.id.home){
            // finish only schedules the activity to close. The method still runs to the end, where
            // super gets the item.
            this.finish();
        }

        // Validation order: name first, then price, then category selection, then the picture
        // rule. Any failed check leaves the save item enabled and writes nothing.
        if(id == R.id.action_save){

            //validate item
            if(nameUsed.getText().length() == 0){
                // An empty name marks the field and skips the rest of the save.
                nameUsed.setError("This field cannot be empty!");
            }else{

                //validate costs
                if(fixedCost.isChecked()){
                    // With fixed cost checked, an empty amount marks the field and returns before
                    // anything is generated or written.
                    if(serviceCost.getText().length() == 0){
                        serviceCost.setError("The field cannot be empty!");
                        return super.onOptionsItemSelected(item);
                    }else{
                        try {
                            // Parses the typed amount. For example, "150" gives 150.0 and "12.5"
                            // gives 12.5, while "abc" throws NumberFormatException and is reported
                            // on the field.
                            serviceSP = Double.valueOf(serviceCost.getText().toString());
                        } catch (NumberFormatException e) {
                            serviceCost.setError("Please enter a valid amount!");
                            return super.onOptionsItemSelected(item);
                        }
                    }
                }else{
                    // Variable cost, or neither box checked, stores a price of 0.00.
                    serviceSP = 0.00;
                }

                // A new id is generated on every save attempt that passes validation.
                serviceID = generateService();
                serviceNameString = nameUsed.getText().toString();
                // With this pattern, SimpleDateFormat pads the year to five digits, spells the
                // month out in full and gives a two-digit day, separated by dots.
                serviceDateString = new SimpleDateFormat("yyyyy.MMMM.dd").format(new Date());

                //validate the category
                //noCategory is for items that don't have subcategories, just have a category
                if(noCategory.equalsIgnoreCase("")){
                    // noCategory is empty after a category with subcategories, so the subcategory
                    // spinner's label becomes the stored category.
                    serviceCategory = mySubCategory.getSelectedItem().toString();
                }else{
                    // Categories without subcategories store their own label.
                    serviceCategory = myCategory.getSelectedItem().toString();
                }

                // Only the Taxi category insists on a main picture, whichever of its subcategories
                // is chosen, so the test is against the main category.
                if(myCategory.getSelectedItem().toString().equalsIgnoreCase("Taxi")) {

                    // A Taxi listing without a main picture only shows this toast. The save item
                    // stays enabled and nothing is uploaded.
                    if (imageHoldUri == null) {
                        Toast.makeText(this, "Please ensure you put your picture!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Disabling the save item stops a second tap from starting a duplicate
                        // upload and write while this one is in flight. Only a failed save turns
                        // it back on.
                        item.setEnabled(false);
                        // The app's launcher icon as a resource URI stands in for every empty
                        // slot, so all six uploads always have a source.
                        Uri imageMain = Uri.parse("android.resource://com.dalrizo.lani/mipmap/ic_launcher");
                        if (imageHoldUri == null) {
                            imageHoldUri = imageMain;
                        }
                        if (imageHoldUri1 == null) {
                            imageHoldUri1 = imageMain;
                        }
                        if (imageHoldUri2 == null) {
                            imageHoldUri2 = imageMain;
                        }
                        if (imageHoldUri3 == null) {
                            imageHoldUri3 = imageMain;
                        }
                        if (imageHoldUri4 == null) {
                            imageHoldUri4 = imageMain;
                        }
                        if (imageHoldUri5 == null) {
                            imageHoldUri5 = imageMain;
                        }
                        // Each upload goes to a path built from the picture's last path segment.
                        // All placeholder slots share the same segment and therefore the same
                        // storage path.
                        StorageReference imageRef = storageRef.child("Item Images/" + imageHoldUri.getLastPathSegment());
                        StorageReference imageRef1 = storageRef.child("Item Images/" + imageHoldUri1.getLastPathSegment());
                        StorageReference imageRef2 = storageRef.child("Item Images/" + imageHoldUri2.getLastPathSegment());
                        StorageReference imageRef3 = storageRef.child("Item Images/" + imageHoldUri3.getLastPathSegment());
                        StorageReference imageRef4 = storageRef.child("Item Images/" + imageHoldUri4.getLastPathSegment());
                        StorageReference imageRef5 = storageRef.child("Item Images/" + imageHoldUri5.getLastPathSegment());

                        // putFile starts each upload at once, so the six transfers run in
                        // parallel. The listeners attached later still fire for tasks that have
                        // already finished.
                        final UploadTask uploadTask = imageRef.putFile(imageHoldUri);
                        final UploadTask uploadTask1 = imageRef1.putFile(imageHoldUri1);
                        final UploadTask uploadTask2 = imageRef2.putFile(imageHoldUri2);
                        final UploadTask uploadTask3 = imageRef3.putFile(imageHoldUri3);
                        final UploadTask uploadTask4 = imageRef4.putFile(imageHoldUri4);
                        final UploadTask uploadTask5 = imageRef5.putFile(imageHoldUri5);

                        // The document is written only after uploads 1 to 5 and then the main
                        // upload have all completed. onComplete runs on failure as well as
                        // success, so the last one writes only when every file arrived in
                        // storage.
                        uploadTask1.addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                uploadTask2.addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                                    @Override
                                    public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                        uploadTask3.addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                                            @Override
                                            public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                                uploadTask4.addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                                        uploadTask5.addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                                                uploadTask.addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                                                                    @Override
                                                                    public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                                                        // Checks all six tasks once the chain has reached
                                                                        // the last one. The first failure turns the save
                                                                        // item back on, shows that task's exception and
                                                                        // skips the write.
                                                                        for (UploadTask upload : new UploadTask[]{uploadTask, uploadTask1, uploadTask2, uploadTask3, uploadTask4, uploadTask5}) {
                                                                            if (!upload.isSuccessful()) {
                                                                                item.setEnabled(true);
                                                                                Toast.makeText(NewServices.this, "Cannot add product.\n Error: " + upload.getException().toString(), Toast.LENGTH_LONG).show();
                                                                                return;
                                                                            }
                                                                        }
                                                                        // This catch only sees exceptions thrown while the
                                                                        // document is built or the write is queued. A
                                                                        // rejected write arrives in the onFailure listener
                                                                        // instead, which enables the save item again.
                                                                        try {
                                                                            FirebaseFirestore db = FirebaseFirestore.getInstance();
                                                                            // The image values stored are the last path
                                                                            // segments, the same names used for the storage
                                                                            // paths, not download URLs. A placeholder slot
                                                                            // therefore stores the icon's segment.
                                                                            productDB product = new productDB(serviceID, serviceNameString, imageHoldUri.getLastPathSegment(), imageHoldUri1.getLastPathSegment(), imageHoldUri2.getLastPathSegment(), imageHoldUri3.getLastPathSegment(), imageHoldUri4.getLastPathSegment(), imageHoldUri5.getLastPathSegment(), null, serviceCategory, serviceSP, "Service", 0, serviceDateString, myPref.getEmployeeReference());
                                                                            // add lets Firestore choose the document id.
                                                                            // serviceID is stored as a field inside the document
                                                                            // and is not the document's key.
                                                                            db.collection("Items").add(product).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                                                                @Override
                                                                                public void onSuccess(DocumentReference documentReference) {
                                                                                    Toast.makeText(NewServices.this, "Service Added successfully!", Toast.LENGTH_LONG).show();
                                                                                    // Closing the screen on success ends the flow. The
                                                                                    // save item is left disabled because the activity is
                                                                                    // going away.
                                                                                    finish();
                                                                                }
                                                                            }).addOnFailureListener(new OnFailureListener() {
                                                                                @Override
                                                                                public void onFailure(@NonNull Exception e) {
                                                                                    item.setEnabled(true);
                                                                                    Toast.makeText(NewServices.this, "Cannot add product.\n Error: " + e.toString(), Toast.LENGTH_LONG).show();
                                                                                }
                                                                            });
                                                                        } catch (Exception e) {
                                                                            item.setEnabled(true);
                                                                            Toast.makeText(NewServices.this, "Cannot add product.\n Error: " + e.toString(), Toast.LENGTH_LONG).show();
                                                                        }
                                                                    }
                                                                }).addOnFailureListener(new OnFailureListener() {
                                                                    // Left empty because a failed main upload still
                                                                    // reaches the onComplete listener above, which
                                                                    // reports it.
                                                                    @Override
                                                                    public void onFailure(@NonNull Exception e) {

                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                }else{
                    // Disabled for the same reason as in the Taxi branch. Every failure path below
                    // enables it again.
                    item.setEnabled(false);
                    // Without any picture nothing is uploaded. The document is written with every
                    // image field null.
                    if(imageHoldUri == null && imageHoldUri1 == null && imageHoldUri2 == null
                            && imageHoldUri3 == null && imageHoldUri4 == null && imageHoldUri5 == null){
                        // With all six slots empty, no upload is needed and the document is
                        // written straight away.
                        try {
                            FirebaseFirestore db = FirebaseFirestore.getInstance();
                            // Every image argument is null here, so the stored service has no
                            // picture names.
                            productDB product = new productDB(serviceID, serviceNameString, null, null, null, null, null, null, null, serviceCategory, serviceSP, "Service", 0, serviceDateString, myPref.getEmployeeReference());
                            db.collection("Items").add(product).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                @Override
                                public void onSuccess(DocumentReference documentReference) {
                                    // finish only marks the activity to close, so the toast below
                                    // is still shown.
                                    NewServices.this.finish();
                                    Toast.makeText(NewServices.this, "Service Added successfully!", Toast.LENGTH_LONG).show();
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // A rejected write enables the save item again so the user can
                                    // retry.
                                    item.setEnabled(true);
                                    Toast.makeText(NewServices.this, "Cannot add product.\n Error: " + e.toString(), Toast.LENGTH_LONG).show();
                                }
                            });
                        } catch (Exception e) {
                            item.setEnabled(true);
                            Toast.makeText(NewServices.this, "Cannot add product.\n Error: " + e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }else{
                        // At least one slot has a picture. Each empty slot is filled with the
                        // launcher icon so the same six-upload chain as the Taxi branch can run.
                        Uri imageMain = Uri.parse("android.resource://com.dalrizo.lani/mipmap/ic_launcher");
                        if (imageHoldUri == null) {
                            imageHoldUri = imageMain;
                        }
                        if (imageHoldUri1 == null) {
                            imageHoldUri1 = imageMain;
                        }
                        if (imageHoldUri2 == null) {
                            imageHoldUri2 = imageMain;
                        }
                        if (imageHoldUri3 == null) {
                            imageHoldUri3 = imageMain;
                        }
                        if (imageHoldUri4 == null) {
                            imageHoldUri4 = imageMain;
                        }
                        if (imageHoldUri5 == null) {
                            imageHoldUri5 = imageMain;
                        }
                        // Storage paths are named by last path segment, exactly as in the Taxi
                        // branch.
                        StorageReference imageRef = storageRef.child("Item Images/" + imageHoldUri.getLastPathSegment());
                        StorageReference imageRef1 = storageRef.child("Item Images/" + imageHoldUri1.getLastPathSegment());
                        StorageReference imageRef2 = storageRef.child("Item Images/" + imageHoldUri2.getLastPathSegment());
                        StorageReference imageRef3 = storageRef.child("Item Images/" + imageHoldUri3.getLastPathSegment());
                        StorageReference imageRef4 = storageRef.child("Item Images/" + imageHoldUri4.getLastPathSegment());
                        StorageReference imageRef5 = storageRef.child("Item Images/" + imageHoldUri5.getLastPathSegment());

                        // The uploads start here in parallel. The chain below only waits for them.
                        final UploadTask uploadTask = imageRef.putFile(imageHoldUri);
                        final UploadTask uploadTask1 = imageRef1.putFile(imageHoldUri1);
                        final UploadTask uploadTask2 = imageRef2.putFile(imageHoldUri2);
                        final UploadTask uploadTask3 = imageRef3.putFile(imageHoldUri3);
                        final UploadTask uploadTask4 = imageRef4.putFile(imageHoldUri4);
                        final UploadTask uploadTask5 = imageRef5.putFile(imageHoldUri5);

                        // Nests the completion listeners in the order one, two, three, four, five
                        // and then the main picture. The innermost listener runs only after all
                        // six have finished, successfully or not.
                        uploadTask1.addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                uploadTask2.addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                                    @Override
                                    public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                        uploadTask3.addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                                            @Override
                                            public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                                uploadTask4.addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                                        uploadTask5.addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                                                uploadTask.addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                                                                    @Override
                                                                    public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                                                        // Any failed upload turns the save item back on,
                                                                        // reports that upload's exception and skips the
                                                                        // document write.
                                                                        for (UploadTask upload : new UploadTask[]{uploadTask, uploadTask1, uploadTask2, uploadTask3, uploadTask4, uploadTask5}) {
                                                                            if (!upload.isSuccessful()) {
                                                                                item.setEnabled(true);
                                                                                Toast.makeText(NewServices.this, "Cannot add product.\n Error: " + upload.getException().toString(), Toast.LENGTH_LONG).show();
                                                                                return;
                                                                            }
                                                                        }
                                                                        try {
                                                                            FirebaseFirestore db = FirebaseFirestore.getInstance();
                                                                            // Same document shape as the Taxi branch, with each
                                                                            // slot's last path segment as its image value.
                                                                            productDB product = new productDB(serviceID, serviceNameString, imageHoldUri.getLastPathSegment(), imageHoldUri1.getLastPathSegment(), imageHoldUri2.getLastPathSegment(), imageHoldUri3.getLastPathSegment(), imageHoldUri4.getLastPathSegment(), imageHoldUri5.getLastPathSegment(), null, serviceCategory, serviceSP, "Service", 0, serviceDateString, myPref.getEmployeeReference());
                                                                            db.collection("Items").add(product).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                                                                @Override
                                                                                public void onSuccess(DocumentReference documentReference) {
                                                                                    Toast.makeText(NewServices.this, "Service Added successfully!", Toast.LENGTH_LONG).show();
                                                                                    // Success closes the screen, leaving the save item
                                                                                    // disabled.
                                                                                    finish();
                                                                                }
                                                                            }).addOnFailureListener(new OnFailureListener() {
                                                                                @Override
                                                                                public void onFailure(@NonNull Exception e) {
                                                                                    // A rejected write enables the save item again so
                                                                                    // the user can retry.
                                                                                    item.setEnabled(true);
                                                                                    Toast.makeText(NewServices.this, "Cannot add product.\n Error: " + e.toString(), Toast.LENGTH_LONG).show();
                                                                                }
                                                                            });
                                                                        } catch (Exception e) {
                                                                            item.setEnabled(true);
                                                                            Toast.makeText(NewServices.this, "Cannot add product.\n Error: " + e.toString(), Toast.LENGTH_LONG).show();
                                                                        }
                                                                    }
                                                                }).addOnFailureListener(new OnFailureListener() {
                                                                    // Left empty because failures of the main upload are
                                                                    // already handled in the onComplete check above.
                                                                    @Override
                                                                    public void onFailure(@NonNull Exception e) {

                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                }
            }

        }

        // Every path, including the early returns for price errors, ends by passing the item to
        // the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds an id from a random number between 0 and 1000, then the four-digit year, then the
     * month number from 1 to 12, with no padding or separators. For example, a draw of 42 in month
     * 3 gives "Sv-42", then the year, then "3". Calendar.MONTH is zero-based, hence the added 1.
     */
    public String generateService(){
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // The random part comes from randomInteger with both ends inclusive, so 1001 different
        // values are possible per month.
        return "Sv-" + randomInteger(0, 1000) + year + month;
    }

    /**
     * Returns a value from min to max, both included. For 0 and 1000, nextInt(1001) yields 0 to
     * 1000, and adding min leaves the range unchanged.
     */
    public int randomInteger(int min, int max){
        // A new Random is created on each call, seeded by the platform.
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

}
