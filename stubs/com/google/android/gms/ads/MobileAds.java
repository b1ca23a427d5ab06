// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. There is no ad
// server: no ad ever loads, and the screens work without ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete();
    }
}
