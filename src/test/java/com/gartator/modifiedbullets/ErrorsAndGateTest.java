/*
 * Drives the app through AppRun against a BackendServer that serves the DATA JSON, and checks the
 * errors users see and the ad cover on the list screens. Every test serves the default data before
 * it starts. A test that changes the data or stops the server serves DATA again afterwards,
 * because the server and its data file are static in AppRun and shared with later tests.
 */
package com.gartator.modifiedbullets;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartator.modifiedbullets.Fragment.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8, the errors that the screens check, and job 9, the interstitial gate of the list screens. */
@RunWith(RobolectricTestRunner.class)
public class ErrorsAndGateTest {

    @Before
    public void start() throws Exception {
        serve(DATA);
    }

    @Test
    public void offlineShowsTheNetworkError() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkCheck.checkConnection returns false, and the launch ends
        // with the no-connection dialog instead of a load.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aRideThatIsGoneAndADownServerAreReported() throws Exception {
        AppCompatActivity activity = launch();
        tap(activity.findViewById(R.id.rides_calendar));
        // Waiting for two laid-out rows makes sure both were bound with the old ride ids.
        RecyclerView list = rows(activity, 2);
        // After the list has loaded, ride 12 is renamed 13 on the server. The second row still
        // shows id 12, so its details request finds nothing and the screen reports it.
        serve(DATA.replace("\"ride_id\":\"12\"", "\"ride_id\":\"13\""));
        tap(list.getChildAt(1).findViewById(R.id.rl_list));
        waitFor("the details toast", () -> "Failed to find the details!".equals(ShadowToast.getTextOfLatestToast()));

        // With the server down, Back returns to the list screen. Its new request then fails at the
        // connection and shows the server toast.
        stopServer();
        try {
            activity.onBackPressed();
            waitFor("the server toast", () -> "Failed to establish connection with server.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restarts the server with the default data even if the wait times out, so the tests
            // that follow find it up.
            serve(DATA);
        }
    }

    @Test
    public void backBeforeTheGalleryAnswersLeavesHomeShown() throws Exception {
        AppCompatActivity activity = launch();
        // Clicks without idling, so the back press comes before the gallery request has had time
        // to answer.
        activity.findViewById(R.id.modified_bullets).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        // The answer reaches the left screen's callback, which logs what it could not do.
        waitFor("the gallery's answer", () -> !ShadowLog.getLogsForTag("RidesFragment").isEmpty());
        assertTrue(shown(activity) instanceof MainFragment);
    }

    @Test
    public void theInterstitialCoverGoesWhenTheAdAnswers() throws Exception {
        AppCompatActivity activity = launch();
        // In a fresh launch, the first list screen opened shows no interstitial cover.
        tap(activity.findViewById(R.id.my_machine));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_cover).getVisibility());
        rows(activity, 2);
        activity.onBackPressed();
        idle();

        // The second list screen opened in the same run shows the cover at once. The cover is gone
        // after one idle, once the ad has answered, and the list still loads.
        activity.findViewById(R.id.bullet_sale).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        View cover = activity.findViewById(R.id.rl_cover);
        assertEquals(View.VISIBLE, cover.getVisibility());
        idle();
        assertEquals(View.GONE, cover.getVisibility());
        rows(activity, 2);
    }
}
