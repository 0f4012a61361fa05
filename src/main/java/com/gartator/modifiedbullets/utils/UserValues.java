package com.gartator.modifiedbullets.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * The state that the screens share while the app runs: whether the update check is still due,
 * whether the next list screen shows an interstitial, and the ad counters.
 */
public class UserValues {
    private static UserValues instance;

    private boolean version = true;
    private boolean status;
    private int count;
    private int saleCount;

    public static UserValues getInstance() {
        if (instance == null) {
            instance = new UserValues();
        }
        return instance;
    }

    /** Shows nothing when the caller's screen is gone: the fragments pass getActivity(), then null. */
    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean getVersion() {
        return version;
    }

    public void setVersion(boolean version) {
        this.version = version;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }
}
