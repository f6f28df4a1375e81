/*
 * Collects the details of a new product and saves them as a document in the Firestore "Items"
 * collection. The user types a name, which also drives a short symbol, plus a price and an
 * optional quantity, and picks a category and possibly a subcategory. Up to six images can be
 * added, each from the camera or the gallery and passed through a crop screen. Three fields carry
 * state between callbacks: the image slot chosen on tap is read when the crop result arrives, the
 * cropped URIs are read at save time, and the category spinner's choice decides which spinner
 * supplies the stored category. On save, if no image is set the record is written directly;
 * otherwise every slot is uploaded to Firebase Storage first, and the record is written once all
 * uploads succeed.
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
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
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
      * onCreate only wires views and listeners. Nothing reaches Firebase until the save menu item
      * is tapped.
      */
     public class NewProduct extends AppCompatActivity {
         TextInputLayout quantityAlertEdit;
         TextInputLayout quantityEdit;
         String dateCreated;
         TextView productDate;
         /**
          * Request codes come in pairs per image: 2 and 3 for the main image, and 21 to 25 and 31
          * to 35 for slots 1 to 5. Every one of them leads into the same crop screen, and the slot
          * that finally gets the picture is chosen from imageName, not from these codes.
          */
         private static final int SELECT_FILE = 2;
         private static final int SELECT_FILE1 = 21;
         private static final int SELECT_FILE2 = 22;
         private static final int SELECT_FILE3 = 23;
         private static final int SELECT_FILE4 = 24;
         private static final int SELECT_FILE5 = 25;
         private static final int REQUEST_CAMERA = 3;
         private static final int REQUEST_CAMERA1 = 31;
         private static final int REQUEST_CAMERA2 = 32;
         private static final int REQUEST_CAMERA3 = 33;
         private static final int REQUEST_CAMERA4 = 34;
         private static final int REQUEST_CAMERA5 = 35;
         /**
          * Cropped image URIs: imageHoldUri is the main image (slot "6") and the numbered fields
          * are slots 1 to 5. Each is set when a crop succeeds, reset to null by "remove", and read
          * on save, where null means the slot has no image.
          */
         Uri imageHoldUri = null;
         Uri imageHoldUri1 = null;
         Uri imageHoldUri2 = null;
         Uri imageHoldUri3 = null;
         Uri imageHoldUri4 = null;
         Uri imageHoldUri5 = null;
         /**
          * The file that the camera was last asked to write its photo to.
          */
         Uri cameraUri;
         /**
          * Slot tag ("1" to "6") written when an image view is tapped and read when the crop
          * result comes back. It is a single field, so only the most recently tapped slot can
          * receive the result.
          */
         String imageName;
         FirebaseStorage storage;
         StorageReference storageRef;
         /**
          * Empty string when the chosen category has a subcategory list, otherwise the category's
          * own label. On save, empty means the stored category comes from the subcategory spinner.
          */
         String noCategory;
         Spinner myCategory;
         Spinner mySubCategory;
         TextView productSymbol;
         TextView productName;
         String productID;
         String productNameString;
         String productCategory;
         Double productBP;
         Double productSP;
         int numberOfClicks = 0;
         ImageView myProductImage;
         ImageView imageView1;
         ImageView imageView2;
         ImageView imageView3;
         ImageView imageView4;
         ImageView imageView5;
         ListView imageSelectorOptions;
         AutoCompleteTextView nameUsed;
         EditText sellingPrice;
         EditText quantitySet;
         String productDateString;
         Bitmap bDrawable;
         /**
          * Source of the employee reference written into every saved product record.
          */
         applicationPreferences myPref;
         Canvas canvas;
         /**
          * A new sheet is built on each image tap and replaces the previous one. The option
          * handlers dismiss whichever sheet is current.
          */
         BottomSheetDialog mBottomSheetDialog;
         String productTime;
         int productQuantity;
         int productQuantityAlert;
         String businessCode;

         @Override
         protected void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             setContentView(R.layout.activity_product);
             Toolbar toolbar = findViewById(R.id.toolbar);
             setSupportActionBar(toolbar);
             ActionBar actionBar = getSupportActionBar();
             // getSupportActionBar is non-null here only because setSupportActionBar was just
             // called with the layout's toolbar. The up arrow is then handled in
             // onOptionsItemSelected as android.R.id.home.
             actionBar.setDisplayHomeAsUpEnabled(true);
             myProductImage = findViewById(R.id.Image);
             imageView1 = findViewById(R.id.productImage1);
             imageView2 = findViewById(R.id.productImage2);
             imageView3 = findViewById(R.id.productImage3);
             imageView4 = findViewById(R.id.productImage4);
             imageView5 = findViewById(R.id.productImage5);
             productDate = findViewById(R.id.productDate);
             productName = findViewById(R.id.productName);
             productSymbol = findViewById(R.id.productSymbol);
             quantityEdit = findViewById(R.id.quantityEdit);
             nameUsed = findViewById(R.id.Name);
             sellingPrice = findViewById(R.id.costRequired);
             quantitySet = findViewById(R.id.productQuantity);
             myCategory = findViewById(R.id.productCategory);
             mySubCategory = findViewById(R.id.productSubcategories);
             // Built with the application context, so it does not hold on to this activity.
             myPref = new applicationPreferences(getApplicationContext());
             storage = FirebaseStorage.getInstance();
             // Root of the default Storage bucket. Uploads at save time go to children of this
             // reference.
             storageRef = storage.getReference();

             // Keeps the productName label in step with the typed name and rebuilds the symbol
             // from it on each edit.
             TextWatcher textWatcher = new TextWatcher() {
                 public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                 }
                 public void onTextChanged(CharSequence s, int start, int before, int count) {
                 }
                 public void afterTextChanged(Editable s) {
                     // The label mirrors the input, and both code generators read the label, not
                     // the input field, so this copy must happen before they are called.
                     productName.setText(s.toString());
                     // Length 1 shows the single character as the symbol, and length 2 or more
                     // shows the first two characters, for example "Rice" gives "Ri". Clearing the
                     // field to length 0 matches neither branch, so the old symbol stays. Typing
                     // also brings the symbol back after a crop has blanked it.
                     if(productName.getText().length() < 2 && productName.getText().length() > 0){
                         productSymbol.setText(generateItemCodeAlpha());
                     } else if(productName.getText().length() >= 2) {
                         productSymbol.setText(generateItemCode());
                     }
                 }
             };

             nameUsed.addTextChangedListener(textWatcher);
             // Uses the default locale and is only for display. The saved record gets its own date
             // string built at save time.
             SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM");
             dateCreated = simpleDateFormat.format(new Date());
             productDate.setText(dateCreated);

             imageView1.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // Same sequence for every image view: make a sheet, record the slot in
                     // imageName, fill the list from R.array.image_options, and show it. The
                     // position tapped in that list selects the case below.
                     mBottomSheetDialog = new BottomSheetDialog(NewProduct.this);
                     View sheetView = NewProduct.this.getLayoutInflater().inflate(R.layout.general_listview, null);
                     imageName = "1";
                     imageSelectorOptions = sheetView.findViewById(R.id.myListView);
                 // Item order in the image_options array decides the meaning of positions 0, 1 and
                 // 2 in the switch below.
                 ArrayAdapter<CharSequence> listAdapter = ArrayAdapter.createFromResource(NewProduct.this,R.array.image_options, android.R.layout.simple_list_item_1);
                 imageSelectorOptions.setAdapter(listAdapter);
                 mBottomSheetDialog.setContentView(sheetView);
                 mBottomSheetDialog.show();
                     imageSelectorOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                         @Override
                         public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                             switch (i)
                             {
                                 case 0:
                                     // The camera app writes straight into the file behind
                                     // newCameraUri(), which also stores that URI in cameraUri for
                                     // onActivityResult to hand to the cropper.
                                     Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                     intent.putExtra(MediaStore.EXTRA_OUTPUT, newCameraUri());
                                     startActivityForResult(intent, REQUEST_CAMERA1);
                                     // The sheet is dismissed after the intent is launched. The
                                     // result arrives later in onActivityResult.
                                     mBottomSheetDialog.dismiss();
                                     break;
                                 case 1:
                                     // ACTION_PICK restricted to image types. The chosen image's
                                     // URI comes back as the result intent's data.
                                     Intent intentGal = new Intent(Intent.ACTION_PICK);
                                     intentGal.setType("image/*");
                                     startActivityForResult(intentGal, SELECT_FILE1);
                                     mBottomSheetDialog.dismiss();
                                     break;
                                 case 2:
                                     // Clears the shown and the kept image and restores the
                                     // name-based symbol.
                                     imageView1.setImageURI(null);
                                     imageHoldUri1 = null;
                                     bDrawable = null;
                                     // With the image gone, the two-letter symbol is rebuilt from
                                     // the current name, undoing the blank set when the crop was
                                     // stored.
                                     productSymbol.setText(generateItemCode());
                                     imageView1.setBackgroundDrawable( getResources().getDrawable(R.drawable.bg_rectangle));
                                     mBottomSheetDialog.dismiss();
                                     break;
                                 default:
                                     break;
                             }

                         }
                     });
                 }
             });

             // Slot 2, using REQUEST_CAMERA2 and SELECT_FILE2. The other steps are the same as
             // slot 1.
             imageView2.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     mBottomSheetDialog = new BottomSheetDialog(NewProduct.this);
                     View sheetView = NewProduct.this.getLayoutInflater().inflate(R.layout.general_listview, null);
                     imageName = "2";
                     imageSelectorOptions = sheetView.findViewById(R.id.myListView);
                     ArrayAdapter<CharSequence> listAdapter = ArrayAdapter.createFromResource(NewProduct.this,R.array.image_options, android.R.layout.simple_list_item_1);
                     imageSelectorOptions.setAdapter(listAdapter);
                     mBottomSheetDialog.setContentView(sheetView);
                     mBottomSheetDialog.show();
                     imageSelectorOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                         @Override
                         public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                             switch (i)
                             {
                                 case 0:
                                     Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                     intent.putExtra(MediaStore.EXTRA_OUTPUT, newCameraUri());
                                     startActivityForResult(intent,REQUEST_CAMERA2);
                                     mBottomSheetDialog.dismiss();
                                     break;
                                 case 1:
                                     Intent intentGal = new Intent(Intent.ACTION_PICK);
                                     intentGal.setType("image/*");
                                     startActivityForResult(intentGal,SELECT_FILE2);
                                     mBottomSheetDialog.dismiss();
                                     break;
                                 case 2:
                                     imageView2.setImageURI(null);
                                     imageHoldUri2 = null;
                                     bDrawable = null;
                                     productSymbol.setText(generateItemCode());
                                     imageView2.setBackgroundDrawable( getResources().getDrawable(R.drawable.bg_rectangle));
                                     mBottomSheetDialog.dismiss();
                                     break;
                                 default:
                                     break;
                             }
                         }
                     });
                 }
             });
             // Slot 3, using REQUEST_CAMERA3 and SELECT_FILE3. The other steps are the same as
             // slot 1.
             imageView3.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     mBottomSheetDialog = new BottomSheetDialog(NewProduct.this);
                     View sheetView = NewProduct.this.getLayoutInflater().inflate(R.layout.general_listview, null);
                     imageName = "3";
                     imageSelectorOptions = sheetView.findViewById(R.id.myListView);
                     ArrayAdapter<CharSequence> listAdapter = ArrayAdapter.createFromResource(NewProduct.this,R.array.image_options, android.R.layout.simple_list_item_1);
                     imageSelectorOptions.setAdapter(listAdapter);
                     mBottomSheetDialog.setContentView(sheetView);
                     mBottomSheetDialog.show();
                     imageSelectorOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                         @Override
                         public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                             switch (i)
                             {
                                 case 0:
                                       Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                       intent.putExtra(MediaStore.EXTRA_OUTPUT, newCameraUri());
                                       startActivityForResult(intent, REQUEST_CAMERA3);
                                       mBottomSheetDialog.dismiss();
                                       break;
                                 case 1:
                                    Intent intentGal = new Intent(Intent.ACTION_PICK);
                                    intentGal.setType("image/*");
                                    startActivityForResult(intentGal, SELECT_FILE3);
                                    mBottomSheetDialog.dismiss();
                                    break;
                                 case 2:
                                    imageView3.setImageURI(null);
                                    imageHoldUri3 = null;
                                    bDrawable = null;
                                    productSymbol.setText(generateItemCode());
                                    imageView3.setBackgroundDrawable( getResources().getDrawable(R.drawable.bg_rectangle));
                                    mBottomSheetDialog.dismiss();
                                    break;
                                 default:
                                     break;
                             }

                         }
                     });
                 }
             });
             // Slot 4, using REQUEST_CAMERA4 and SELECT_FILE4. The other steps are the same as
             // slot 1.
             imageView4.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     mBottomSheetDialog = new BottomSheetDialog(NewProduct.this);
                     View sheetView = NewProduct.this.getLayoutInflater().inflate(R.layout.general_listview, null);
                     imageName = "4";
                     imageSelectorOptions = sheetView.findViewById(R.id.myListView);
                     ArrayAdapter<CharSequence> listAdapter = ArrayAdapter.createFromResource(NewProduct.this,R.array.image_options, android.R.layout.simple_list_item_1);
                     imageSelectorOptions.setAdapter(listAdapter);
                     mBottomSheetDialog.setContentView(sheetView);
                     mBottomSheetDialog.show();
                     imageSelectorOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                         @Override
                         public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                             switch (i)
                             {
                                 case 0:
                                     Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                     intent.putExtra(MediaStore.EXTRA_OUTPUT, newCameraUri());
                                     startActivityForResult(intent, REQUEST_CAMERA4);
                                     mBottomSheetDialog.dismiss();
                                     break;
                                 case 1:
                                     Intent intentGal = new Intent(Intent.ACTION_PICK);
                                     intentGal.setType("image/*");
                                     startActivityForResult(intentGal, SELECT_FILE4);
                                     mBottomSheetDialog.dismiss();
                                     break;
                                 case 2:
                                     imageView4.setImageURI(null);
                                     imageHoldUri4 = null;
                                     bDrawable = null;
                                     productSymbol.setText(generateItemCode());
                                     imageView4.setBackgroundDrawable( getResources().getDrawable(R.drawable.bg_rectangle));
                                     mBottomSheetDialog.dismiss();
                                     break;
                                 default:
                                     break;
                             }

                         }
                     });
                 }
             });
             // Slot 5, using REQUEST_CAMERA5 and SELECT_FILE5. The other steps are the same as
             // slot 1.
             imageView5.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     mBottomSheetDialog = new BottomSheetDialog(NewProduct.this);
                     View sheetView = NewProduct.this.getLayoutInflater().inflate(R.layout.general_listview, null);
                     imageName = "5";
                     imageSelectorOptions = sheetView.findViewById(R.id.myListView);
                     ArrayAdapter<CharSequence> listAdapter = ArrayAdapter.createFromResource(NewProduct.this,R.array.image_options, android.R.layout.simple_list_item_1);
                     imageSelectorOptions.setAdapter(listAdapter);
                     mBottomSheetDialog.setContentView(sheetView);
                     mBottomSheetDialog.show();
                     imageSelectorOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                         @Override
                         public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                             switch (i)
                             {
                                 case 0:
                                     Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                     intent.putExtra(MediaStore.EXTRA_OUTPUT, newCameraUri());
                                     startActivityForResult(intent, REQUEST_CAMERA5);
                                     mBottomSheetDialog.dismiss();
                                     break;
                                 case 1:
                                     Intent intentGal = new Intent(Intent.ACTION_PICK);
                                     intentGal.setType("image/*");
                                     startActivityForResult(intentGal, SELECT_FILE5);
                                     mBottomSheetDialog.dismiss();
                                     break;
                                 case 2:
                                     imageView5.setImageURI(null);
                                     imageHoldUri5 = null;
                                     bDrawable = null;
                                     productSymbol.setText(generateItemCode());
                                     imageView5.setBackgroundDrawable( getResources().getDrawable(R.drawable.bg_rectangle));
                                     mBottomSheetDialog.dismiss();
                                     break;
                                 default:
                                     break;
                             }

                         }
                     });
                 }
             });
             // The main product image is tagged "6" and uses the base codes REQUEST_CAMERA and
             // SELECT_FILE. On removal it clears imageHoldUri.
             myProductImage.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 mBottomSheetDialog = new BottomSheetDialog(NewProduct.this);
                 View sheetView = NewProduct.this.getLayoutInflater().inflate(R.layout.general_listview, null);
                 imageName = "6";
                 imageSelectorOptions = sheetView.findViewById(R.id.myListView);
                 ArrayAdapter<CharSequence> listAdapter = ArrayAdapter.createFromResource(NewProduct.this,R.array.image_options, android.R.layout.simple_list_item_1);
                 imageSelectorOptions.setAdapter(listAdapter);
                 mBottomSheetDialog.setContentView(sheetView);
                 mBottomSheetDialog.show();
                 imageSelectorOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                     @Override
                     public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                         switch (i)
                         {
                             case 0:
                                 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                 intent.putExtra(MediaStore.EXTRA_OUTPUT, newCameraUri());
                                 startActivityForResult(intent, REQUEST_CAMERA);
                                 mBottomSheetDialog.dismiss();
                                 break;
                             case 1:
                                 Intent intentGal = new Intent(Intent.ACTION_PICK);
                                 intentGal.setType("image/*");
                                 startActivityForResult(intentGal, SELECT_FILE);
                                 mBottomSheetDialog.dismiss();
                                 break;
                             case 2:
                                 myProductImage.setImageURI(null);
                                 imageHoldUri = null;
                                 bDrawable = null;
                                 productSymbol.setText(generateItemCode());
                                 myProductImage.setBackgroundDrawable( getResources().getDrawable(R.drawable.bg_rectangle));
                                 mBottomSheetDialog.dismiss();
                                 break;
                             default:
                                 break;
                         }

                     }
                 });
             }
         });

             numberOfClicks = 0;
             // Shows and fills the subcategory spinner for categories that have one, and records
             // in noCategory whether the save step must read it.
             myCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                 @Override
                 public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                     // Matches the visible label exactly and case-sensitively, so each case string
                     // must equal an entry of the category array. Any label not listed here,
                     // including a renamed one, falls to the default branch.
                     switch (parent.getItemAtPosition(position).toString()){
                         case "Properties":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterProperties = ArrayAdapter.createFromResource(getApplicationContext(), R.array.realEstate, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterProperties);
                             noCategory = "";
                             break;
                         case "Taxi":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterTaxi = ArrayAdapter.createFromResource(getApplicationContext(), R.array.taxiOptions, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterTaxi);
                             noCategory = "";
                             break;
                         case "Vehicles":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterVehicles = ArrayAdapter.createFromResource(getApplicationContext(), R.array.vehicles, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterVehicles);
                             noCategory = "";
                             break;
                         case "Butchery and Grocery":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterButchery = ArrayAdapter.createFromResource(getApplicationContext(), R.array.butchery, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterButchery);
                             noCategory = "";
                             break;
                         case "Farm Produce":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterFarmProduce = ArrayAdapter.createFromResource(getApplicationContext(), R.array.farmProduce, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterFarmProduce);
                             noCategory = "";
                             break;
                         case "Pets":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterAnimals = ArrayAdapter.createFromResource(getApplicationContext(), R.array.animalsPets, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterAnimals);
                             noCategory = "";
                             break;
                         case "Buy my loan":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterLoan = ArrayAdapter.createFromResource(getApplicationContext(), R.array.loanOptions, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterLoan);
                             noCategory = "";
                             break;
                         case "Mobile Phones and Accessories":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterMobiles = ArrayAdapter.createFromResource(getApplicationContext(), R.array.mobilePhones, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterMobiles);
                             noCategory = "";
                             break;
                         case "Fashion and Beauty":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterFashion = ArrayAdapter.createFromResource(getApplicationContext(), R.array.fashionItems, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterFashion);
                             noCategory = "";
                             break;
                         case "Electronics and Home Appliances":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterElectronic = ArrayAdapter.createFromResource(getApplicationContext(), R.array.electronicItems, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterElectronic);
                             noCategory = "";
                             break;
                         case "Mechanics":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterMechanics = ArrayAdapter.createFromResource(getApplicationContext(), R.array.mechanics, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterMechanics);
                             noCategory = "";
                             break;
                         case "Hobbies, Music, Art and Books":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterHobbies = ArrayAdapter.createFromResource(getApplicationContext(), R.array.hobbiesArt, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterHobbies);
                             noCategory = "";
                             break;
                         case "Business and Industrial":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterBusiness = ArrayAdapter.createFromResource(getApplicationContext(), R.array.repairConstruction, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterBusiness);
                             noCategory = "";
                             break;
                         case "Kids and Babies":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterBabies = ArrayAdapter.createFromResource(getApplicationContext(), R.array.babiesKids, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterBabies);
                             noCategory = "";
                             break;
                         case "Food and Beverages":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterFood = ArrayAdapter.createFromResource(getApplicationContext(), R.array.agricultureFood, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterFood);
                             noCategory = "";
                             break;
                         case "Trucks and Pickups for Hire":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterTrucks = ArrayAdapter.createFromResource(getApplicationContext(), R.array.trucksandpickup, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterTrucks);
                             noCategory = "";
                             break;
                         case "Services":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterServices = ArrayAdapter.createFromResource(getApplicationContext(), R.array.jobApplications, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterServices);
                             noCategory = "";
                             break;
                         case "Home and Garden":
                             mySubCategory.setVisibility(View.VISIBLE);
                             ArrayAdapter<CharSequence> mListAdapterHome = ArrayAdapter.createFromResource(getApplicationContext(), R.array.homeGarden, android.R.layout.simple_list_item_1);
                             mySubCategory.setAdapter(mListAdapterHome);
                             noCategory = "";
                             break;
                         // For a category with no subcategories the spinner is hidden and the
                         // category label itself is kept for saving.
                         default:
                             mySubCategory.setVisibility(View.GONE);
                             noCategory = myCategory.getItemAtPosition(position).toString();
                             break;
                     }
                 }

                 @Override
                 public void onNothingSelected(AdapterView<?> adapterView) {

                 }
             });
         }
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Runs in two stages. Picker and camera results first launch the cropper, and the
            // cropper's own result, arriving on a later call with
            // CROP_IMAGE_ACTIVITY_REQUEST_CODE, stores the image in the slot named by imageName.
            super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick or capture, matches no branch
        // and is ignored.
        if(requestCode == SELECT_FILE && resultCode == RESULT_OK){
            // The main-image gallery path starts the cropper without FIT_CENTER. All other starts
            // in this chain set it.
            CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).start(NewProduct.this);
        } else if(requestCode == REQUEST_CAMERA && resultCode == RESULT_OK){
            // Camera results use the stored cameraUri, since a capture written to EXTRA_OUTPUT
            // returns no image URI in data.
            CropImage.activity(cameraUri).setGuidelines(CropImageView.Guidelines.ON).setScaleType(CropImageView.ScaleType.FIT_CENTER).start(NewProduct.this);
        } else if(requestCode == REQUEST_CAMERA1 && resultCode == RESULT_OK){
            CropImage.activity(cameraUri).setGuidelines(CropImageView.Guidelines.ON).setScaleType(CropImageView.ScaleType.FIT_CENTER).start(NewProduct.this);
        } else if(requestCode == SELECT_FILE1 && resultCode == RESULT_OK){
            CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).setScaleType(CropImageView.ScaleType.FIT_CENTER).start(NewProduct.this);
        } else if(requestCode == REQUEST_CAMERA2 && resultCode == RESULT_OK){
            CropImage.activity(cameraUri).setGuidelines(CropImageView.Guidelines.ON).setScaleType(CropImageView.ScaleType.FIT_CENTER).start(NewProduct.this);
        } else if(requestCode == SELECT_FILE2 && resultCode == RESULT_OK){
            CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).setScaleType(CropImageView.ScaleType.FIT_CENTER).start(NewProduct.this);
        } else if(requestCode == REQUEST_CAMERA3 && resultCode == RESULT_OK){
            CropImage.activity(cameraUri).setGuidelines(CropImageView.Guidelines.ON).setScaleType(CropImageView.ScaleType.FIT_CENTER).start(NewProduct.this);
        } else if(requestCode == SELECT_FILE3 && resultCode == RESULT_OK){
            CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).setScaleType(CropImageView.ScaleType.FIT_CENTER).start(NewProduct.this);
        } else if(requestCode == REQUEST_CAMERA4 && resultCode == RESULT_OK){
            CropImage.activity(cameraUri).setGuidelines(CropImageView.Guidelines.ON).setScaleType(CropImageView.ScaleType.FIT_CENTER).start(NewProduct.this);
        } else if(requestCode == SELECT_FILE4 && resultCode == RESULT_OK){
            CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).setScaleType(CropImageView.ScaleType.FIT_CENTER).start(NewProduct.this);
        } else if(requestCode == REQUEST_CAMERA5 && resultCode == RESULT_OK){
            CropImage.activity(cameraUri).setGuidelines(CropImageView.Guidelines.ON).setScaleType(CropImageView.ScaleType.FIT_CENTER).start(NewProduct.this);
        } else if(requestCode == SELECT_FILE5 && resultCode == RESULT_OK){
            CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).setScaleType(CropImageView.ScaleType.FIT_CENTER).start(NewProduct.this);
        }
        // A separate if, not part of the chain above, because the crop request code never equals
        // any of the pick or camera codes.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // Slot tags are digit strings, so equalsIgnoreCase acts as a plain equality test
                // here.
                if (imageName.equalsIgnoreCase("6")) {
                    Uri resultUri = result.getUri();
                    imageHoldUri = resultUri;
                    myProductImage.setImageURI(resultUri);
                    // A picture replaces the text symbol, so the symbol is blanked whenever any
                    // slot gets an image.
                    productSymbol.setText("");
                } else if(imageName.equalsIgnoreCase("5")) {
                    Uri resultUri = result.getUri();
                    imageHoldUri5 = resultUri;
                    imageView5.setImageURI(resultUri);
                    productSymbol.setText("");
                } else if(imageName.equalsIgnoreCase("4")) {
                    Uri resultUri = result.getUri();
                    imageHoldUri4 = resultUri;
                    imageView4.setImageURI(resultUri);
                    productSymbol.setText("");
                } else if(imageName.equalsIgnoreCase("3")) {
                    Uri resultUri = result.getUri();
                    imageHoldUri3 = resultUri;
                    imageView3.setImageURI(resultUri);
                    productSymbol.setText("");
                } else if(imageName.equalsIgnoreCase("2")) {
                    Uri resultUri = result.getUri();
                    imageHoldUri2 = resultUri;
                    imageView2.setImageURI(resultUri);
                    productSymbol.setText("");
                } else {
                   Uri resultUri = result.getUri();
                   imageHoldUri1 = resultUri;
                   imageView1.setImageURI(resultUri);
                   productSymbol.setText("");
               }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A failed crop leaves the slot and its stored URI as they were and only reports
                // the error.
                Toast.makeText(NewProduct.this, "Cannot use this picture.\n Error: " + result.getError().toString(), Toast.LENGTH_LONG).show();
            }
        }

   }
        /**
         * Returns the whole name. It is called only when the name is one character long.
         */
        public String generateItemCodeAlpha() {
            return productName.getText().toString();
             }
        /**
         * For example "Maize" gives "Ma".
         */
        public String generateItemCode() {
            String name = productName.getText().toString();
            // Names shorter than two characters are used whole
            return name.length() < 2 ? name : name.substring(0,2);
        }
        /**
         * A new file in the cache folder for the camera app to write its photo to, shared through
         * the app's FileProvider. The camera returns no data, so the crop starts from this file.
         */
        public Uri newCameraUri() {
            // The file is not created here; the camera app writes it. Because the name includes
            // the current milliseconds, repeated captures get separate files. Each call overwrites
            // cameraUri, so only the latest capture can be cropped. getUriForFile throws
            // IllegalArgumentException when the authority or the cache path is not set up for the
            // provider.
            cameraUri = FileProvider.getUriForFile(this, "com.dalrizo.lani.fileprovider",
                    new File(getCacheDir(), "camera" + System.currentTimeMillis() + ".jpg"));
            return cameraUri;
        }
     @Override
     public boolean onCreateOptionsMenu(Menu menu) {
         // Inflate the menu; this adds items to the action bar if it is present.
         getMenuInflater().inflate(R.menu.save_menu, menu);
         // Returning true lets the menu appear. save_menu supplies the action_save item handled
         // below.
         return true;
     }
     @Override
     public boolean onOptionsItemSelected(final MenuItem item) {
         // Every case falls through to the superclass call at the end, so that call's return value
         // is what the menu system sees.
         switch (item.getItemId()) {
             case R.id.action_save:
                 // Each failed check sets an error on its field and breaks out before the item is
                 // disabled, so the user can fix the input and tap save again.
                 if(nameUsed.getText().length() == 0) {
                     nameUsed.setError("This field cannot be empty!");
                     break;
                 }
                 if (sellingPrice.getText().length() == 0) {
                     sellingPrice.setError("This field cannot be empty!");
                    break;
                 }
                 // A new ID is made on every attempt that passes the empty checks, including
                 // attempts that then fail on the price.
                 productID = generateProduct();
                 productNameString = nameUsed.getText().toString();
                 try {
                     // Double.valueOf trims surrounding whitespace and accepts forms such as
                     // "12.50" (12.5) or "1e3" (1000.0). Text it cannot parse is reported on the
                     // price field.
                     productSP = Double.valueOf(sellingPrice.getText().toString());
                 } catch (NumberFormatException ex) {
                     sellingPrice.setError("Please enter a valid amount!");
                     break;
                 }
                 // Empty noCategory means a subcategory list is showing, so its selected entry
                 // becomes the stored category. For example "Taxi" stores the chosen taxi option,
                 // not "Taxi".
                 if (noCategory.equalsIgnoreCase("")) {
                     productCategory = mySubCategory.getSelectedItem().toString();
                 } else {
                     productCategory = myCategory.getSelectedItem().toString();
                 }
                 // A blank quantity is stored as 0. Otherwise the text is parsed as a whole
                 // number.
                 if(quantitySet.getText().length() == 0){
                     productQuantity = 0;
                 } else {
                     productQuantity = Integer.valueOf(quantitySet.getText().toString());
                 }
                 // Five y letters make SimpleDateFormat zero-pad the year to five digits, and MMMM
                 // gives the full month name in the default locale.
                 productDateString = new SimpleDateFormat("yyyyy.MMMM.dd").format(new Date());
                 // Twelve-hour clock with an AM/PM marker.
                 productTime = new SimpleDateFormat("hh:mm aaa").format(new Date());
                 // Disabled so repeated taps cannot queue duplicate documents. Only a failed save
                 // enables it again.
                 item.setEnabled(false);
                 // With no image in any slot, the record is saved with every image field null and
                 // nothing is uploaded. The toast appears once the write is stored, and the activity
                 // stays open.
                 if (imageHoldUri == null && imageHoldUri1 == null && imageHoldUri2 == null
                         && imageHoldUri3 == null && imageHoldUri4 == null && imageHoldUri5 == null) {
                      // The catch handles only exceptions thrown while building or starting the
                      // write. Asynchronous write failures reach the failure listener instead.
                      try {
                     FirebaseFirestore db = FirebaseFirestore.getInstance();
                         // Arguments after the ID and name are seven image-name slots, all null
                         // here, followed by category, price, the type label "Product", quantity,
                         // date and employee reference.
                         productDB mProducts =
                            new productDB(productID, productNameString, null, null, null, null,
                                     null, null, null,
                                     productCategory, productSP, "Product",
                                     productQuantity, productDateString, myPref.getEmployeeReference());
                             // add() creates a document with a Firestore-generated ID. productID
                             // is stored as a field, not as the document key.
                             db.collection("Items")
                                      .add(mProducts)
                                      .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                          @Override
                                          public void onComplete(@NonNull Task<DocumentReference> task) {
                                              if (task.isSuccessful()) {
                                                  Toast.makeText(NewProduct.this, "Product Added successfully!", Toast.LENGTH_LONG).show();
                                              }
                                          }
                                      })
                                      .addOnFailureListener(new OnFailureListener() {
                                          @Override
                                          public void onFailure(@NonNull Exception e) {
                                              // Re-enabling the item lets the user retry after a
                                              // failed write.
                                              item.setEnabled(true);
                                              Toast.makeText(NewProduct.this, "Cannot add product.\n Error: " + e.toString(), Toast.LENGTH_LONG).show();
                                          }
                                      });
                         } catch (Exception ex) {
                             item.setEnabled(true);
                             Toast.makeText(NewProduct.this, "Cannot add product.\n Error: " + ex.toString(), Toast.LENGTH_LONG).show();
                         }
                    } else {
                     // Slots without a chosen image fall back to the launcher icon
                     Uri path = Uri.parse("android.resource://com.dalrizo.lani/mipmap/ic_launcher");
                     // These assignments stay on the fields after this call, so a later save from
                     // the same screen finds no null slot and takes this upload branch again.
                     if(imageHoldUri == null){
                         imageHoldUri = path;
                     }
                     if(imageHoldUri1 == null){
                         imageHoldUri1 = path;
                     }
                     if(imageHoldUri2 == null){
                         imageHoldUri2 = path;
                     }
                     if(imageHoldUri3 == null){
                         imageHoldUri3 = path;
                     }
                     if(imageHoldUri4 == null){
                         imageHoldUri4 = path;
                     }
                     if(imageHoldUri5 == null){
                         imageHoldUri5 = path;
                     }
                    // Object names come from the last path segment of each URI. Every slot left on
                    // the launcher fallback gets the same name, "Item Images/ic_launcher", so
                    // those uploads all target one object.
                    StorageReference imageRef = storageRef.child("Item Images/" + imageHoldUri.getLastPathSegment());
                    StorageReference imageRef1 = storageRef.child("Item Images/" + imageHoldUri1.getLastPathSegment());
                    StorageReference imageRef2 = storageRef.child("Item Images/" + imageHoldUri2.getLastPathSegment());
                    StorageReference imageRef3 = storageRef.child("Item Images/" + imageHoldUri3.getLastPathSegment());
                    StorageReference imageRef4 = storageRef.child("Item Images/" + imageHoldUri4.getLastPathSegment());
                    StorageReference imageRef5 = storageRef.child("Item Images/" + imageHoldUri5.getLastPathSegment());
                    // All six uploads start here at once and run in parallel. The nested listeners
                    // below only wait for each to finish, in the order slots 1 to 5 and then the
                    // main image. onComplete fires on failure as well as success, so the last one
                    // writes the Firestore record only when every upload succeeded.
                    UploadTask uploadTask = imageRef.putFile(imageHoldUri);
                    UploadTask uploadTask1 = imageRef1.putFile(imageHoldUri1);
                    UploadTask uploadTask2 = imageRef2.putFile(imageHoldUri2);
                    UploadTask uploadTask3 = imageRef3.putFile(imageHoldUri3);
                    UploadTask uploadTask4 = imageRef4.putFile(imageHoldUri4);
                    UploadTask uploadTask5 = imageRef5.putFile(imageHoldUri5);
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
                                                                     // The main image's task is awaited last. When this
                                                                     // innermost listener runs, all six tasks have
                                                                     // finished, so checking isSuccessful on each is
                                                                     // meaningful.
                                                                     uploadTask.addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                                                                         @Override
                                                                         public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                                                             // Checked in the order main, then 1 to 5. Only the
                                                                             // first failed upload is reported, and the record is
                                                                             // not written.
                                                                             for (UploadTask upload : new UploadTask[]{uploadTask, uploadTask1, uploadTask2, uploadTask3, uploadTask4, uploadTask5}) {
                                                                                 if (!upload.isSuccessful()) {
                                                                                     item.setEnabled(true);
                                                                                     Toast.makeText(NewProduct.this, "Cannot add product.\n Error: " + upload.getException().toString(), Toast.LENGTH_LONG).show();
                                                                                     return;
                                                                                 }
                                                                             }
                                                                             try {
                                                                                 FirebaseFirestore db = FirebaseFirestore.getInstance();
                                                                                 // Only the last path segments are stored, the same
                                                                                 // names used for the Storage objects, so a reader
                                                                                 // must prefix "Item Images/" to find each file. The
                                                                                 // seventh image field is null, as in the no-image
                                                                                 // branch.
                                                                                 productDB mProducts = new productDB(productID, productNameString,
                                                                                         imageHoldUri.getLastPathSegment(),
                                                                                         imageHoldUri1.getLastPathSegment(),
                                                                                         imageHoldUri2.getLastPathSegment(),
                                                                                         imageHoldUri3.getLastPathSegment(),
                                                                                         imageHoldUri4.getLastPathSegment(),
                                                                                         imageHoldUri5.getLastPathSegment(),
                                                                                         null,
                                                                                         productCategory, productSP, "Product",
                                                                                         productQuantity, productDateString, myPref.getEmployeeReference());
                                                                                 // Same collection and document shape as the no-image
                                                                                 // branch, except that the image names are filled in.
                                                                                 db.collection("Items")
                                                                                         .add(mProducts)
                                                                                         .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                                                                             @Override
                                                                                             public void onComplete(@NonNull Task<DocumentReference> task) {

                                                                                                 // The activity closes only once the Firestore write
                                                                                                 // has succeeded. onComplete also runs when the write
                                                                                                 // fails, which the failure listener reports.
                                                                                                 if (task.isSuccessful()) {
                                                                                                     // Unlike the no-image branch, a successful save here
                                                                                                     // also closes the screen.
                                                                                                     Toast.makeText(NewProduct.this, "Product Added successfully!", Toast.LENGTH_LONG).show();
                                                                                                     finish();
                                                                                                 }
                                                                                             }
                                                                                         })
                                                                                         .addOnFailureListener(new OnFailureListener() {
                                                                                             @Override
                                                                                             public void onFailure(@NonNull Exception e) {
                                                                                                 // The uploaded files stay in Storage when the record
                                                                                                 // write fails. A retry uploads them again under the
                                                                                                 // same names.
                                                                                                 item.setEnabled(true);
                                                                                                 Toast.makeText(NewProduct.this, "Cannot add product.\n Error: " + e.toString(), Toast.LENGTH_LONG).show();
                                                                                             }
                                                                                         });
                                                                             } catch (Exception ex) {
                                                                                 // Catches exceptions thrown while building the
                                                                                 // record or starting the write. The item is
                                                                                 // re-enabled, as in the other failure paths.
                                                                                 item.setEnabled(true);
                                                                                 Toast.makeText(NewProduct.this, "Cannot add product.\n Error: " + ex.toString(), Toast.LENGTH_LONG).show();
                                                                             }
                                                                         }
                                                                     }).addOnFailureListener(new OnFailureListener() {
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
                     // Reached after the save work has only been started. The uploads and the
                     // write finish later in their listeners.
                     break;
             // The up arrow closes the screen directly, and any unsaved input is dropped.
             case android.R.id.home:
                 finish();
                 item.setEnabled(false);
                 break;
             default:
                 break;
         }
         return super.onOptionsItemSelected(item);
     }
     /**
      * Builds "Pr-" followed by a random number from 0 to 1000, then the four-digit year, then the
      * month number without padding. For example random 42 in March adds "42", the year and "3".
      * The random part can be 1 to 4 digits long.
      */
     public String generateProduct() {
         int year = Calendar.getInstance().get(Calendar.YEAR);
         int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
         StringBuilder tempProductCode = new StringBuilder();
         tempProductCode.append("Pr-");
         tempProductCode.append(randomInteger(0, 1000));
         tempProductCode.append(year);
         tempProductCode.append(month);
         return tempProductCode.toString();

     }
     /**
      * nextInt(n) returns 0 to n-1, so adding min gives a value from min to max inclusive. For (0,
      * 1000) that is 1001 possible values. A new Random is created on each call.
      */
     public int randomInteger(int min, int max) {
         Random updateRandom = new Random();
         return updateRandom.nextInt((max - min) + 1) + min;
     }
 }
