/*
 * Shows one article's details by ID. onCreateView reads the ID from the arguments, finds the
 * heading, author, details and image views, and calls getList. getList fetches the details through
 * Retrofit and fills those views from the first returned item when the callback arrives. A banner
 * ad is loaded into the same layout. On detach the shared UserValues status flag is set to false;
 * MyMachineFragment and RidesDetailsFragment read that flag to decide whether to show a
 * full-screen ad.
 */
package com.gartator.modifiedbullets.Fragment;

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
import com.gartator.modifiedbullets.POJO.DetailsAricles;
import com.gartator.modifiedbullets.POJO.MyMachineDetails;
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

public class MyMachineDetailsFragment extends Fragment {

    ImageView img_top;
    TextView heading, author, details;
    String LOG = "MyMachineDetailsFragment";
    /**
     * Default article ID, kept when there is no arguments bundle or it holds no "id" string.
     */
    String ID = "6";



    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_machine_details, container, false);

        getActivity().setTitle("My Machine");
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The two-argument getString falls back to "6" when the key is missing, so ID is never
            // left unset here.
            ID = bundle.getString("id", "6");
        }
        //init

        img_top = view.findViewById(R.id.img_top);
        heading = view.findViewById(R.id.heading);
        author = view.findViewById(R.id.author);
        details = view.findViewById(R.id.details);
        progressBar = view.findViewById(R.id.progressBar);
        //check for network connection
        boolean status = NetworkCheck.checkConnection();
        // Being offline only shows an alert. getList still runs, and its onFailure then hides the
        // progress bar and shows the connection toast.
        if (!status) {
            //alert
            NetworkCheck.showNetworkError(getActivity());
        }
        // All views must be found before this call, because the response callback writes into
        // heading, author, details, img_top and progressBar.
        getList();
        getads(view);
        return view;
    }

    private void getads(View view) {
        //banner ads
        AdView adView= view.findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Log.e("Adview", String.valueOf(adRequest));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the flag means that a MyMachineFragment or RidesDetailsFragment created after
        // this one hides its cover at once instead of loading an interstitial.
        UserValues.getInstance().setStatus(false);
    }

    private void getList() {
        //show progress
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<MyMachineDetails> call = apiInterface.getMyMachineDetails(ID);
        Log.e(LOG, ID);
        call.enqueue(new Callback<MyMachineDetails>() {
            @Override
            public void onResponse(Call<MyMachineDetails> call, Response<MyMachineDetails> response) {
                try {
                    // A null body throws a NullPointerException here, which the catch below turns
                    // into a toast with the exception text.
                    if (response.body().getDetailsAricles() != null) {
                        if (!response.body().getDetailsAricles().isEmpty()) {
                            List<DetailsAricles> resourcesList = response.body().getDetailsAricles();
                            heading.setText(resourcesList.get(0).getStoryTitle());
                            // Builds an italic "By" followed by author and date. For author "A"
                            // and date "D" the text reads "By A (D)", with only "By" in italics.
                            author.setText(Html.fromHtml("<i>By</i> " + resourcesList.get(0).getStoryAuthor() + " (" + resourcesList.get(0).getStoryDate() + ")"));
                            // Details are optional; when they are null the details view keeps
                            // whatever text the layout gave it.
                            if (resourcesList.get(0).getStoryDetails() != null) {
                                details.setText(Html.fromHtml(resourcesList.get(0).getStoryDetails()));
                            }
                            // Every "..\" in the stored path is removed before it is appended to
                            // the base URL, so "..\pic.jpg" becomes "pic.jpg". A null image path
                            // throws into the catch after the heading and author are already set.
                            String url = "http://media.example/" + resourcesList.get(0).getStoryImage().replace("..\\", "");
                            ImageLoader.getInstance().displayImage(url, img_top);
                            //remove progress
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
                // Runs on every path through onResponse, including the empty-list and exception
                // cases, so the progress bar is never left showing.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<MyMachineDetails> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                UserValues.showToast(getActivity(), "Failed to establish connection with server.");
                Log.e(LOG, t.toString());
            }
        });
    }
}
