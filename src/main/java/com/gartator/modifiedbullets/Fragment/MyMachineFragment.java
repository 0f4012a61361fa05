/*
 * Shows a list of articles in a RecyclerView, optionally behind a full-screen interstitial ad.
 * onCreateView finds the views, makes the cover swallow taps, and calls checkConnection. When
 * online, checkConnection either starts FullAds (if the shared UserValues status flag is true) or
 * hides the cover at once, and in both cases fetches the list with getList. The cover stays up
 * until the ad listener hides it on failure, close or leaving the app. On detach the flag is set
 * to true, and the detail fragments set it back to false when they detach.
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
import com.gartator.modifiedbullets.Adapters.MyAdapter;
import com.gartator.modifiedbullets.POJO.MyMachineArticles;
import com.gartator.modifiedbullets.POJO.MyMachineList;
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

public class MyMachineFragment extends Fragment{
    RecyclerView recyclerView;
    /**
     * Replaced by the server's list on each successful response. The adapter is built from this
     * list.
     */
    private List<MyMachineArticles> ListValues = new ArrayList<>();
    MyAdapter mAdapter;
    ProgressBar progressBar;
    RelativeLayout cover;
    UserValues userValues;
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_machine, container, false);
        requireActivity().setTitle("My Machine");
        //init
        userValues = UserValues.getInstance();
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progressBar);
        cover = view.findViewById(R.id.rl_cover);
        //prevent click to cover view
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { }
        });

        //check for network connection
        checkConnection(view);
        getads(view);
        return view;
    }

    /**
     * progressBar, cover and userValues must already be assigned, as onCreateView does before
     * calling this.
     */
    public void checkConnection(View view) {
        boolean status = NetworkCheck.checkConnection();
        if (status) {
            progressBar.setVisibility(View.VISIBLE);
            // With the flag true, the cover is left for the ad listener to remove. With it false,
            // cover and progress are hidden immediately and no interstitial is requested.
            if (userValues.getStatus()) {
                //load full ads
                FullAds(view);
            } else {
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
            // The list is requested at the same time as the ad, so it can fill in behind the cover
            // while the interstitial loads.
            getList();
            getads(view);
        } else {
            //alert
            NetworkCheck.showNetworkError(getActivity());
        }
    }

    private void getads(View view) {
        //banner ads
        AdView adView= view.findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Log.e("Adview", String.valueOf(adRequest));
    }

    /**
     * Creates a new interstitial with the ad unit ID from resources, loads it, and shows it from
     * onAdLoaded. Each callback hides the progress bar, but only the terminal ones (failed, left
     * application, closed) also hide the cover.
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

            // Without this the cover would stay up and block the list for good when no ad is
            // available.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                //remove cover
                cover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            // The cover is kept while the ad is on screen; it is removed later by onAdClosed or
            // onAdLeftApplication.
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

    @Override
    public void onDetach() {
        super.onDetach();
        // Setting the flag true makes the next MyMachineFragment or RidesDetailsFragment created
        // try an interstitial. MyMachineDetailsFragment and QuotesDetailsFragment set it back to
        // false on detach.
        UserValues.getInstance().setStatus(true);
    }

    private void getList() {
        //show progress
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<MyMachineList> call = apiInterface.getMyMachine("full");
        call.enqueue(new Callback<MyMachineList>() {
            @Override
            public void onResponse(Call<MyMachineList> call, Response<MyMachineList> response) {
                try{
                    // A null body throws and is caught below, and only a toast is shown.
                    if(response.body().getMyMachineArticles() != null)
                    {
                        if(!response.body().getMyMachineArticles().isEmpty())
                        {
                            // The view list is only replaced when the server returns at least one
                            // article; an empty or null list keeps the previous contents and shows
                            // a toast.
                            ListValues = response.body().getMyMachineArticles();
                            // A new adapter, layout manager and animator are set on each
                            // successful response rather than updating an existing adapter.
                            mAdapter =new MyAdapter(ListValues);
                            LinearLayoutManager mLayoutManager=new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(mAdapter);
                            //remove progress
                            progressBar.setVisibility(View.GONE);
                        }
                        else{
                            UserValues.showToast(getActivity(), "Failed to find the List!");
                        }
                    }
                    else{
                        UserValues.showToast(getActivity(), "Failed to find the List!");
                    }
                }catch (Exception e){
                    UserValues.showToast(getActivity(), "Failed to complete Request." + e.toString());
                }
                // Hides the shared progress bar whatever the outcome. Because FullAds uses the
                // same bar, this can hide it while the interstitial is still loading.
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<MyMachineList> call, Throwable t) {
                // No list is set on failure, so the RecyclerView stays empty apart from the toast.
                progressBar.setVisibility(View.GONE);
                UserValues.showToast(getActivity(), "Failed to establish connection with server.");
            }
        });
    }
}
