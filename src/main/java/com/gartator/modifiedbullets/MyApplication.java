package com.gartator.modifiedbullets;

import android.app.Application;

import com.gartator.modifiedbullets.utils.NetworkCheck;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up, once per process and before any screen, the image loader and the context that
 * NetworkCheck reads the connection state from.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NetworkCheck.setContext(getApplicationContext());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
