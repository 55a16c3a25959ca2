/*
 * Starts the Mobile Ads SDK once for the app process. Before starting, it registers a fixed list
 * of device ids as test devices for ad requests. When the asynchronous start finishes, it logs the
 * status.
 */
package com.lorledor.presence.calc;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    private static final String TAG = App.class.getSimpleName();

    /**
     * The request configuration is set before initialize is called, so it is already in effect
     * when any later ad request is built.
     */
    private void initAdmob(){
        List<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            testDeviceIds.add("1518C3AB9A3EA41FC0D1241C5799F4FA");
            testDeviceIds.add("24729C4E71E0072B90BC485BD8330F80");
            testDeviceIds.add("BA1501F4EECE03FC7FF15A02879F2C05");
            testDeviceIds.add("B36F572130CE629D75C3FDA5775771A4");
            testDeviceIds.add("CDCCA03DA5CC4BE122B57B31BAD384CC");
            testDeviceIds.add("81B3932F0B37B8B9D221C5F98C68403F");
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(requestConfiguration); //for testing

        // initialize returns at once and reports back through the listener. Nothing here waits for
        // it, and the listener only logs the per-adapter status.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(TAG, "MobileAds.initialize.onInitializationComplete=" + initializationStatus.toString());
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs once per process before any activity, so ads are set up ahead
        // of the first screen's ad requests.
        initAdmob();
    }
}
