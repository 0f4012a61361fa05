/*
 * Shows a list of image URLs in a RecyclerView, loading each into its row through the shared
 * Universal Image Loader instance. Tapping a row replaces the content_main container with a
 * details fragment: the quotes one when `from` is "quotes", otherwise the modified one. That
 * fragment receives the whole URL list and the tapped position in its arguments. The transaction
 * is put on the back stack, so Back returns to this list. The adapter keeps a reference to the
 * caller's list, so its row count follows that list's size.
 */
package com.gartator.modifiedbullets.Adapters;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gartator.modifiedbullets.Fragment.ModifiedDetailsFragment;
import com.gartator.modifiedbullets.Fragment.QuotesDetailsFragment;
import com.gartator.modifiedbullets.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ModifiedAdapter extends RecyclerView.Adapter<ModifiedAdapter.MyViewHolder> {
    private DisplayImageOptions doption;
    private ImageLoadingListener animateFirstListener;
    private ArrayList<String> detailValues;

    private String from;

    public ModifiedAdapter(ArrayList<String> imageUrls, String from) {
        this.detailValues = imageUrls;
        this.from = from;

        // Uses the loading drawable for empty URIs, failures and the stub, caches in memory and on
        // disc, and rounds corners with a radius of 0.
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .showStubImage(R.drawable.loading)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();

        animateFirstListener = new AnimateFirstDisplayListener();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        ImageLoader imageLoader = ImageLoader.getInstance();

        // Built fresh on each bind. resetViewBeforeLoading clears a recycled ImageView, so the
        // previous row's bitmap does not show while the new URL loads.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .showImageOnLoading(R.drawable.loading)
                .build();

        imageLoader.displayImage(detailValues.get(position), holder.image, options);

        holder.rl_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment someFragment;
                // `from` must be non-null, or this call throws when the row is tapped.
                if (from.equals("quotes")) {
                    someFragment = new QuotesDetailsFragment();
                } else {
                    someFragment = new ModifiedDetailsFragment();
                }

                Bundle bundle = new Bundle();
                // The receiving fragment has to read these exact keys, including the spelling
                // "imagepostion".
                bundle.putStringArrayList("imageurl", detailValues);
                // The position is captured at bind time. It is correct only while the list is
                // unchanged since the last bind.
                bundle.putInt("imagepostion", position);
                someFragment.setArguments(bundle);

                // The row's context must be an AppCompatActivity, otherwise this cast throws a
                // ClassCastException.
                AppCompatActivity activity = (AppCompatActivity) view.getContext();
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_main, someFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return detailValues.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        RelativeLayout rl_list;

        MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            rl_list = view.findViewById(R.id.rl_list);
        }
    }

    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so it is shared by every listener and across threads. It gains
         * one entry per distinct URI and is never cleared.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap means nothing was loaded, so there is nothing to animate and the URI
            // is not recorded.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
