package com.calculator;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashMap;

/**
 * The app's activities show ads through this base: a banner, and interstitials kept by the action
 * after which they show.
 */
public abstract class AdsActivity extends Activity {

    /**
     * At most one loaded ad per action. A later load for the same action replaces the earlier ad.
     */
    private final HashMap<String, InterstitialAd> interstitials = new HashMap<>();

    /**
     * Loads a banner and hands it to onBannerLoaded once it is loaded.
     */
    public void initBanner() {
        final AdView adView = new AdView(this);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                onBannerLoaded(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Empty hook. A subclass places the loaded banner here.
     */
    public void onBannerLoaded(AdView adView) {
    }

    /**
     * Only a successful load stores an ad, so after a failed load the next show for that action
     * shows nothing and loads again.
     */
    public void loadInterstitial(Context context, final String action) {
        InterstitialAd.load(context, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitials.put(action, interstitialAd);
            }
        });
    }

    /**
     * Shows the interstitial loaded for the action, if there is one, and loads the next.
     */
    public void showInterstitialForAction(Activity activity, String action) {
        // Removed before it is shown, so no ad is shown twice.
        InterstitialAd interstitialAd = interstitials.remove(action);
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
        // This runs even when nothing was shown, so the first call for an action only starts a
        // load.
        loadInterstitial(activity, action);
    }
}
