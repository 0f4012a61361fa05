package com.gartator.modifiedbullets.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;

import com.gartator.modifiedbullets.R;

/**
 * Tells whether the device is online, and shows the dialog for when it is not.
 */
public class NetworkCheck {
    private static Context context;

    /** Called once at the app's start with the application's context. */
    public static void setContext(Context applicationContext) {
        context = applicationContext;
    }

    public static boolean checkConnection() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void showNetworkError(FragmentActivity activity) {
        new AlertDialog.Builder(activity, R.style.MyDialogTheme)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("No Internet Connection")
                .setMessage("Please check your network connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }
}
