/*
 * Stand-in for Google's ads SDK, which no package registry here serves: a load reports success at
 * once, and showing puts up a plain "Ad" message.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {

    /**
     * Succeeds immediately. The SDK loads asynchronously.
     */
    public static void load(Context context, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Ad").setPositiveButton(android.R.string.ok, null).show();
    }
}
