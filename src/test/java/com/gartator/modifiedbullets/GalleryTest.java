/*
 * Checks that each gallery category lists only its own DATA entries, opens a ViewPager at the
 * tapped image and shares that image as a file. Before each test, the default data is served,
 * external storage is marked mounted so Share can write its file, and a fresh activity is
 * launched.
 */
package com.gartator.modifiedbullets;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.gartator.modifiedbullets.Fragment.BulletQuotesFragment;
import com.gartator.modifiedbullets.Fragment.MainFragment;
import com.gartator.modifiedbullets.Fragment.ModifiedBulletsFragment;
import com.gartator.modifiedbullets.Fragment.ModifiedDetailsFragment;
import com.gartator.modifiedbullets.Fragment.QuotesDetailsFragment;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.gartator.modifiedbullets.AppRun.DATA;
import static com.gartator.modifiedbullets.AppRun.idle;
import static com.gartator.modifiedbullets.AppRun.launch;
import static com.gartator.modifiedbullets.AppRun.rows;
import static com.gartator.modifiedbullets.AppRun.serve;
import static com.gartator.modifiedbullets.AppRun.shown;
import static com.gartator.modifiedbullets.AppRun.tap;
import static com.gartator.modifiedbullets.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3: a category's images in a grid, the pager at the tapped one, and Share. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    AppCompatActivity activity;

    @Before
    public void start() throws Exception {
        serve(DATA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = launch();
    }

    @Test
    public void modifiedBulletsOpensThePagerAtTheTappedImageAndShares() throws Exception {
        // The Modified Bullets screen is reached from its home tile. The Back presses below then
        // unwind the stack one screen at a time: details, then grid, then home.
        tap(activity.findViewById(R.id.modified_bullets));
        openSecondAndShare(ModifiedDetailsFragment.class);

        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof ModifiedBulletsFragment);
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof MainFragment);
    }

    @Test
    public void bulletQuotesOpensThePagerAtTheTappedImageAndShares() throws Exception {
        // Bullet Quotes is opened from the options menu rather than from a tile.
        shadowOf(activity).clickMenuItem(R.id.action_quotes);
        idle();
        assertTrue(shown(activity) instanceof BulletQuotesFragment);
        openSecondAndShare(QuotesDetailsFragment.class);
    }

    @Test
    public void anEmptyQuotesListIsReported() throws Exception {
        // Renaming the category leaves no entry under Bullet Quotes, so the list comes back empty.
        // The screen must report this and hide its loading view instead of spinning.
        serve(DATA.replace("\"Bullet Quotes\"", "\"Old Quotes\""));
        shadowOf(activity).clickMenuItem(R.id.action_quotes);
        waitFor("the toast", () -> "Failed to find the List!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    /** The grid holds the category's two images from the stand-in; the second one is opened and shared. */
    private void openSecondAndShare(Class<?> details) throws Exception {
        // DATA has exactly two entries per category, so two rows show that the category filter was
        // applied.
        RecyclerView grid = rows(activity, 2);
        for (int i = 0; i < 2; i++) {
            ImageView image = grid.getChildAt(i).findViewById(R.id.image);
            // The loading drawable shows first, so the test waits until the real bitmap,
            // recognised by the 160-pixel width of the served images, has replaced it.
            waitFor("image " + i, () -> image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 160);
        }

        // Tapping the second cell should open the pager at index 1 with both of the category's
        // images.
        tap(grid.getChildAt(1).findViewById(R.id.rl_list));
        assertTrue(details.isInstance(shown(activity)));
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.indicator) instanceof CirclePageIndicator);

        // Share writes the current page's image under external storage at Modified
        // Bullets/image.png and sends it in an ACTION_SEND inside a chooser titled Share Image.
        // The file must not be empty.
        tap(activity.findViewById(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        File written = new File(Environment.getExternalStorageDirectory(), "Modified Bullets/image.png");
        assertEquals(Uri.fromFile(written), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(written.length() > 0);
    }
}
