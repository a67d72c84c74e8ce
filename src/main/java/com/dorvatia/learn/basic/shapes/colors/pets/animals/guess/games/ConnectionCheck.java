package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * The app's Application class; it registers ConnectivityReceiver at start, since a receiver
 * declared only in the manifest hears no connectivity change on Android 7 and later.
 */
public class ConnectionCheck extends Application {

    private static ConnectionCheck mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized ConnectionCheck getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
