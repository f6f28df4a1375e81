package com.dalrizo.lani;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the host does for the app in the tests: starts it, runs its main thread, holds its data. */
final class Host {

    private Host() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh document store and the content providers that Robolectric does not create. */
    static void reset() throws Exception {
        Field instance = FirebaseFirestore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
        // FileProvider keeps its folders from the first test; each test has folders of its own.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        Robolectric.buildContentProvider(FileProvider.class).create(context().getPackageManager()
                .getProviderInfo(new ComponentName(context(), FileProvider.class), PackageManager.GET_META_DATA));
    }

    /** Starts the manifest's launcher activity, as the launcher would. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws Exception {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that the given one asked for last. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Permission requests go to the system's permission screen, not to an app activity.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        settle();
        return controller;
    }

    /** Runs the main thread until nothing is due within the next half second. */
    static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main thread, letting other threads work too, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        if (!condition.call()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Adds a document through the store, as the app does, and returns its id. */
    static String add(String collection, Object document) {
        Task<DocumentReference> task = FirebaseFirestore.getInstance().collection(collection).add(document);
        settle();
        return task.getResult().getId();
    }

    /** Stores a picture under "Item Images/", as saving an item does. */
    static void upload(String name, String picture) {
        FirebaseStorage.getInstance().getReference().child("Item Images/" + name).putFile(Uri.fromFile(new File(picture)));
        settle();
    }

    static userAccountDB business(String name, String latitude, String longitude, String telephone) {
        userAccountDB user = new userAccountDB();
        user.businessName = name;
        user.bLatitude = latitude;
        user.bLongitude = longitude;
        user.userTelephone = telephone;
        return user;
    }

    /** An item with no pictures, as NewProduct and NewServices save one. */
    static productDB item(String name, String category, double price, String kind, String owner) {
        return new productDB("Pr-1", name, null, null, null, null, null, null, null,
                category, price, kind, 1, "02026.December.17", owner);
    }

    /** The fragment on show in MainActivity's container. */
    static Fragment shown(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The rows of the grid's map: the camera line, then one row a marker. */
    static List<String> map(Activity main) {
        Fragment map = shown(main).getChildFragmentManager().findFragmentById(R.id.map);
        return texts(((ViewGroup) map.getView()).getChildAt(0));
    }

    /** Taps the grid tile with this title. */
    static void tapTile(Activity main, String title) {
        GridView grid = main.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (title.equals(((TextView) tile.findViewById(R.id.text)).getText().toString())) {
                tile.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** Taps the marker row with this title on the grid's map. */
    static void tapMarker(Activity main, String title) {
        Fragment map = shown(main).getChildFragmentManager().findFragmentById(R.id.map);
        ViewGroup rows = (ViewGroup) ((ViewGroup) map.getView()).getChildAt(0);
        for (int i = 1; i < rows.getChildCount(); i++) {
            if (title.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    /** The texts of the TextViews directly inside a group, in order. */
    static List<String> texts(View group) {
        List<String> texts = new ArrayList<>();
        ViewGroup parent = (ViewGroup) group;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) parent.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }
}
