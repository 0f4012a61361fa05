package com.gartator.modifiedbullets;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gartator.modifiedbullets.Fragment.BulletQuotesFragment;
import com.gartator.modifiedbullets.Fragment.MainFragment;
import com.gartator.modifiedbullets.Fragment.ModifiedBulletsFragment;
import com.gartator.modifiedbullets.Fragment.MyMachineFragment;
import com.gartator.modifiedbullets.Fragment.RidesFragment;
import com.gartator.modifiedbullets.Fragment.SaleBulletFragment;
import com.gartator.modifiedbullets.Fragment.TipsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;

import static com.gartator.modifiedbullets.AppRun.DATA;
import static com.gartator.modifiedbullets.AppRun.idle;
import static com.gartator.modifiedbullets.AppRun.launch;
import static com.gartator.modifiedbullets.AppRun.rows;
import static com.gartator.modifiedbullets.AppRun.serve;
import static com.gartator.modifiedbullets.AppRun.shown;
import static com.gartator.modifiedbullets.AppRun.stopServer;
import static com.gartator.modifiedbullets.AppRun.tap;
import static com.gartator.modifiedbullets.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the start, the home screen and its version check, its tiles and the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void homeShowsTilesAndEachOpensItsScreen() throws Exception {
        serve(DATA);
        AppCompatActivity activity = launch();
        assertTrue(shown(activity) instanceof MainFragment);
        assertEquals("RE Lovers", activity.getTitle().toString());
        View cover = activity.findViewById(R.id.rl_cover);
        waitFor("the version check", () -> cover.getVisibility() == View.GONE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        int[] tiles = {R.id.modified_bullets, R.id.rides_calendar, R.id.bullet_sale, R.id.my_machine};
        Class<?>[] screens = {ModifiedBulletsFragment.class, RidesFragment.class, SaleBulletFragment.class, MyMachineFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(activity.findViewById(tiles[i]));
            assertTrue(screens[i].isInstance(shown(activity)));
            rows(activity, 2);
            activity.onBackPressed();
            idle();
            assertTrue(shown(activity) instanceof MainFragment);
        }

        shadowOf(activity).clickMenuItem(R.id.action_tips);
        idle();
        assertTrue(shown(activity) instanceof TipsFragment);
        rows(activity, 7);
        shadowOf(activity).clickMenuItem(R.id.action_quotes);
        idle();
        assertTrue(shown(activity) instanceof BulletQuotesFragment);
        rows(activity, 2);
    }

    @Test
    public void aTapOnTheCoverDuringTheVersionCheckLeavesHomeShown() throws Exception {
        serve(DATA);
        stopServer();
        // A server that takes the request and does not answer keeps the version check running.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            AppCompatActivity activity = launch();
            View cover = activity.findViewById(R.id.rl_cover);
            assertEquals(View.VISIBLE, cover.getVisibility());
            tap(cover);
            assertTrue(shown(activity) instanceof MainFragment);
        } finally {
            serve(DATA);
        }
    }

    @Test
    public void anotherVersionCodeOffersTheUpdate() throws Exception {
        serve(DATA.replace("\"version_code\":\"9\"", "\"version_code\":\"10\""));
        AppCompatActivity activity = launch();
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update available", shadowOf(dialog).getTitle().toString());
        assertEquals("Version 10 is out", shadowOf(dialog).getMessage().toString());

        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("http://backend.example/get/10", update.getDataString());

        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }
}
