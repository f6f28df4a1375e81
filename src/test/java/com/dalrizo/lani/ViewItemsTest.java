/*
 * Checks the My products and My services screens and the recommend-a-friend form. The list screens
 * show only the current reference's items of their own kind, sorted by name regardless of case. A
 * search box narrows them by a case-insensitive substring, and the add button leads to the
 * matching form. One test checks that a list row reused by the adapter does not keep a picture
 * from the item it showed before. setUp makes "owner-1" the current reference, so items seeded for
 * "owner-2" must never appear.
 */
package com.dalrizo.lani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Recommend a friend, My products, My services. */
@RunWith(RobolectricTestRunner.class)
public class ViewItemsTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
        new applicationPreferences(Host.context()).assignEmployeeReference("owner-1");
    }

    @Test
    public void myProductsListsTheUsersProductsByNameAndTheSearchNarrowsThem() throws Exception {
        Host.add("Items", Host.item("Rice", "Farm Produce", 30, "Product", "owner-1"));
        Host.add("Items", Host.item("apples", "Farm Produce", 10, "Product", "owner-1"));
        Host.add("Items", Host.item("Beans", "Farm Produce", 20, "Product", "owner-1"));
        // A service of the same owner, which the products screen must leave out.
        Host.add("Items", Host.item("Cleaning", "Services", 90, "Service", "owner-1"));
        // Another owner's product, which must also be left out.
        Host.add("Items", Host.item("Tea", "Farm Produce", 5, "Product", "owner-2"));

        Activity products = open(R.id.navigation_products, ViewProduct.class);
        final ListView list = products.findViewById(R.id.myProducts);
        // The sort ignores case: "apples" comes before "Beans" and "Rice".
        assertEquals(Arrays.asList("apples", "Beans", "Rice"), names(list.getAdapter()));

        ((EditText) products.findViewById(R.id.searchProduct)).setText("an");
        Host.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Beans"), names(list.getAdapter()));
        ((EditText) products.findViewById(R.id.searchProduct)).setText("a");
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("apples", "Beans"), names(list.getAdapter()));
        ((EditText) products.findViewById(R.id.searchProduct)).setText("");
        Host.waitFor(() -> list.getAdapter().getCount() == 3);

        // The add button is expected to start the new-product form.
        products.findViewById(R.id.addItem).performClick();
        Host.follow(products, NewProduct.class);
    }

    @Test
    public void aUserWithNoProductsIsToldSo() throws Exception {
        Host.add("Items", Host.item("Tea", "Farm Produce", 5, "Product", "owner-2"));

        Activity products = open(R.id.navigation_products, ViewProduct.class);

        assertEquals(0, ((ListView) products.findViewById(R.id.myProducts)).getAdapter().getCount());
        // With no matching items the list is empty and a toast says so.
        assertEquals("No Data Available!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myServicesListsTheUsersServicesUnderTheirOwnLabelsAndTheSearchNarrowsThem() throws Exception {
        Host.add("Items", Host.item("Rice", "Farm Produce", 30, "Product", "owner-1"));
        Host.add("Items", Host.item("Cleaning", "Services", 90, "Service", "owner-1"));
        Host.add("Items", Host.item("Plumbing", "Services", 120, "Service", "owner-1"));

        Activity services = open(R.id.navigation_services, ViewServices.class);
        final ListView list = services.findViewById(R.id.myProducts);
        // Only the two services are listed, the product being left out.
        assertEquals(Arrays.asList("Cleaning", "Plumbing"), names(list.getAdapter()));

        EditText search = services.findViewById(R.id.searchProduct);
        // "pl" matches "Plumbing" and "cl" matches "Cleaning", so matching ignores case.
        search.setText("pl");
        Host.waitFor(() -> names(list.getAdapter()).equals(Arrays.asList("Plumbing")));
        search.setText("cl");
        Host.waitFor(() -> names(list.getAdapter()).equals(Arrays.asList("Cleaning")));
        search.setText("");
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        // The services screen relabels the shared button and search hint it has in common with the
        // products screen.
        assertEquals("New Service", ((Button) services.findViewById(R.id.addItem)).getText().toString());
        assertEquals("Search Service", ((TextInputLayout) services.findViewById(R.id.mySearch)).getHint().toString());
        services.findViewById(R.id.addItem).performClick();
        Host.follow(services, NewServices.class);
    }

    @Test
    public void aRowReusedForAnItemWithoutAPictureDoesNotGetTheFormerItemsPicture() throws Exception {
        Host.upload("front.png", "src/main/res/drawable/restaurant.png");
        for (String kind : Arrays.asList("Product", "Service")) {
            // For each kind, "Airtime" has a main picture in Storage and "Bundles" has none, so
            // each list holds one item of each.
            Host.add("Items", new productDB("Pr-1", "Airtime", "front.png", null, null, null, null, null,
                    null, "Services", 10.0, kind, 1, "02026.December.17", "owner-1"));
            Host.add("Items", Host.item("Bundles", "Services", 20, kind, "owner-1"));
        }

        for (Class<? extends Activity> screen : Arrays.asList(ViewProduct.class, ViewServices.class)) {
            ListView list = open(screen == ViewProduct.class ? R.id.navigation_products : R.id.navigation_services, screen)
                    .findViewById(R.id.myProducts);
            View row = list.getChildAt(0);
            ImageView picture = row.findViewById(R.id.Image);
            // The row's picture loads after the list appears, so the test waits before keeping
            // that bitmap.
            Host.waitFor(() -> picture.getDrawable() != null);
            Bitmap airtime = ((BitmapDrawable) picture.getDrawable()).getBitmap();

            // Scrolling binds the row to Airtime again, then reuses it for Bundles at once.
            list.getAdapter().getView(0, row, list);
            list.getAdapter().getView(1, row, list);
            // Gives a late Airtime load several chances to finish before the row is checked.
            for (int i = 0; i < 5; i++) {
                Host.settle();
                Thread.sleep(50);
            }

            // Compares bitmaps by identity, so only Airtime's own bitmap fails the test.
            assertNotSame(airtime, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        }
    }

    @Test
    public void recommendNeedsANameAndATelephoneThenThanksAndClears() throws Exception {
        Activity main = Host.launch();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_recommend);
        Host.settle();
        EditText name = main.findViewById(R.id.userName);
        EditText telephone = main.findViewById(R.id.telephone);

        name.setText("Chanda");
        // With only a name filled, the name has no error and only the telephone is marked.
        main.findViewById(R.id.submitButton).performClick();
        assertNull(name.getError());
        assertEquals("This field cannot be empty.", telephone.getError().toString());

        telephone.setText("0977555111");
        main.findViewById(R.id.submitButton).performClick();
        // A successful submit shows the thanks toast and empties both fields.
        assertEquals("Friend Recommended Successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("", name.getText().toString());
        assertEquals("", telephone.getText().toString());
    }

    private static Activity open(int navigationItem, Class<? extends Activity> screen) throws Exception {
        Activity main = Host.launch();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(navigationItem);
        return Host.follow(main, screen).get();
    }

    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The list screens' adapters hold productDB items, so each row's name comes from
            // getProductName.
            names.add(((productDB) adapter.getItem(i)).getProductName());
        }
        return names;
    }
}
