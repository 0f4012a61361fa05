/*
 * Shows the rides list fetched from the server in a RecyclerView, with a banner ad below it.
 * onCreateView binds the views, warns when offline, then starts the asynchronous fetch and the
 * banner load. The fetch runs even when the check fails, so its failure callback can add a second
 * message. On a non-empty response getList builds a fresh adapter and layout manager around the
 * returned list. An empty, null or throwing response shows a toast instead, and every callback
 * path hides the spinner.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gartator.modifiedbullets.Adapters.ListAdapter;
import com.gartator.modifiedbullets.POJO.Detail;
import com.gartator.modifiedbullets.POJO.Details;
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
 * Shows the rides calendar list.
 */
public class RidesFragment extends Fragment {

    RecyclerView recyclerView;
    private List<Detail> ListValues = new ArrayList<>();
    ListAdapter mAdapter;
    ProgressBar progressBar;
    /**
     * Only written to the log before each request; the request itself carries just the fixed
     * "full" argument.
     */
    int page = 1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        getActivity().setTitle("Rides Calendar");
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progressBar);

        // The warning does not stop loading: getList below still runs, and without a connection
        // its onFailure will show its own toast.
        if (!NetworkCheck.checkConnection()) {
            NetworkCheck.showNetworkError(getActivity());
        }

        getList();
        getads(view);
        return view;
    }

    /**
     * Loads the layout's banner with a plain request that has no extra options, then logs the
     * request's string form.
     */
    private void getads(View view) {
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Log.e("Adview", String.valueOf(adRequest));
    }

    /**
     * Fetch the list of rides
     */
    private void getList() {
        // The spinner stays visible until the response arrives.
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Log.e("RidesFragment", String.valueOf(page));

        // The fixed "full" argument is the only input to the request.
        Call<Details> call = apiService.getList("full");

        // Retrofit runs the call in the background and delivers these callbacks on the Android
        // main thread, so the views can be touched directly inside them.
        call.enqueue(new Callback<Details>() {
            @Override
            public void onResponse(Call<Details> call, Response<Details> response) {
                // The try also covers a null body, which Retrofit returns for non-2xx responses;
                // the resulting NullPointerException ends up in the catch and shows a toast.
                try {
                    if (response.body().getArticles() != null) {
                        if (!response.body().getArticles().isEmpty()) {
                            // Replaces the field with the server's list, and the new adapter wraps
                            // that list.
                            ListValues = response.body().getArticles();
                            mAdapter = new ListAdapter(ListValues);
                            // Layout manager and animator are set on every successful response, so
                            // each fetch fully replaces the previous adapter.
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
                    Log.e("RidesFragment", e.toString());
                }
                // Runs after every branch, including the toasts and the catch, so the spinner
                // never stays visible once a response arrives.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Details> call, Throwable t) {
                // Reached on network or conversion errors, when no response body exists at all.
                progressBar.setVisibility(View.GONE);
                UserValues.showToast(getActivity(), "Failed to establish connection with server.");
                Log.e("RidesFragment", t.toString());
            }
        });
    }
}
