/*
 * Seeds Storage with two pictures, Users with one business and Items with one item naming both
 * pictures and that business's id. It then goes from the Restaurants tile through the business's
 * map marker to its screen. There it checks the name, telephone and single listed item, and opens
 * the item's picture viewer. The viewer must show both pictures as thumbnails and put in its large
 * view whichever thumbnail was last tapped, starting with the first.
 */
package com.dalrizo.lani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A marker opens its business, an item opens its pictures. */
@RunWith(RobolectricTestRunner.class)
public class OpenBusinessTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void aMarkerOpensItsBusinessAndAnItemOpensItsPictures() throws Exception {
        Host.upload("front.png", "src/main/res/drawable/restaurant.png");
        Host.upload("side.png", "src/main/res/drawable/foodnbev.png");
        // The id returned here is passed as the item's last constructor argument, which is what
        // ties the item to this business.
        String grill = Host.add("Users", Host.business("Kafue Grill", "-15.41", "28.28", "0977000001"));
        // The third and fourth arguments are the Storage names uploaded above, which the viewer
        // later loads into its two thumbnails.
        Host.add("Items", new productDB("Pr-1", "Nshima", "front.png", "side.png", null, null, null, null,
                null, "Restaurants", 40.0, "Product", 3, "02026.December.17", grill));
        Activity main = Host.launch();
        Host.tapTile(main, "Restaurants");

        Host.tapMarker(main, "Kafue Grill");
        Activity business = Host.follow(main, OpenBusiness.class).get();

        assertEquals("Kafue Grill", ((TextView) business.findViewById(R.id.busName)).getText().toString());
        assertEquals("0977000001", ((TextView) business.findViewById(R.id.telNum)).getText().toString());
        ListView items = business.findViewById(R.id.businessItems);
        assertEquals(1, items.getAdapter().getCount());
        assertEquals("Nshima", ((combineDB) items.getAdapter().getItem(0)).getItemName());
        // The 40.0 price comes back from getCost as the text "40.0".
        assertEquals("40.0", ((combineDB) items.getAdapter().getItem(0)).getCost());

        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        final Activity zoom = Host.follow(business, ZoomImage.class).get();
        // The pictures arrive after the screen opens, so the test waits until all three views hold
        // a bitmap.
        Host.waitFor(() -> bitmap(zoom, R.id.imageView3) != null && bitmap(zoom, R.id.imageView4) != null
                && bitmap(zoom, R.id.myImage) != null);
        // With nothing tapped, the large view shows the very same bitmap object as the first
        // thumbnail.
        assertSame(bitmap(zoom, R.id.imageView3), bitmap(zoom, R.id.myImage));

        zoom.findViewById(R.id.imageView4).performClick();
        // Tapping the second thumbnail swaps the large view to that thumbnail's bitmap.
        Host.waitFor(() -> bitmap(zoom, R.id.imageView4) == bitmap(zoom, R.id.myImage));
        assertNotNull(bitmap(zoom, R.id.myImage));
    }

    private static Bitmap bitmap(Activity activity, int id) {
        ImageView view = activity.findViewById(id);
        // Returns null for an empty view or a non-bitmap drawable, so the wait conditions above
        // treat such a view as not yet loaded.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }
}
