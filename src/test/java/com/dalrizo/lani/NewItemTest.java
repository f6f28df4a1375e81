/*
 * Drives the new-product and new-service forms the way a user reaches them: bottom navigation on
 * the main screen, the list screen's add button, then typing, spinner choices, pictures and the
 * save menu item. After each save the tests read the Items collection back for the reference
 * "owner-1" and check the stored fields. For pictures they also check that Storage holds a
 * non-empty file under "Item Images/". The helpers are used in a fixed order: open returns the
 * form, select sets a spinner by its label, and choose or remove answers the image sheet that a
 * picture view's click has just opened. items and only then query and unpack the saved records.
 */
package com.dalrizo.lani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A new product or service, with its pictures, lands in Items and Storage. */
@RunWith(RobolectricTestRunner.class)
public class NewItemTest {

    /**
     * Row positions in the image sheet's list, passed as both position and id to performItemClick.
     * choose also branches on CAMERA, so each value must match the row it names.
     */
    private static final int CAMERA = 0;
    private static final int GALLERY = 1;
    private static final int REMOVE = 2;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        // Saved items are looked up by this same reference through items("owner-1"). The tests
        // that expect zero items rely on Host.reset having run first.
        new applicationPreferences(Host.context()).assignEmployeeReference("owner-1");
    }

    @Test
    public void aRestaurantsProductIsSavedWithItsGalleryPicture() throws Exception {
        NewProduct product = (NewProduct) open(R.id.navigation_products, ViewProduct.class, NewProduct.class);
        ((EditText) product.findViewById(R.id.Name)).setText("Nshima");
        // Typing a name fills the symbol with its first two letters: "Nshima" gives "Ns".
        assertEquals("Ns", ((TextView) product.findViewById(R.id.productSymbol)).getText().toString());
        ((EditText) product.findViewById(R.id.costRequired)).setText("40");
        ((EditText) product.findViewById(R.id.productQuantity)).setText("3");
        select(product, R.id.productCategory, "Restaurants");

        product.findViewById(R.id.Image).performClick();
        String picture = pickFromGallery(product, "src/main/res/drawable/restaurant.png");
        // Once a picture is chosen the symbol text is emptied, so the picture takes the letters'
        // place.
        assertEquals("", ((TextView) product.findViewById(R.id.productSymbol)).getText().toString());

        // Saving goes through the action bar menu. The Firestore write and Storage upload finish
        // only after Host.settle, so every assertion on the toast, finishing or stored data comes
        // after it.
        shadowOf(product).clickMenuItem(R.id.action_save);
        Host.settle();

        assertEquals("Product Added successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(product.isFinishing());
        productDB saved = only(items("owner-1"));
        assertEquals("Nshima", saved._productName);
        assertEquals("Restaurants", saved._productCategory);
        // The price is stored as a Double, so the typed "40" compares equal to Double.valueOf(40)
        // and not to an int.
        assertEquals(Double.valueOf(40), saved._productSP);
        assertEquals(3, saved._productQuantity);
        assertEquals("Product", saved._productOrService);
        // The stored name is the cropped file's last path segment as returned by choose, not the
        // source drawable's file name.
        assertEquals(picture, saved._productImage);
        // The picture's Storage path is "Item Images/" plus that name. The download URL's path is
        // read as a local file whose length must be above zero, so an empty upload fails here.
        Task<Uri> stored = FirebaseStorage.getInstance().getReference().child("Item Images/" + picture).getDownloadUrl();
        Host.settle();
        assertTrue(new File(stored.getResult().getPath()).length() > 0);
    }

    @Test
    public void aTaxiProductIsSavedUnderItsSubCategory() throws Exception {
        NewProduct product = (NewProduct) open(R.id.navigation_products, ViewProduct.class, NewProduct.class);
        ((EditText) product.findViewById(R.id.Name)).setText("Airport run");
        ((EditText) product.findViewById(R.id.costRequired)).setText("250");
        // Choosing Taxi offers the productSubcategories spinner. The sub-category, not "Taxi", is
        // what ends up in _productCategory.
        select(product, R.id.productCategory, "Taxi");
        select(product, R.id.productSubcategories, "Motorbike Taxi");

        shadowOf(product).clickMenuItem(R.id.action_save);
        Host.settle();

        productDB saved = only(items("owner-1"));
        assertEquals("Motorbike Taxi", saved._productCategory);
        // With no picture chosen the main picture field stays null, and a Taxi product still
        // saves; the Taxi service test below shows services do not.
        assertNull(saved._productImage);
    }

    @Test
    public void aProductNeedsANameAndAPrice() throws Exception {
        NewProduct product = (NewProduct) open(R.id.navigation_products, ViewProduct.class, NewProduct.class);
        EditText name = product.findViewById(R.id.Name);
        EditText price = product.findViewById(R.id.costRequired);

        // Each save stops at the first failing field: first the name, then once it is filled, the
        // price.
        shadowOf(product).clickMenuItem(R.id.action_save);
        assertEquals("This field cannot be empty!", name.getError().toString());
        name.setText("Nshima");
        shadowOf(product).clickMenuItem(R.id.action_save);
        assertEquals("This field cannot be empty!", price.getError().toString());
        // "." is not empty, so it passes the empty check but fails the number check, giving the
        // valid-amount error instead.
        price.setText(".");
        shadowOf(product).clickMenuItem(R.id.action_save);
        assertEquals("Please enter a valid amount!", price.getError().toString());
        Host.settle();

        // None of the three attempts wrote a record or closed the form.
        assertEquals(0, items("owner-1").size());
        assertFalse(product.isFinishing());
    }

    @Test
    public void aServiceWithAFixedCostIsSavedWithItsPrice() throws Exception {
        NewServices service = (NewServices) open(R.id.navigation_services, ViewServices.class, NewServices.class);
        ((EditText) service.findViewById(R.id.name)).setText("Water delivery");
        select(service, R.id.serviceCategory, "Water Bowser");
        // fixedCost works as a toggle. While it is on, serviceCost must hold a valid amount before
        // the service saves.
        service.findViewById(R.id.fixedCost).performClick();
        ((EditText) service.findViewById(R.id.serviceCost)).setText("150");

        shadowOf(service).clickMenuItem(R.id.action_save);
        Host.settle();

        // The service form uses its own success text and still stores its price as a Double, with
        // _productOrService set to "Service".
        assertEquals("Service Added successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(service.isFinishing());
        productDB saved = only(items("owner-1"));
        assertEquals("Service", saved._productOrService);
        assertEquals("Water Bowser", saved._productCategory);
        assertEquals(Double.valueOf(150), saved._productSP);
    }

    @Test
    public void aServiceNeedsANameAFixedAmountAndATaxiPicture() throws Exception {
        NewServices service = (NewServices) open(R.id.navigation_services, ViewServices.class, NewServices.class);
        EditText name = service.findViewById(R.id.name);
        EditText cost = service.findViewById(R.id.serviceCost);

        shadowOf(service).clickMenuItem(R.id.action_save);
        assertEquals("This field cannot be empty!", name.getError().toString());

        name.setText("Town trips");
        service.findViewById(R.id.fixedCost).performClick();
        shadowOf(service).clickMenuItem(R.id.action_save);
        // The service form's empty-cost text starts "The field", unlike the product form's "This
        // field".
        assertEquals("The field cannot be empty!", cost.getError().toString());
        cost.setText(".");
        shadowOf(service).clickMenuItem(R.id.action_save);
        assertEquals("Please enter a valid amount!", cost.getError().toString());

        // A second click turns fixed cost off, so the invalid "." no longer blocks the save and
        // the check moves on to the picture.
        service.findViewById(R.id.fixedCost).performClick();
        // A Taxi category with a Taxi sub-category needs a main picture. With none chosen the save
        // shows a toast, writes nothing and leaves the form open.
        select(service, R.id.serviceCategory, "Taxi");
        select(service, R.id.productSubcategories, "Taxi");
        shadowOf(service).clickMenuItem(R.id.action_save);
        Host.settle();

        assertEquals("Please ensure you put your picture!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, items("owner-1").size());
        assertFalse(service.isFinishing());
    }

    @Test
    public void aSubCategoryChosenAfterACategoryWithoutOneIsTheOneSaved() throws Exception {
        NewProduct product = (NewProduct) open(R.id.navigation_products, ViewProduct.class, NewProduct.class);
        ((EditText) product.findViewById(R.id.Name)).setText("Hatchback");
        ((EditText) product.findViewById(R.id.costRequired)).setText("9000");
        // Restaurants is picked first and then replaced by Vehicles. The sub-category chosen
        // afterwards is what must be saved, with no trace of the earlier category.
        select(product, R.id.productCategory, "Restaurants");
        select(product, R.id.productCategory, "Vehicles");
        select(product, R.id.productSubcategories, "Cars");
        shadowOf(product).clickMenuItem(R.id.action_save);
        Host.settle();

        NewServices service = (NewServices) open(R.id.navigation_services, ViewServices.class, NewServices.class);
        ((EditText) service.findViewById(R.id.name)).setText("Spraying");
        // The service form gets the same check: Water Bowser, then Vehicles, then the sub-category
        // "Spare Parts".
        select(service, R.id.serviceCategory, "Water Bowser");
        select(service, R.id.serviceCategory, "Vehicles");
        select(service, R.id.productSubcategories, "Spare Parts");
        shadowOf(service).clickMenuItem(R.id.action_save);
        Host.settle();

        List<String> categories = new ArrayList<>();
        for (productDB saved : items("owner-1")) {
            categories.add(saved._productCategory);
        }
        // The product was saved before the service, and the list is compared in the order the
        // query returns them.
        assertEquals(Arrays.asList("Cars", "Spare Parts"), categories);
    }

    @Test
    public void aRemovedPictureIsNotSavedAndACameraPictureIsSavedWithoutAMainOne() throws Exception {
        NewProduct product = (NewProduct) open(R.id.navigation_products, ViewProduct.class, NewProduct.class);
        ((EditText) product.findViewById(R.id.Name)).setText("Nshima");
        ((EditText) product.findViewById(R.id.costRequired)).setText("40");
        select(product, R.id.productCategory, "Restaurants");
        // The first Image click opens the sheet for a gallery pick. The second opens it again so
        // remove can clear that picture.
        product.findViewById(R.id.Image).performClick();
        String removed = pickFromGallery(product, "src/main/res/drawable/restaurant.png");
        product.findViewById(R.id.Image).performClick();
        remove();
        // The second picture slot takes a camera photo while the main slot is empty.
        product.findViewById(R.id.productImage1).performClick();
        String photo = choose(product, CAMERA, "src/main/res/drawable/foodnbev.png");

        shadowOf(product).clickMenuItem(R.id.action_save);
        Host.settle();

        assertTrue(product.isFinishing());
        productDB saved = only(items("owner-1"));
        // The removed gallery picture's name must not be stored as the main picture, while the
        // camera photo is saved in the second slot.
        assertFalse(removed.equals(saved._productImage));
        assertEquals(photo, saved._productImage1);
    }

    @Test
    public void aTaxiServiceUnderASubCategoryNeedsAMainPictureThatWasNotRemoved() throws Exception {
        NewServices service = (NewServices) open(R.id.navigation_services, ViewServices.class, NewServices.class);
        ((EditText) service.findViewById(R.id.name)).setText("T");
        select(service, R.id.serviceCategory, "Taxi");
        select(service, R.id.productSubcategories, "Motorbike Taxi");
        service.findViewById(R.id.serviceImage).performClick();
        pickFromGallery(service, "src/main/res/drawable/taxi.png");
        service.findViewById(R.id.serviceImage).performClick();
        remove();
        // A one-letter name yields a one-letter symbol. Removing the picture brings the symbol
        // text back.
        assertEquals("T", ((TextView) service.findViewById(R.id.serviceSymbol)).getText().toString());

        shadowOf(service).clickMenuItem(R.id.action_save);
        Host.settle();
        // A removed main picture counts as no picture, so a Taxi service under the Motorbike Taxi
        // sub-category is refused.
        assertEquals("Please ensure you put your picture!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, items("owner-1").size());

        // Switching to Water Bowser drops the main-picture rule, so a camera photo in the second
        // slot is enough to save.
        select(service, R.id.serviceCategory, "Water Bowser");
        service.findViewById(R.id.serviceImage1).performClick();
        String photo = choose(service, CAMERA, "src/main/res/drawable/waterbowser.png");
        shadowOf(service).clickMenuItem(R.id.action_save);
        Host.settle();

        assertTrue(service.isFinishing());
        assertEquals(photo, only(items("owner-1"))._productImage1);
    }

    @Test
    public void aPictureThatCannotBeUploadedStopsTheSave() throws Exception {
        NewProduct product = (NewProduct) open(R.id.navigation_products, ViewProduct.class, NewProduct.class);
        ((EditText) product.findViewById(R.id.Name)).setText("Nshima");
        ((EditText) product.findViewById(R.id.costRequired)).setText("40");
        product.findViewById(R.id.Image).performClick();
        String picture = pickFromGallery(product, "src/main/res/drawable/restaurant.png");
        // The cropped picture lives in the form's cache directory under the name choose returned.
        // Deleting it makes the upload fail.
        assertTrue(new File(product.getCacheDir(), picture).delete());
        shadowOf(product).clickMenuItem(R.id.action_save);
        Host.settle();

        // Both forms report a failed upload with a toast starting "Cannot add product.", and stay
        // open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot add product."));
        assertFalse(product.isFinishing());

        NewServices service = (NewServices) open(R.id.navigation_services, ViewServices.class, NewServices.class);
        ((EditText) service.findViewById(R.id.name)).setText("Town trips");
        service.findViewById(R.id.serviceImage).performClick();
        picture = pickFromGallery(service, "src/main/res/drawable/taxi.png");
        assertTrue(new File(service.getCacheDir(), picture).delete());
        shadowOf(service).clickMenuItem(R.id.action_save);
        Host.settle();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot add product."));
        assertFalse(service.isFinishing());
        // Neither failed save left a record behind.
        assertEquals(0, items("owner-1").size());
    }

    /** From the start: the navigation item, then the list screen's add button. */
    private static Activity open(int navigationItem, Class<? extends Activity> list, Class<? extends Activity> form) throws Exception {
        // Each call starts from a freshly launched main screen and follows the started activities
        // down to the form.
        Activity main = Host.launch();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(navigationItem);
        Activity items = Host.follow(main, list).get();
        items.findViewById(R.id.addItem).performClick();
        return Host.follow(items, form).get();
    }

    /**
     * Finds the entry by the adapter item's toString and selects it. The settle lets the selection
     * listener run, such as filling the sub-category spinner, before the next select. An
     * AssertionError is thrown if no entry matches.
     */
    private static void select(Activity activity, int spinnerId, String entry) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (entry.equals(spinner.getAdapter().getItem(i).toString())) {
                spinner.setSelection(i);
                Host.settle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** Gallery in the open image sheet, then the host's gallery and crop screen; returns the picture's name. */
    private static String pickFromGallery(Activity form, String picture) throws Exception {
        return choose(form, GALLERY, picture);
    }

    /**
     * An option of the open image sheet, then the host's camera or gallery with this picture, then
     * the crop screen; returns the name of the picture that the form keeps.
     */
    private static String choose(Activity form, int option, String picture) throws Exception {
        // The settle lets the sheet opened by the preceding click show, so it is the latest
        // dialog.
        Host.settle();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.myListView);
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
        // The form's request for the camera or gallery, which is answered below as the host app
        // would.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        // A gallery answer carries the picture as a file Uri in its data.
        Intent answer = new Intent().setData(Uri.fromFile(new File(picture)));
        if (option == CAMERA) {
            // The camera app writes the photo where the intent asks and returns no data.
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
            // The photo is copied into the EXTRA_OUTPUT Uri through the form's content resolver,
            // which the form then reads instead of the result data.
            try (OutputStream out = form.getContentResolver().openOutputStream(
                    (Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                Files.copy(new File(picture).toPath(), out);
            }
            answer = null;
        } else {
            assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        }
        // Delivers RESULT_OK for the original request, which makes the form start the crop screen.
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, answer);

        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        // The crop screen runs with the picture and is expected to finish on its own. Its result
        // code and intent are then handed back to the form as the crop request's answer.
        CropImageActivity cropScreen = Host.follow(form, CropImageActivity.class).get();
        assertTrue(cropScreen.isFinishing());
        shadowOf(form).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        Host.settle();
        // The returned name is the last path segment of the crop result's Uri, the same name the
        // form stores and uploads.
        Uri cropped = CropImage.getActivityResult(shadowOf(cropScreen).getResultIntent()).getUri();
        assertNotNull(cropped);
        return cropped.getLastPathSegment();
    }

    /** Remove in the open image sheet. */
    private static void remove() {
        Host.settle();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.myListView);
        // Clicks the REMOVE row of the already open sheet. Settling afterwards lets the form clear
        // the picture and restore its symbol before the next step.
        options.performItemClick(options.getAdapter().getView(REMOVE, null, options), REMOVE, REMOVE);
        Host.settle();
    }

    private static List<productDB> items(String owner) {
        // Only items whose _productReference equals the owner are returned. Settling completes the
        // query before getResult is read.
        Task<QuerySnapshot> query = FirebaseFirestore.getInstance().collection("Items").whereEqualTo("_productReference", owner).get();
        Host.settle();
        List<productDB> items = new ArrayList<>();
        for (DocumentSnapshot document : query.getResult()) {
            items.add(document.toObject(productDB.class));
        }
        return items;
    }

    private static productDB only(List<productDB> items) {
        // Fails unless exactly one item was saved, so a duplicate save also fails the test.
        assertEquals(1, items.size());
        return items.get(0);
    }
}
