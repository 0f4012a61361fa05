/*
 * Full-screen pager over image URLs passed in the arguments, with a circle indicator, two banner
 * ads and a share button. The start page comes from saved state if present, otherwise from the
 * "imagepostion" argument. Share renders the current page's image, writes it to a fixed file on
 * external storage and opens a share chooser. onDetach sets the shared status flag to false; the
 * list fragments read this flag to decide whether to show an interstitial.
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

public class ModifiedDetailsFragment extends Fragment {
    ViewPager pager;
    /**
     * Bundle key from which restored state supplies the page index.
     */
    private static final String STATE_POSITION = "STATE_POSITION";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_modified_details, container, false);
        requireActivity().setTitle("Modified Bullets");
        // Arguments are required here; the keys must match exactly as written, including the
        // "imagepostion" spelling.
        ArrayList<String> imageUrls = getArguments().getStringArrayList("imageurl");
        int imagePosition = getArguments().getInt("imagepostion", 0);
        // Saved state wins over the argument; with argument 3 and saved 5, the pager opens at 5. A
        // saved bundle without the key yields page 0.
        int pagerPosition = savedInstanceState != null ? savedInstanceState.getInt(STATE_POSITION) : imagePosition;
        pager = view.findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getActivity(), imageUrls);
        pager.setAdapter(adapter);
        pager.setCurrentItem(pagerPosition);
        CirclePageIndicator mIndicator = view.findViewById(R.id.indicator);
        // Bound after the adapter is set, because the indicator reads pages from the pager.
        mIndicator.setViewPager(pager);
        share(view);
        getads(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // False here makes the next checkConnection in a list fragment skip the interstitial.
        UserValues.getInstance().setStatus(false);
    }

    /**
     * Loads separate requests into the two banner slots, adView and adView1.
     */
    private void getads(View view) {
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        AdView mAdView1 = view.findViewById(R.id.adView1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);
        Log.e("Adview", String.valueOf(adRequest));
    }

    public void share(View view) {
        Button share = view.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current page's image to external storage and shares it
                ImageView image = pager.findViewWithTag("view" + pager.getCurrentItem()).findViewById(R.id.image);
                image.buildDrawingCache();
                // The drawing cache holds the image as currently drawn on screen, at its displayed
                // size.
                Bitmap bmap = image.getDrawingCache();
                // When external storage is not mounted, the tap does nothing.
                Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
                if (isSDPresent) {
                    String extStorageDirectory = Environment.getExternalStorageDirectory().getPath();
                    File externalFile = new File(extStorageDirectory, "Modified Bullets");
                    if (!externalFile.exists()) {
                        externalFile.mkdirs();
                    }
                    // One fixed file name; any earlier file is deleted, so only the latest share
                    // is kept on disk.
                    File file = new File(externalFile, "image.png");
                    if (file.exists())
                        file.delete();
                    try {
                        FileOutputStream out = new FileOutputStream(file);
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


                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("image/jpeg");
                    // Passes the written file as a file URI in the stream extra, typed as JPEG.
                    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    startActivity(Intent.createChooser(emailIntent, "Share Image"));
                }
            }
        });
    }
}
