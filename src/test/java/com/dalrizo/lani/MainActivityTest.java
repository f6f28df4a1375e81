/*
 * Checks that launching the app opens MainActivity on the category grid, with 31 tiles and
 * Restaurants at index 8. It then selects each bottom navigation item in turn. The tabs that show
 * fragments are checked through Host.shown after a settle. The tabs that open activities are
 * checked through Host.follow, which fails unless that activity was the one started.
 */
package com.dalrizo.lani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts on the category grid and its navigation opens every screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void startsOnTheCategoryGridAndNavigatesToEachScreen() throws Exception {
        Activity main = Host.launch();
        assertTrue(main instanceof MainActivity);

        GridView grid = main.findViewById(R.id.gridView);
        assertEquals(31, grid.getAdapter().getCount());
        TextView restaurants = grid.getAdapter().getView(8, null, grid).findViewById(R.id.text);
        assertEquals("Restaurants", restaurants.getText().toString());

        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // setSelectedItemId calls the navigation listener as a tap would. The settle is needed
        // because the fragment transaction is committed asynchronously.
        navigation.setSelectedItemId(R.id.navigation_people);
        Host.settle();
        assertTrue(Host.shown(main) instanceof FragmentPeopleLooking);

        navigation.setSelectedItemId(R.id.navigation_recommend);
        Host.settle();
        assertTrue(Host.shown(main) instanceof FragmentRecommend);

        navigation.setSelectedItemId(R.id.navigation_products);
        // follow both checks the started activity and settles, so no separate settle is needed.
        Host.follow(main, ViewProduct.class);
        navigation.setSelectedItemId(R.id.navigation_services);
        Host.follow(main, ViewServices.class);

        // Home replaces the container with a new FragmentGrid.
        navigation.setSelectedItemId(R.id.navigation_home);
        Host.settle();
        assertTrue(Host.shown(main) instanceof FragmentGrid);
    }
}
