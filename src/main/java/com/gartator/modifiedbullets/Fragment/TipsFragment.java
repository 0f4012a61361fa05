/*
 * Shows a tips screen that, when online, may first load a full-screen ad and then downloads tip
 * texts and lays them out in a two-column grid. onCreateView finds the progress bar, takes the
 * UserValues singleton and the cover, then calls checkConnection, which needs both progressBar and
 * userValues already set. checkConnection starts the ad when the UserValues status is true and
 * otherwise hides the cover at once. It then calls getList, whose Retrofit callback fills tipsList
 * and hands it to loadValues. The cover and progressBar are shared by every ad and network
 * callback, and onDetach sets the status back to true so the ad is tried again on the next visit.
 */
package com.gartator.modifiedbullets.Fragment;

import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.gartator.modifiedbullets.Adapters.TipsAdapter;
import com.gartator.modifiedbullets.POJO.TipsDetailsList;
import com.gartator.modifiedbullets.POJO.TipsList;
import com.gartator.modifiedbullets.R;
import com.gartator.modifiedbullets.network.ApiClient;
import com.gartator.modifiedbullets.network.ApiInterface;
import com.gartator.modifiedbullets.utils.NetworkCheck;
import com.gartator.modifiedbullets.utils.SpacesItemDecoration;
import com.gartator.modifiedbullets.utils.UserValues;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TipsFragment extends Fragment {

    ConnectivityManager conMgr;
    UserValues userValues;
    RelativeLayout cover;
    /**
     * Tag passed to Log for this screen's response and error messages.
     */
    String LOG = "TipsFragment";
    /**
     * Tip texts from the latest response, kept in the order the server sent them; getList replaces
     * the whole list on each request.
     */
    ArrayList<String> tipsList = new ArrayList<>();
    ProgressBar progressBar;
    /**
     * Created anew by each FullAds call; its listener shows it as soon as it has loaded.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tips, container, false);
        getActivity().setTitle("Bullet Tips");
        // Must run before checkConnection, which uses progressBar.
        initialise(view);
        // checkConnection reads the status from this, so it has to be set before that call.
        userValues = UserValues.getInstance();
        cover = view.findViewById(R.id.rl_cover);


        // Consumes clicks so the views underneath the cover stay inactive
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        checkConnection(view);
        getads(view);


        return view;
    }

    /**
     * Loads a banner into the layout's AdView with a default request and logs the request object.
     */
    private void getads(View view) {

        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Log.e("Adview", String.valueOf(adRequest));


    }

    /**
     * When online, it shows the spinner and uses the UserValues status to choose between an
     * interstitial and dropping the cover. It then fetches the tips and reloads the banner. When
     * offline, only NetworkCheck's error is shown and no request is made.
     */
    public void checkConnection(View view) {

        boolean isConnected = NetworkCheck.checkConnection();
        if (isConnected) {
            progressBar.setVisibility(View.VISIBLE);
            // If true, the cover stays up until an ad listener callback hides it. If false, the
            // cover and the spinner go at once.
            if (userValues.getStatus()) {
                FullAds(view);

            } else {
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
            getList();
            getads(view);
        } else {

            NetworkCheck.showNetworkError(getActivity());
        }

    }


    /**
     * Requests an interstitial with the ad unit id from string resources; the listener below
     * decides when the cover can go.
     */
    private void FullAds(View view) {
        progressBar.setVisibility(View.VISIBLE);
        mInterstitialAd = new InterstitialAd(view.getContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ads_full));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it loads, with no user action; the cover remains
                // until the ad is closed, fails or the user leaves the app.
                mInterstitialAd.show();
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                // If no ad arrives, the screen is uncovered so the tips can still be used.
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onAdOpened() {
                // The spinner is hidden once the ad is on screen, but the cover stays in place.
                progressBar.setVisibility(View.GONE);
            }


            @Override
            public void onAdLeftApplication() {

                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
                // After the user dismisses the ad, the tips underneath become usable.
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }


        });


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resets the status so the next creation of this fragment tries the interstitial again.
        UserValues.getInstance().setStatus(true);
    }


    private void initialise(View view) {

        progressBar = view.findViewById(R.id.loading);

    }

    /**
     * Each call starts a new tipsList, so coming back to this screen shows every tip once.
     */
    private void getList() {
        tipsList = new ArrayList<>();

        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The "full" argument goes to getTips, and the reply is parsed into TipsList.
        Call<TipsList> call = apiService.getTips("full");
        call.enqueue(new Callback<TipsList>() {
            @Override
            public void onResponse(Call<TipsList> call, Response<TipsList> response) {
                try {
                    // If the body is null, this call throws and the catch below shows the
                    // request-failed toast.
                    if (response.body().getTipsDetailsList() != null) {
                        if (!response.body().getTipsDetailsList().isEmpty()) {

                            // Copies only each entry's tipsDetails text, and a null text is added
                            // as null. For example, three entries give a three-item tipsList in
                            // the same order.
                            for (int z = 0; z < response.body().getTipsDetailsList().size(); z++) {

                                String tipsDetails = response.body().getTipsDetailsList().get(z).getTipsDetails();
                                tipsList.add(tipsDetails);

                            }

                            Log.e(LOG, String.valueOf(tipsList));
                            loadValues();


                        } else {
                            UserValues.showToast(getActivity(), "Failed to find the List!");
                        }
                    } else {
                        UserValues.showToast(getActivity(), "Failed to find the List!");

                    }
                } catch (Exception e) {
                    UserValues.showToast(getActivity(), "Failed to complete Request." + e.toString());
                    Log.e(LOG, e.toString());

                }
                // Runs on every outcome of onResponse, including a caught exception, so the
                // spinner does not stay up after a reply.
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<TipsList> call, Throwable t) {
                // On a network or parse failure no list is built, and the cover keeps whatever
                // state the ad flow gave it.
                progressBar.setVisibility(View.GONE);
                UserValues.showToast(getActivity(), "Failed to establish connection with server.");
                Log.e(LOG, t.toString());
            }
        });

    }


    /**
     * Binds tipsList to the activity's recycler view and does nothing when the list is empty.
     */
    public void loadValues() {


        if (!tipsList.isEmpty()) {

            // Looked up through the activity, so the fragment's layout must already be attached to
            // it.
            RecyclerView recyclerView = getActivity().findViewById(R.id.recycler_view);
            TipsAdapter adapter = new TipsAdapter(getActivity(), tipsList);
            // Two columns with vertical scrolling; items of different heights are placed into the
            // shorter column.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SpacesItemDecoration(8));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            progressBar.setVisibility(View.GONE);
        }

    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));


    }


}
