/*
 * Publishes whether the device has network access as a LiveData Boolean. While observers are
 * active, a default-network callback posts true when a network becomes available and false when it
 * is lost. isNetworkAvailable can also be called to read the current state and post it. The
 * callback is registered in onActive and removed in onInactive, so each registration is paired
 * with one unregistration.
 */
package com.dranotia.mistify.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

public class ConnectivityLiveData extends LiveData<Boolean> {

    private final ConnectivityManager connectivityManager;

    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            postValue(true);
        }

        @Override
        public void onLost(@NonNull Network network) {
            postValue(false);
        }
    };

    public ConnectivityLiveData(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean available = networkInfo != null && networkInfo.isConnected();
        // postValue works from any thread, and observers see the value only after it has been
        // dispatched to the main thread.
        postValue(available);
        return available;
    }

    @Override
    protected void onActive() {
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    protected void onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
