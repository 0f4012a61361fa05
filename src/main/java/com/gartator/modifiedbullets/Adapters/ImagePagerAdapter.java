/*
 * Supplies a ViewPager with one inflated page per URL in imageUrls and loads each image through
 * the shared ImageLoader, all with the same display options. instantiateItem adds the page to the
 * container and returns the View itself as the page's key. That is why isViewFromObject compares
 * by identity and destroyItem casts the key back to a View to remove it.
 */
package com.gartator.modifiedbullets.Adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartator.modifiedbullets.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One page per image URL. Each page's root is tagged "view" + position, so the Share buttons can
 * find the current page and its R.id.image.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final FragmentActivity activity;
    private final ArrayList<String> imageUrls;
    private final DisplayImageOptions options;

    public ImagePagerAdapter(FragmentActivity activity, ArrayList<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        // The loading drawable is shown while an image loads, when it fails and when the URI is
        // empty. Loaded images are kept in the memory cache.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .showImageOnLoading(R.drawable.loading)
                .build();
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.item_list_row, container, false);
        // The tag is built from the position, so the second page (position 1) is tagged view1. A
        // lookup by tag has to rebuild this exact text.
        page.setTag("view" + position);
        ImageLoader.getInstance().displayImage(imageUrls.get(position), (ImageView) page.findViewById(R.id.image), options);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
