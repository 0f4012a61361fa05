/*
 * Shows a two-column grid of images from the server's "Modified Bullets" list, with a banner ad
 * and, when the shared UserValues status flag is true, a full-screen interstitial. onCreateView
 * binds the spinner and the tap-absorbing cover, then checkConnection launches the interstitial,
 * the list request and the banner together. The list callback prefixes each returned path into
 * imageUrls and calls loadImages, which configures the recycler and sets a ModifiedAdapter tagged
 * "modified". onDetach sets the status flag to true; ModifiedDetailsFragment sets it to false on
 * its own detach, and checkConnection reads it.
 */
package com.gartator.modifiedbullets.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.gartator.modifiedbullets.Adapters.ModifiedAdapter;
import com.gartator.modifiedbullets.POJO.ModifiedList;
import com.gartator.modifiedbullets.R;
import com.gartator.modifiedbullets.network.ApiClient;
import com.gartator.modifiedbullets.network.ApiInterface;
import com.gartator.modifiedbullets.utils.GridSpacingItemDecoration;
import com.gartator.modifiedbullets.utils.NetworkCheck;
import com.gartator.modifiedbullets.utils.UserValues;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifiedBulletsFragment extends Fragment {
    /**
     * Filled by the list callback and handed directly to the adapter; getList swaps in a new empty
     * list before each request.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Must be assigned before checkConnection, which reads its status flag.
     */
    UserValues userValues;
    /**
     * Field so the listener can call show on the instance it was attached to.
     */
    private InterstitialAd mInterstitialAd;
    ProgressBar progressBar;
    /**
     * Overlay that consumes taps; only the ad listener and the status-false branch hide it.
     */
    RelativeLayout cover;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modified_bullets, container, false);
        requireActivity().setTitle("Modified Bullets");
        userValues = UserValues.getInstance();
        // Binds the views that checkConnection uses immediately afterwards, so this order must
        // stay.
        initialise(view);
        checkConnection(view);
        return view;
    }

    /**
     * Requests a banner for the layout's adView; the log shows the request object, not the ad
     * result.
     */
    private void getads(View view) {
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Log.e("Adview", String.valueOf(adRequest));
    }

    private void initialise(View view) {
        progressBar = view.findViewById(R.id.loading);
        cover = view.findViewById(R.id.rl_cover);
        // Swallows touches while the cover is shown
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * When status is true, the cover is left for the interstitial listener to remove; otherwise
     * cover and spinner go at once. The list and banner load in both branches. Offline shows only
     * the error, and the cover stays up.
     */
    public void checkConnection(View view) {
        if (NetworkCheck.checkConnection()) {
            progressBar.setVisibility(View.VISIBLE);
            if (userValues.getStatus())
                FullAds(view);
            else {
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
            // Turns the spinner back on, so it remains until the list request completes in either
            // branch.
            getList();
            getads(view);
        } else
            NetworkCheck.showNetworkError(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        UserValues.getInstance().setStatus(true);
    }

    /**
     * Creates a new interstitial each call, using the ad unit id from the ads_full string
     * resource.
     */
    private void FullAds(View view) {
        progressBar.setVisibility(View.VISIBLE);
        mInterstitialAd = new InterstitialAd(view.getContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ads_full));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            // Showing the ad hides only the spinner; the cover comes down later, when the ad
            // closes, fails or sends the user out of the app.
            public void onAdLoaded() {
                mInterstitialAd.show();
                progressBar.setVisibility(View.GONE);
            }

            public void onAdFailedToLoad(int errorCode) {
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            public void onAdOpened() {
                progressBar.setVisibility(View.GONE);
            }

            public void onAdLeftApplication() {
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            public void onAdClosed() {
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests the "Modified Bullets" category with a null second argument; the callback arrives
     * later on the main thread.
     */
    private void getList() {
        imageUrls = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ModifiedList> call = apiService.getModifiedList("Modified Bullets", null);
        call.enqueue(new Callback<ModifiedList>() {
            @Override
            public void onResponse(Call<ModifiedList> call, Response<ModifiedList> response) {
                String Imageurl;
                try {
                    // With a null body, no toast appears and only the spinner is hidden below.
                    if (response.body() != null)
                        if (response.body().getModifiedDetails() != null) {
                            // An empty list and a missing list give the same "Failed to find the
                            // List!" toast.
                            if (!response.body().getModifiedDetails().isEmpty()) {
                                for (int i = 0; i < response.body().getModifiedDetails().size(); i++) {
                                    // The stored path is appended to a prefix that ends in a
                                    // slash; for example, "m/7.jpg" gives that prefix followed by
                                    // "m/7.jpg".
                                    Imageurl = "http://backend.example/" + response.body().getModifiedDetails().get(i).getWedsImage();
                                    imageUrls.add(Imageurl);
                                }
                                loadImages();
                            } else {
                                UserValues.showToast(getActivity(), "Failed to find the List!");
                            }
                        } else {
                            UserValues.showToast(getActivity(), "Failed to find the List!");
                        }
                } catch (Exception e) {
                    UserValues.showToast(getActivity(), "Failed to complete Request." + e.toString());
                    Log.e("RidesFragment", e.toString());
                }
                // Reached after every branch of the try, including exceptions, so the spinner
                // always ends hidden.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ModifiedList> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                UserValues.showToast(getActivity(), "Failed to establish connection with server.");
                Log.e("RidesFragment", t.toString());
            }
        });
    }

    /**
     * Skipped for an empty list. The recycler is found through the activity, so this fragment's
     * view must be attached when the callback fires.
     */
    public void loadImages() {
        if (!imageUrls.isEmpty()) {
            RecyclerView recyclerView = requireActivity().findViewById(R.id.recycler_view);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setHasFixedSize(true);
            // Caches up to 100 off-screen item views to avoid rebinding when scrolling back.
            recyclerView.setItemViewCacheSize(100);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // The "modified" tag is the only difference from the adapter used by
            // BulletQuotesFragment.
            ModifiedAdapter mAdapter = new ModifiedAdapter(imageUrls, "modified");

            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(), true));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Converts 10dp to pixels and rounds; at density 3.0 this gives 30, and at 1.5 it gives 15.
     */
    private int dpToPx() {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
    }

}
