/*
 * Home screen with four image tiles that each open another fragment, plus a header banner image.
 * When the UserValues version flag is set, onCreateView fetches the server's latest version. A
 * match hides the cover and clears the flag, so later visits skip the check. A different version
 * shows a non-cancelable dialog that offers the update link or exits the activity. Until the check
 * ends, the cover is registered with the same click listener but falls to the switch's default
 * case, so it only absorbs taps.
 */
package com.gartator.modifiedbullets.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gartator.modifiedbullets.POJO.Version;
import com.gartator.modifiedbullets.R;
import com.gartator.modifiedbullets.network.ApiClient;
import com.gartator.modifiedbullets.network.ApiInterface;
import com.gartator.modifiedbullets.utils.NetworkCheck;
import com.gartator.modifiedbullets.utils.UserValues;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragment extends Fragment implements View.OnClickListener {
    /**
     * Tag for errors logged from the version request.
     */
    String LOG = "MainFragment";
    ImageView modified_bullets;
    ImageView bullets_calendar;
    ImageView bullet_sale;
    ImageView my_machine;
    /**
     * Overlay that stays visible only while the version check is pending.
     */
    RelativeLayout rl_cover;
    ImageView header;
    UserValues userValues;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        getActivity().setTitle("RE Lovers");
        initialise(view);
        // Being offline only triggers the error message; the version request below is still sent.
        if (!NetworkCheck.checkConnection()) {
            NetworkCheck.showNetworkError(getActivity());
        }
        userValues = UserValues.getInstance();
        if (userValues.getVersion()) { // check for an app update
            getVersion();
        } else {
            // The check already passed on an earlier visit, so the tiles are usable at once.
            rl_cover.setVisibility(View.GONE);
        }
        // Loads the header banner asynchronously from a fixed server path through the ImageLoader
        // singleton.
        ImageLoader.getInstance().displayImage("http://backend.example/bullets/bullet-week/banner.jpg", header);
        return view;
    }

    private void initialise(View view) {
        modified_bullets = view.findViewById(R.id.modified_bullets);
        bullets_calendar = view.findViewById(R.id.rides_calendar);
        bullet_sale = view.findViewById(R.id.bullet_sale);
        my_machine = view.findViewById(R.id.my_machine);
        header = view.findViewById(R.id.header);
        rl_cover = view.findViewById(R.id.rl_cover);
        modified_bullets.setOnClickListener(this);
        bullet_sale.setOnClickListener(this);
        bullets_calendar.setOnClickListener(this);
        my_machine.setOnClickListener(this);
        rl_cover.setOnClickListener(this);
    }

    /**
     * Maps the tapped tile's id to a new fragment instance, so each tap starts with fresh state.
     */
    @Override
    public void onClick(View v) {
        Fragment fragment;
        switch (v.getId()) {
            case R.id.modified_bullets:
                fragment = new ModifiedBulletsFragment();
                break;
            case R.id.my_machine:
                fragment = new MyMachineFragment();
                break;
            case R.id.bullet_sale:
                fragment = new SaleBulletFragment();
                break;
            case R.id.rides_calendar:
                fragment = new RidesFragment();
                break;
            default: // the cover only holds back taps during the version check
                return;
        }
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Adding to the back stack lets the back button return to this screen instead of leaving
        // the activity.
        fragmentTransaction.replace(R.id.content_main, fragment).addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Fetches the latest version record; only the first element of the returned list is read.
     */
    private void getVersion() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<Version> call = apiService.getVersion();
        call.enqueue(new Callback<Version>() {
            @Override
            public void onResponse(Call<Version> call, final Response<Version> response) {
                try {
                    // A null or empty list hides the cover without clearing the flag, so the check
                    // is repeated the next time this fragment is created.
                    if (response.body().getVersionArticle() != null) {
                        if (!response.body().getVersionArticle().isEmpty()) {
                            // "9" is this build's version code
                            if (response.body().getVersionArticle().get(0).getVersionCode().equals("9")) {
                                rl_cover.setVisibility(View.GONE);
                                // Clearing the flag is the only way the check is skipped on later
                                // creations.
                                userValues.setVersion(false);

                            } else {
                                // Because the dialog cannot be cancelled, the user must pick a
                                // button: "Update now" opens the record's link through
                                // ACTION_VIEW, and "Exit" finishes the host activity.
                                new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme)
                                        .setIcon(R.mipmap.ic_launcher)
                                        .setTitle("Update available")
                                        .setCancelable(false)
                                        .setMessage(response.body().getVersionArticle().get(0).getVersionMessage())
                                        .setNegativeButton("Update now", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getVersionArticle().get(0).getVersionLink()));
                                                startActivity(intent);
                                            }
                                        })
                                        .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                getActivity().finish();
                                            }
                                        })
                                        .show();
                            }
                        } else {
                            rl_cover.setVisibility(View.GONE);
                        }
                    } else {
                        rl_cover.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    rl_cover.setVisibility(View.GONE);
                    Log.e(LOG, e.toString());
                }
                // Hides the cover after every branch, including the catch and the case where the
                // dialog was just shown.
                rl_cover.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Version> call, Throwable t) {
                // A network failure unblocks the screen silently; the flag stays set, so the check
                // runs again later.
                rl_cover.setVisibility(View.GONE);
                Log.e(LOG, t.toString());
            }
        });
    }
}
