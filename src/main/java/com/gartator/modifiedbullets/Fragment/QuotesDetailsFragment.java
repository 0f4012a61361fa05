/*
 * Pages through quote images and lets the user share the one on screen. onCreateView takes the
 * image URL list and starting index from the arguments, uses a saved position when the fragment is
 * recreated, and wires the ViewPager to an ImagePagerAdapter and a circle indicator. The share
 * button's listener saves the current page's image to external storage and opens a share chooser
 * for it. Two banner ads are loaded, and on detach the shared UserValues status flag is set to
 * false.
 */
package com.gartator.modifiedbullets.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gartator.modifiedbullets.Adapters.ImagePagerAdapter;
import com.gartator.modifiedbullets.R;
import com.gartator.modifiedbullets.utils.UserValues;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class QuotesDetailsFragment extends Fragment {
    ViewPager pager;
    private static final String STATE_POSITION = "STATE_POSITION";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_modified_details, container, false);
        getActivity().setTitle("Bullet Quotes");
        // The arguments bundle must be present; it is used without a null check. The
        // "imagepostion" key is read as spelled, with 0 as the default.
        ArrayList<String> imageUrls = getArguments().getStringArrayList("imageurl");
        int position = getArguments().getInt("imagepostion", 0);
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(STATE_POSITION);
        }
        pager = view.findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getActivity(), imageUrls);
        pager.setAdapter(adapter);
        // Called after setAdapter so the position refers to pages that exist.
        pager.setCurrentItem(position);

        CirclePageIndicator indicator = view.findViewById(R.id.indicator);
        // The indicator is bound after the adapter is set, so it has pages to draw dots for.
        indicator.setViewPager(pager);
        share(view);
        //ads
        getads(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the flag means a list fragment created afterwards skips its interstitial.
        UserValues.getInstance().setStatus(false);
    }

    private void getads(View view) {
        //banner ads
        AdView adView= view.findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        AdView adView1= view.findViewById(R.id.adView1);
        AdRequest adRequest1=new AdRequest.Builder().build();
        adView1.loadAd(adRequest1);
        Log.e("Adview", String.valueOf(adRequest));
    }

    public void share(View view) {
        Button share = view.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // share image fn
                ImageView img = pager.findViewWithTag("view"
                        + pager.getCurrentItem()).findViewById(R.id.image);
                // The drawing cache gives a Bitmap of what the ImageView currently displays, which
                // is what gets saved and shared.
                img.buildDrawingCache();
                Bitmap bmap = img.getDrawingCache();
                Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
                // When external storage is not mounted, the click does nothing at all.
                if (isSDPresent) {
                    String extr = Environment.getExternalStorageDirectory().getPath();
                    // Saves into a "Modified Bullets" folder at the root of external storage,
                    // creating it (and any parents) when missing.
                    File myPath = new File(extr, "Modified Bullets");

                    if (!myPath.exists()) {
                        myPath.mkdirs();
                    }
                    // One fixed file name is reused, so each share deletes and overwrites the
                    // previous image.
                    String fname = "image" + ".png";
                    File file = new File(myPath, fname);
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        // The image is written as JPEG at quality 100 despite the .png name, and
                        // the share type below matches the JPEG content. If writing throws, the
                        // stack trace is printed and nothing is shared.
                        try {
                            bmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                        } finally {
                            out.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // SHARING THE IMAGE
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    // The file is passed as a plain file URI to whichever app the user picks in
                    // the chooser.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                }
            }
        });
    }
}
