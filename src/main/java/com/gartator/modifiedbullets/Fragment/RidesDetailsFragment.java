/*
 * Shows one ride's details by ID, optionally behind a full-screen interstitial, with
 * rewarded-video callbacks that reload the details. onCreateView reads the ID argument, finds the
 * views and calls checkConnection. Like MyMachineFragment, checkConnection shows an interstitial
 * when the UserValues status flag is true, otherwise hides the cover, and then calls getList.
 * getList fills name, date range and HTML details from the first returned item. When a rewarded
 * video pays out or fails to load, the counter in UserValues is reset to 0 and getList runs again.
 * Detaching sets the flag to true.
 */
package com.gartator.modifiedbullets.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.gartator.modifiedbullets.POJO.Detail;
import com.gartator.modifiedbullets.POJO.Details;
import com.gartator.modifiedbullets.R;
import com.gartator.modifiedbullets.network.ApiClient;
import com.gartator.modifiedbullets.network.ApiInterface;
import com.gartator.modifiedbullets.utils.NetworkCheck;
import com.gartator.modifiedbullets.utils.UserValues;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RidesDetailsFragment extends Fragment implements RewardedVideoAdListener {
    TextView heading, date, details;
    String LOG = "RidesDetailsFragment";
    /**
     * Default ride ID, used when there are no arguments or no "id" string in them.
     */
    String ID = "6";
    RelativeLayout cover;
    ProgressBar progressBar;
    UserValues userValues;
    AdRequest adRequest;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_details, container, false);
        getActivity().setTitle("Rides Calendar");
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            ID = bundle.getString("id", "6");
        }
        //init

        heading = view.findViewById(R.id.heading);
        date = view.findViewById(R.id.date);
        details = view.findViewById(R.id.details);
        progressBar = view.findViewById(R.id.progressBar);
        userValues = UserValues.getInstance();
        // The cover blocks the details until the interstitial flow removes it, or until
        // checkConnection hides it when no ad is due.
        cover = view.findViewById(R.id.rl_cover);
        //prevent click to cover view
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //check for network connection
        checkConnection(view);
        getads(view);
        return view;
    }

    /**
     * Requires progressBar, cover and userValues to be assigned first. Offline, only the network
     * alert is shown and no details are requested.
     */
    public void checkConnection(View view) {
        boolean status = NetworkCheck.checkConnection();
        if (status) {
            progressBar.setVisibility(View.VISIBLE);
            if (userValues.getStatus()) {
                //load full ads
                FullAds(view);
            } else {
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
            // The details load in parallel with the interstitial and can be filled in behind the
            // cover.
            getList();
            getads(view);
        } else {
            //alert
            NetworkCheck.showNetworkError(getActivity());
        }
    }

    /**
     * Offers a dialog whose only button starts loadRewardedVideoAd. The video is then shown from
     * onRewardedVideoAdLoaded.
     */
    private void alertInformation(View view) {
        new android.app.AlertDialog.Builder(view.getContext())
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.app_name)
                .setMessage("Watch an Ad to view the details.")
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        loadRewardedVideoAd();
                    }
                })
                .show();
    }

    /**
     * Same interstitial flow as in MyMachineFragment. Only failure, leaving the app or closing the
     * ad hide the cover; loading and opening only hide the progress bar.
     */
    private void FullAds(final View view) {
        progressBar.setVisibility(View.VISIBLE);
        //get Interstitial ad for full ads and show that ad
        mInterstitialAd = new InterstitialAd(view.getContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ads_full));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mInterstitialAd.show();
                //remove cover
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                //remove cover
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                //remove cover
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                //remove cover
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                //remove cover
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Loads a rewarded video using the ad unit ID from resources and the adRequest field. The
     * result arrives through the RewardedVideoAdListener methods below.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ads_rewarded),
                adRequest);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Setting the flag true makes the next list or rides fragment created try an interstitial.
        UserValues.getInstance().setStatus(true);
    }

    private void getads(View view) {
        //banner ads
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Log.e("Adview", String.valueOf(adRequest));
    }

    private void getList() {
        //show progress
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Details> call = apiInterface.getListDetails(ID);
        call.enqueue(new Callback<Details>() {
            @Override
            public void onResponse(Call<Details> call, Response<Details> response) {
                try {
                    // A null body throws into the catch below.
                    if (response.body().getArticles() != null) {
                        if (!response.body().getArticles().isEmpty()) {
                            List<Detail> resourcesList = response.body().getArticles();
                            heading.setText(resourcesList.get(0).getRideName());
                            // Joins the two dates with " to ", so start "S" and end "E" show as "S
                            // to E".
                            date.setText(resourcesList.get(0).getRideDate1() + " to " + resourcesList.get(0).getRideEndDate1());
                            details.setText(Html.fromHtml(resourcesList.get(0).getRideDetails()));

                            progressBar.setVisibility(View.GONE);
                        } else {
                            UserValues.showToast(getActivity(), "Failed to find the details!");
                        }
                    } else {
                        UserValues.showToast(getActivity(), "Failed to find the details!");
                    }
                } catch (Exception e) {
                    UserValues.showToast(getActivity(), "Failed to complete Request. " + e.toString());
                    Log.e(LOG, e.toString());
                }
                // Hides the progress bar on every path, including empty results and exceptions.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Details> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                UserValues.showToast(getActivity(), "Failed to establish connection with server.");
                Log.e(LOG, t.toString());
            }
        });
    }

    /**
     * On Rewarded
     **/

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the video only when the ad reports it is loaded.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
            Log.e(LOG, "onRewardedVideoAdLoaded: " + mRewardedVideoAd);
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e(LOG, "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e(LOG, "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.e(LOG, "onRewardedVideoAdClosed");
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Resets the shared counter and fetches the details again once the user has earned the
        // reward.
        userValues.setCount(0);
        getList();
        Log.e(LOG, "Count: " + 0 + "rewardItem: " + rewardItem);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e(LOG, "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A failed load gets the same treatment as a reward: the counter is reset and the details
        // are fetched, so the user still gets the content.
        userValues.setCount(0);
        getList();
        Log.e(LOG, "onRewardedVideoAdFailedToLoad" + i);
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.e(LOG, "onRewardedVideoCompleted");
    }
}
