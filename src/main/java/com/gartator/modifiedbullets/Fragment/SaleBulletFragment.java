/*
 * Lists sales fetched from the server, with a banner ad at the bottom. It can also show a
 * full-screen interstitial first. A cover layout that absorbs clicks sits over the list until the
 * interstitial is finished. checkConnection reads the shared UserValues status flag to decide
 * whether to run the interstitial or drop the cover right away. The flag is set true when this
 * fragment detaches and false when SaleBulletDetailsFragment detaches. When connected, getList
 * always runs alongside any ad, and on a non-empty response it installs a new SaleAdapter.
 * Offline, only an error dialog or message is shown.
 */
package com.gartator.modifiedbullets.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.gartator.modifiedbullets.Adapters.SaleAdapter;
import com.gartator.modifiedbullets.POJO.Sale;
import com.gartator.modifiedbullets.POJO.SaleValues;
import com.gartator.modifiedbullets.R;
import com.gartator.modifiedbullets.network.ApiClient;
import com.gartator.modifiedbullets.network.ApiInterface;
import com.gartator.modifiedbullets.utils.NetworkCheck;
import com.gartator.modifiedbullets.utils.UserValues;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the list of bullets for sale.
 */
public class SaleBulletFragment extends Fragment {

    RecyclerView recyclerView;
    ProgressBar progressBar;
    RelativeLayout cover;
    private List<Sale> ListValues = new ArrayList<>();
    SaleAdapter mAdapter;
    UserValues userValues;

    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_bullet, container, false);
        requireActivity().setTitle("Bullet for Sale");

        userValues = UserValues.getInstance();

        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progressBar);
        // Covers the list until the interstitial finishes; it is hidden only from the ad callbacks
        // or when no interstitial is needed.
        cover = view.findViewById(R.id.rl_cover);

        // Swallows clicks while the cover is shown
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        checkConnection(view);
        getads(view);
        return view;
    }

    public void checkConnection(View view) {
        // When offline, the cover and spinner keep their layout state and no list is requested.
        if (NetworkCheck.checkConnection()) {
            progressBar.setVisibility(View.VISIBLE);
            // If the flag is true, the cover stays up until the ad closes, fails or leaves the
            // app. If it is false, the cover and spinner are cleared at once.
            if (userValues.getStatus()) {
                FullAds(view);
            } else {
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
            // The list loads at the same time as the interstitial; the cover keeps it from being
            // touched until the ad is done.
            getList();
            getads(view);
        } else {
            NetworkCheck.showNetworkError(getActivity());
        }
    }


    private void getads(View view) {
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Log.e("Adview", String.valueOf(adRequest));
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Re-arms the interstitial for the next time this list is created, unless a details screen
        // clears the flag again.
        UserValues.getInstance().setStatus(true);
    }

    /**
     * Used to show Google Ads
     */
    private void FullAds(View view) {
        progressBar.setVisibility(View.VISIBLE);
        mInterstitialAd = new InterstitialAd(view.getContext());
        // The interstitial ad unit id comes from a string resource.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ads_full));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown the moment it loads. The spinner goes, but the cover stays until
                // onAdClosed.
                mInterstitialAd.show();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // On a load failure the cover is dropped so the already loading list becomes
                // usable.
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                // Opening only hides the spinner; the cover stays in place behind the full-screen
                // ad.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetch the list of bullets for sale
     */
    private void getList() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // The fixed "full" argument is the only input to the request.
        Call<SaleValues> call = apiService.getSale("full");

        call.enqueue(new Callback<SaleValues>() {
            @Override
            public void onResponse(Call<SaleValues> call, Response<SaleValues> response) {
                // A non-2xx response gives a null body; the NullPointerException falls into the
                // catch and shows a toast.
                try {
                    if (response.body().getSales() != null) {
                        if (!response.body().getSales().isEmpty()) {
                            ListValues = response.body().getSales();
                            mAdapter = new SaleAdapter(ListValues);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(mAdapter);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            UserValues.showToast(getActivity(), "Failed to find the List!");
                        }
                    } else {
                        UserValues.showToast(getActivity(), "Failed to find the List!");
                    }
                } catch (Exception e) {
                    UserValues.showToast(getActivity(), "Failed to complete Request." + e.toString());
                }
                // Runs on every path and shares the spinner with the ad code, so it can hide the
                // spinner while the interstitial is still loading.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<SaleValues> call, Throwable t) {
                // Reached on network or conversion errors; the cover is left to the ad callbacks.
                progressBar.setVisibility(View.GONE);
                UserValues.showToast(getActivity(), "Failed to establish connection with server.");
            }
        });
    }
}
