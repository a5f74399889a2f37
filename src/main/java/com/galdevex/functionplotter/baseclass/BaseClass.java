/*
 * At process start, the application subscribes this install to a Firebase Cloud Messaging topic
 * and initializes the Audience Network ads SDK.
 */
package com.galdevex.functionplotter.baseclass;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.messaging.FirebaseMessaging;

public class BaseClass extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseMessaging.getInstance().subscribeToTopic("com_galdevex_functionplotter");
        AudienceNetworkAds.initialize(getApplicationContext());
    }
}
