/*
 * Tests the category grid fragment through the launched MainActivity, using Host to seed Firestore
 * and drive the main thread. Each test adds Users businesses and Items documents linked by the
 * returned ids, launches the app, then taps tiles, buttons or dialog buttons. Results are read
 * from the map's rows, where row 0 is the camera line and each later row is one marker title.
 * Location tests grant or deny ACCESS_FINE_LOCATION and feed positions through Robolectric's
 * LocationManager.
 */
package com.dalrizo.lani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The category grid, its search on the map, the deals dialog, my location. */
@RunWith(RobolectricTestRunner.class)
public class FragmentGridTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with a new document store and new content providers, so documents and
        // file folders from earlier tests do not leak in.
        Host.reset();
    }

    @Test
    public void restaurantsPutsAMarkerForEachBusinessWithItemsInIt() throws Exception {
        // Host.add returns the generated document id. Items use it as their owner, which links
        // each item to its business.
        String grill = Host.add("Users", Host.business("Kafue Grill", "-15.41", "28.28", "0977000001"));
        String bakery = Host.add("Users", Host.business("Town Bakery", "-15.42", "28.30", "0977000002"));
        String garage = Host.add("Users", Host.business("Fix It Garage", "-15.43", "28.31", "0977000003"));
        Host.add("Items", Host.item("Nshima", "Restaurants", 40, "Product", grill));
        Host.add("Items", Host.item("Bread", "Restaurants", 12, "Product", bakery));
        // The garage's only item is in another category, so the Restaurants search must leave it
        // out.
        Host.add("Items", Host.item("Service", "Mechanics", 300, "Service", garage));
        Activity main = Host.launch();

        Host.tapTile(main, "Restaurants");

        // subList(1, …) drops the camera line. Comparing as sets checks which markers appear
        // without relying on their order.
        List<String> markers = Host.map(main).subList(1, Host.map(main).size());
        assertEquals(new HashSet<>(Arrays.asList("Kafue Grill", "Town Bakery")), new HashSet<>(markers));
        assertEquals(View.GONE, main.findViewById(R.id.gridView).getVisibility());

        // Clearing the search removes every marker, leaving just the camera line, and brings the
        // grid back.
        main.findViewById(R.id.clearSearch).performClick();
        assertEquals(1, Host.map(main).size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.gridView).getVisibility());
    }

    @Test
    public void ownersWithNoUsersDocumentOrNoCoordinatesGetNoMarker() throws Exception {
        String grill = Host.add("Users", Host.business("Kafue Grill", "-15.41", "28.28", "0977000001"));
        // This business has null coordinates, so it has nowhere to be placed.
        String kitchen = Host.add("Users", Host.business("Home Kitchen", null, null, "0977000005"));
        Host.add("Items", Host.item("Nshima", "Restaurants", 40, "Product", grill));
        Host.add("Items", Host.item("Stew", "Restaurants", 30, "Product", kitchen));
        // This owner id matches no Users document, so its item adds no marker.
        Host.add("Items", Host.item("Chips", "Restaurants", 15, "Product", "no-such-user"));
        Activity main = Host.launch();

        Host.tapTile(main, "Restaurants");

        List<String> markers = Host.map(main).subList(1, Host.map(main).size());
        assertEquals(new HashSet<>(Arrays.asList("Kafue Grill")), new HashSet<>(markers));
    }

    @Test
    public void aTileWithASubListSearchesTheChosenSubCategory() throws Exception {
        String cabs = Host.add("Users", Host.business("City Cabs", "-15.40", "28.27", "0977000004"));
        Host.add("Items", Host.item("Ride", "Motorbike Taxi", 25, "Service", cabs));
        Activity main = Host.launch();

        // Taxi has sub-categories, so tapping it opens the list and a cancel button instead of
        // searching.
        Host.tapTile(main, "Taxi");
        ListView subCategories = main.findViewById(R.id.subcategories);
        assertEquals(View.VISIBLE, subCategories.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cancelButton).getVisibility());
        assertEquals("Motorbike Taxi", subCategories.getAdapter().getItem(1).toString());

        main.findViewById(R.id.cancelButton).performClick();
        assertEquals(View.GONE, subCategories.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.gridView).getVisibility());

        Host.tapTile(main, "Taxi");
        // Clicking position 1 picks "Motorbike Taxi". The settle lets the asynchronous query
        // finish and draw its markers.
        subCategories.performItemClick(subCategories.getAdapter().getView(1, null, subCategories), 1, 1);
        Host.settle();
        assertEquals(Arrays.asList("City Cabs"), Host.map(main).subList(1, Host.map(main).size()));
    }

    @Test
    public void aCategoryWithNoItemsSaysSo() throws Exception {
        Activity main = Host.launch();

        // No item uses this category, so the user gets a toast and the map keeps only its camera
        // line.
        Host.tapTile(main, "Other Categories");

        assertEquals("Businesses with items in this category not found!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Host.map(main).size());
    }

    @Test
    public void theBannerAndTheDealsButtonShowTheDealsOfTheDay() throws Exception {
        Activity main = Host.launch();

        main.findViewById(R.id.myView).performClick();
        assertEquals("Deals of the Day", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Clearing the shadow's dialogs makes the next getLatestAlertDialog return the dialog
        // opened by the second button, not the first.
        ShadowDialog.reset();

        main.findViewById(R.id.makePayments).performClick();
        assertEquals("This section will have the best deals of the day.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void withLocationGrantedEachUpdateRecentresTheMap() throws Exception {
        // The permission is granted before launch, so no request is made and location updates
        // start at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = Host.launch();

        moveTo(main, -15.5, 28.25);

        // Row 0 shows the camera's centre and zoom after the simulated fix.
        assertEquals("Camera: -15.5, 28.25 zoom 12.0", Host.map(main).get(0));
    }

    @Test
    public void grantingThePermissionWhenAskedStartsTheLocationUpdates() throws Exception {
        Activity main = Host.launch();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result goes to the activity, which hands it to the fragment in the container. That
        // mirrors how a real answer arrives.
        main.onRequestPermissionsResult(99, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Host.settle();
        moveTo(main, -15.6, 28.3);

        assertEquals("Camera: -15.6, 28.3 zoom 12.0", Host.map(main).get(0));
    }

    @Test
    public void withoutLocationThePermissionIsAskedForAndADenialSaysSo() throws Exception {
        Activity main = Host.launch();

        // Launching without the permission makes a request, and 99 is its request code.
        assertEquals(99, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(99, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whenTheSystemAsksForARationaleItIsShownBeforeTheRequest() throws Exception {
        // With the rationale flag set, a dialog appears first and no request is made until its
        // positive button is tapped.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        Activity main = Host.launch();

        assertTrue(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals(null, shadowOf(main).getLastRequestedPermission());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals(99, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    /** The device reports a new position. */
    private static void moveTo(Activity main, double latitude, double longitude) {
        // The fix carries the current time and is passed to the listeners registered on the shadow
        // LocationManager. The settle then runs the resulting callbacks on the main thread.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(here);
        Host.settle();
    }
}
