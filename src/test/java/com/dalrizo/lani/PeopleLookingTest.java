/*
 * Checks the order-request flow end to end. Place an order writes Search records, and the People
 * Looking tab lists all records under a header for each day, newest day first. Tapping a request
 * opens a dialog whose positive button starts an sms: view intent to the requester's telephone
 * from Users. The tests read the RecyclerView's laid-out children as rows, either a header or a
 * request name, and tap them with real touch events. This is needed because the list reacts to
 * touches and not to click calls. One test also pauses and resumes the tab to check that a tap
 * still opens just one dialog.
 */
package com.dalrizo.lani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/** Place an order writes a request; People Looking lists them by date and texts the requester. */
@RunWith(RobolectricTestRunner.class)
public class PeopleLookingTest {

    /**
     * One day in milliseconds, used to put a seeded record under the day before today.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void ordersShowUnderTheirDateNewestFirstAndProvideTextsTheRequester() throws Exception {
        String mary = Host.add("Users", Host.business("Mary's Shop", "-15.41", "28.28", "0977123456"));
        Date yesterday = new Date(System.currentTimeMillis() - DAY);
        // Records keep their date as text in the "yyyyy.MMMM.dd" pattern, and the list groups rows
        // by it.
        Host.add("Search", new logDB("Search", null, "Any size", new SimpleDateFormat("yyyyy.MMMM.dd").format(yesterday),
                "09:30", null, mary, "Wheelbarrow"));
        // Orders placed from now on carry this business's reference. That is why tapping a new
        // order below texts this business's telephone.
        new applicationPreferences(Host.context()).assignEmployeeReference(mary);
        Activity main = Host.launch();

        placeOrder(main, "Maize seed", "Ten bags");
        placeOrder(main, "Fertiliser", "Two bags");
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_people);
        Host.settle();

        RecyclerView list = main.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        // A row is a header when it has lblListHeader and otherwise a request showing its name in
        // eventID. Only rows laid out as children are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = list.getChildAt(i).findViewById(R.id.lblListHeader);
            TextView name = list.getChildAt(i).findViewById(R.id.eventID);
            rows.add(header != null ? header.getText().toString() : name.getText().toString());
        }
        SimpleDateFormat headerFormat = new SimpleDateFormat("EEEE dd MMMM yyyy");
        // Five rows: today's header, the two new orders, yesterday's header and the seeded
        // request.
        assertEquals(5, rows.size());
        assertEquals(headerFormat.format(new Date()), rows.get(0));
        // The two orders share today's date, so only which names appear under that header is
        // checked, not their order.
        assertEquals(new HashSet<>(Arrays.asList("Maize seed", "Fertiliser")), new HashSet<>(rows.subList(1, 3)));
        assertEquals(Arrays.asList(headerFormat.format(yesterday), "Wheelbarrow"), rows.subList(3, 5));

        // Row 1 is one of today's orders, whose reference is the business's id.
        tap(list, list.getChildAt(1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();

        // Earlier activities, such as the order screens, are also queued, so started intents are
        // skipped until the ACTION_VIEW one.
        Intent sms = shadowOf(main).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(sms.getAction())) {
            sms = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("sms:0977123456", sms.getData().toString());
    }

    @Test
    public void aHeaderOrARequesterWhoIsGoneOffersNothingAndAResumeStillGivesOneDialogATap() throws Exception {
        String mary = Host.add("Users", Host.business("Mary's Shop", "-15.41", "28.28", "0977123456"));
        String today = new SimpleDateFormat("yyyyy.MMMM.dd").format(new Date());
        Host.add("Search", new logDB("Search", null, "Any size", today, "09:30", null, mary, "Wheelbarrow"));
        // This request's reference matches no Users document.
        Host.add("Search", new logDB("Search", null, "Red", today, "08:00", null, "no-such-user", "Bicycle"));
        FragmentActivity main = (FragmentActivity) Host.launch();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_people);
        Host.settle();
        // Back from the SMS app: the screen pauses and resumes.
        Fragment people = Host.shown(main);
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(people, Lifecycle.State.STARTED).commitNow();
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(people, Lifecycle.State.RESUMED).commitNow();
        Host.settle();
        ShadowDialog.reset();

        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Row 0 is the day's header and row 2 the missing user's request. The 09:30 request sits
        // above the 08:00 one, so later times come first within a day.
        tap(list, list.getChildAt(0));
        tap(list, list.getChildAt(2));
        assertEquals("User not found!", ShadowToast.getTextOfLatestToast());
        // Neither the header nor the missing requester opened a dialog; the missing requester only
        // gave a toast.
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        tap(list, list.getChildAt(1));
        // A tap on the known requester opens exactly one dialog even after the resume.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void anEmptyFieldOnPlaceOrderIsMarkedAndNothingIsWritten() throws Exception {
        Activity main = Host.launch();
        Host.tapTile(main, "Place an order");
        PlaceOrder order = Host.follow(main, PlaceOrder.class).get();
        EditText what = order.findViewById(R.id.searchName);
        EditText description = order.findViewById(R.id.searchDescription);

        // Fields are checked in order: the item name first, then the description once the name is
        // filled.
        order.findViewById(R.id.placeOrder).performClick();
        Host.settle();
        assertEquals("This field cannot be empty.", what.getError().toString());

        what.setText("Maize seed");
        order.findViewById(R.id.placeOrder).performClick();
        Host.settle();
        assertEquals("This field cannot be empty.", description.getError().toString());

        // Neither attempt wrote to Search, and the screen stays open.
        Task<QuerySnapshot> search = FirebaseFirestore.getInstance().collection("Search").get();
        Host.settle();
        assertEquals(0, search.getResult().size());
        assertFalse(order.isFinishing());
    }

    private static void placeOrder(Activity main, String what, String description) {
        Host.tapTile(main, "Place an order");
        PlaceOrder order = Host.follow(main, PlaceOrder.class).get();
        ((EditText) order.findViewById(R.id.searchName)).setText(what);
        ((EditText) order.findViewById(R.id.searchDescription)).setText(description);
        order.findViewById(R.id.placeOrder).performClick();
        Host.settle();
        assertEquals("Order Placed Successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
    }

    /** A finger's tap in the middle of a row. */
    private static void tap(RecyclerView list, View row) {
        // Computes the row's centre in the list's coordinates, since getLeft and getTop are
        // relative to the RecyclerView.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point, which the list treats as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.settle();
    }
}
