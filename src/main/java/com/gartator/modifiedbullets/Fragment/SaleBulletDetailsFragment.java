/*
 * Shows one sale listing, chosen by the "id" argument, and puts a rewarded video ad in front of
 * it. onCreateView reads the id, binds the views, then checks the shared sale count from
 * UserValues. For any count of zero or more, it prepares the rewarded ad and shows a dialog whose
 * OK button loads it. Only a negative count skips the ad: the count is incremented and the details
 * are fetched at once. The ad listener shows the video as soon as it loads, and both a reward and
 * a load failure reset the count to 0 and call getList. getList fills the heading, subtitle, HTML
 * body and top image from the first returned entry.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.gartator.modifiedbullets.POJO.SaleDetails;
import com.gartator.modifiedbullets.POJO.SaleValuesDetails;
import com.gartator.modifiedbullets.R;
import com.gartator.modifiedbullets.network.ApiClient;
import com.gartator.modifiedbullets.network.ApiInterface;
import com.gartator.modifiedbullets.utils.NetworkCheck;
import com.gartator.modifiedbullets.utils.UserValues;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaleBulletDetailsFragment extends Fragment implements RewardedVideoAdListener {


    TextView heading, author, details;
    ImageView img_top;
    ProgressBar progressBar;
    AdRequest adRequest;
    UserValues userValues;

    String LOG = "SaleBulletDetailsFragment";
    /**
     * Used when there is no arguments bundle; a bundle without "id" yields "1" instead.
     */
    String ID = "6";

    private RewardedVideoAd mRewardedVideoAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bullet_sale_details, container, false);
        getActivity().setTitle("Bullet for Sale");

        Bundle bundle = getArguments();
        if (bundle != null) {
            ID = bundle.getString("id", "1");
        }

        img_top = view.findViewById(R.id.img_top);
        heading = view.findViewById(R.id.heading);
        author = view.findViewById(R.id.author);
        details = view.findViewById(R.id.details);
        progressBar = view.findViewById(R.id.progressBar);


        if (!NetworkCheck.checkConnection()) {
            NetworkCheck.showNetworkError(getActivity());
        }

        userValues = UserValues.getInstance();
        int count = userValues.getSaleCount();

        // Example: a count of 0 takes the ad path; a count of -1 is raised to 0 and stored, and
        // the details load now, so the next visit goes through the ad path.
        if (count >= 0) {
            // The adRequest built here is reused by loadRewardedVideoAd. Both are set in this
            // branch before the dialog can call it.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(view.getContext());
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            adRequest = new AdRequest.Builder()
                    .build();

            // The dialog's only button starts the ad. Cancelling the dialog any other way loads
            // neither the ad nor the details.
            alertInformation(view);
        } else {
            count++;
            userValues.setSaleCount(count);
            getList();
        }


        getads(view);
        return view;
    }

    /**
     * Banner load, separate from the rewarded ad; it runs on both paths of onCreateView.
     */
    private void getads(View view) {
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Log.e("Adview", String.valueOf(adRequest));
    }

    private void alertInformation(View view) {
        new AlertDialog.Builder(view.getContext())
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.app_name)
                .setMessage("Watch an Ad to view the details.")
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadRewardedVideoAd();
                    }
                })
                .show();
    }

    private void loadRewardedVideoAd() {
        // The ad unit id comes from a string resource. Results arrive through this fragment's
        // listener methods below.
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ads_rewarded),
                adRequest);
    }


    private void getList() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<SaleValuesDetails> call = apiService.getSaleDetails(ID);

        Log.e(LOG, ID);

        call.enqueue(new Callback<SaleValuesDetails>() {
            @Override
            public void onResponse(Call<SaleValuesDetails> call, Response<SaleValuesDetails> response) {
                try {
                    if (response.body().getSaleDetails() != null) {
                        if (!response.body().getSaleDetails().isEmpty()) {
                            List<SaleDetails> ListValues;
                            String subtitle;
                            ListValues = response.body().getSaleDetails();

                            // Only the first entry of the returned list is used.
                            heading.setText(ListValues.get(0).getSaleTitle());
                            // Builds "state - city (date)"; a null field shows as the text "null"
                            // through string concatenation, unlike the body below, which is
                            // null-checked.
                            subtitle = ListValues.get(0).getSaleState()
                                    + " - " + ListValues.get(0).getSaleCity()
                                    + " (" + ListValues.get(0).getSaleDate() + ")";
                            author.setText(subtitle);
                            if (ListValues.get(0).getSaleDetails() != null) {
                                details.setText(Html.fromHtml(ListValues.get(0).getSaleDetails()));
                            }
                            // Strips every "..\" from the stored image path before appending it to
                            // the base URL, e.g. "..\img\a.jpg" becomes "img\a.jpg". A null path
                            // throws here, and the catch turns that into a toast.
                            String imageURL = "http://media.example/" +
                                    (ListValues.get(0).getSaleImage1()).replace("..\\", "");
                            ImageLoader.getInstance().displayImage(imageURL, img_top);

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
                // Hides the spinner on every path, including the toasts and the catch.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<SaleValuesDetails> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                UserValues.showToast(getActivity(), "Failed to establish connection with server.");
                Log.e(LOG, t.toString());
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the shared flag that SaleBulletFragment reads, so a sale list created after this
        // screen detaches skips its interstitial.
        UserValues.getInstance().setStatus(false);
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.setRewardedVideoAdListener(null); // no late ad callbacks for a screen that is gone
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the video as soon as it has loaded, with no further user action.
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
        // Closing the video without a reward only logs, so the details are not fetched in that
        // case.
        Log.e(LOG, "onRewardedVideoAdClosed");
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Resetting to 0 still leaves the next visit on the ad path, because the gate accepts
        // counts of 0 and above.
        userValues.setSaleCount(0);
        getList();
        Log.e(LOG, "Count: "+0+"rewardItem: " + rewardItem);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e(LOG, "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A failed ad load still fetches the details, so content is never blocked by an ad that
        // cannot load.
        userValues.setSaleCount(0);
        getList();
        Log.e(LOG, "onRewardedVideoAdFailedToLoad" + i);
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.e(LOG, "onRewardedVideoCompleted");
    }
}
