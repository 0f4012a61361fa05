package com.gartator.modifiedbullets;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartator.modifiedbullets.Fragment.MainFragment;
import com.gartator.modifiedbullets.Fragment.RidesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.gartator.modifiedbullets.AppRun.DATA;
import static com.gartator.modifiedbullets.AppRun.idle;
import static com.gartator.modifiedbullets.AppRun.launch;
import static com.gartator.modifiedbullets.AppRun.rows;
import static com.gartator.modifiedbullets.AppRun.serve;
import static com.gartator.modifiedbullets.AppRun.shown;
import static com.gartator.modifiedbullets.AppRun.tap;
import static com.gartator.modifiedbullets.AppRun.text;
import static com.gartator.modifiedbullets.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 to 7: the lists and the details of the tapped row, as the stand-in's data gives them. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    AppCompatActivity activity;

    @Before
    public void start() throws Exception {
        serve(DATA);
        activity = launch();
    }

    @Test
    public void ridesCalendarShowsTheTappedRide() throws Exception {
        tap(activity.findViewById(R.id.rides_calendar));
        RecyclerView list = rows(activity, 2);
        assertEquals("Night Ride", text(list.getChildAt(0), R.id.title));
        assertEquals("Desert Loop", text(list.getChildAt(1), R.id.title));

        tap(list.getChildAt(1).findViewById(R.id.rl_list));
        View screen = activity.findViewById(R.id.content_main);
        waitFor("the ride", () -> text(screen, R.id.heading).equals("Desert Loop"));
        assertEquals("3 June to 9 June", text(screen, R.id.date));
        assertEquals("Carry water", text(screen, R.id.details));

        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof RidesFragment);
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof MainFragment);
    }

    @Test
    public void bulletForSaleShowsTheTappedSaleAfterTheAd() throws Exception {
        tap(activity.findViewById(R.id.bullet_sale));
        RecyclerView list = rows(activity, 2);
        assertEquals("Electra 2009", text(list.getChildAt(0), R.id.title));
        assertEquals("Punjab - Amritsar (4 Jan)", text(list.getChildAt(0), R.id.author));

        tap(list.getChildAt(1).findViewById(R.id.rl_list));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Watch an Ad to view the details.", shadowOf(dialog).getMessage().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        View screen = activity.findViewById(R.id.content_main);
        waitFor("the sale", () -> text(screen, R.id.heading).equals("Bullet 1980"));
        assertEquals("Assam - Guwahati (5 Feb)", text(screen, R.id.author));
        assertEquals("Original engine at 1/2 price", text(screen, R.id.details));
    }

    @Test
    public void myMachineShowsTheTappedStory() throws Exception {
        tap(activity.findViewById(R.id.my_machine));
        RecyclerView list = rows(activity, 2);
        assertEquals("Old Iron", text(list.getChildAt(1), R.id.title));
        assertEquals("7 Apr", text(list.getChildAt(1), R.id.author));

        tap(list.getChildAt(0).findViewById(R.id.rl_list));
        View screen = activity.findViewById(R.id.content_main);
        waitFor("the story", () -> text(screen, R.id.heading).equals("Rain Ride"));
        assertEquals("By Mira (6 Mar)", text(screen, R.id.author));
        assertEquals("Wet roads for 3/4 of the way", text(screen, R.id.details));
    }

    @Test
    public void bulletTipsCycleThroughSixColours() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_tips);
        idle();
        RecyclerView list = rows(activity, 7);
        int[] colours = {R.color.a1, R.color.a2, R.color.a3, R.color.a4, R.color.a5, R.color.a6};
        for (int i = 0; i < 7; i++) {
            View row = list.getChildAt(i);
            int position = list.getChildAdapterPosition(row);
            assertEquals("Tip " + (position + 1), text(row, R.id.tips_details));
            assertEquals(ContextCompat.getColor(activity, colours[position % 6]),
                    ((ColorDrawable) row.findViewById(R.id.rl_list).getBackground()).getColor());
        }

        shadowOf(activity).clickMenuItem(R.id.action_quotes);
        idle();
        rows(activity, 2);
        activity.onBackPressed();
        rows(activity, 7);
    }
}
