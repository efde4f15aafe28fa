/*
 * Picks one of three ad networks (AdMob, Facebook Audience Network or Unity Ads) by matching a
 * lower-cased network name against three names read from the "pointers" SharedPreferences, then
 * loads and shows full-screen ads for it. It keeps two slots in static fields. showBanner loads
 * into the banner slot and shows as soon as the load finishes. prepareInterstitial loads into the
 * interstitial slot, which isInterstitialReady and showInterstitial use later. A show happens
 * either at once through showAd, or after huntsville is started for a result, with onResult
 * calling showAd. Per-day "fifteen" and "msgid" counters are kept per placement key. selectNetwork
 * and init must run before the other methods.
 */
package com.belmeza.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class newsweek {

    /**
     * Lower-cased by selectNetwork and compared with equals against the three stored names, so a
     * stored name only matches if it is itself lower case.
     */
    private static String adType;
    /**
     * Key from the last showBanner call. The banner listeners read it when they fire, not when
     * they were created, so a later showBanner call changes which key an earlier ad's clicks are
     * counted under.
     */
    public static String bannerKey;
    /**
     * The stored network names are empty when their keys are absent. If adType matches none of
     * them, each method falls to its else branch, which only shows the optional "hometown" toast.
     */
    private static String fbType;
    private static String adMobType;
    private static String unityType;
    /**
     * Key from the last prepareInterstitial call. The interstitial listeners read it when they
     * fire, so a later prepareInterstitial call moves an earlier ad's click counts to the new key.
     */
    public static String winxp;

    /**
     * A null type throws NullPointerException from toLowerCase. For example, "AdMob" is stored as
     * "admob".
     */
    public static void selectNetwork(String type) {
        adType = type.toLowerCase();
    }

    public static void init(Activity activity) {
        // Loading runs once per process. fbType is non-null after this block, so later calls skip
        // it, even if the parse below threw after fbType was set. dash is set before that parse,
        // so the counter keys still work then.
        if(fbType == null) {
            // prefs is a single shared static. Most public methods reassign it from their own
            // activity before use, and showAd and onResult rely on whatever value is left.
            prefs = activity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
            // loadCount is reset only on this first pass, so isInterstitialReady stays false until
            // a load method runs after init.
            loadCount= ZERO;
            emptyString = "";
            lastAd = prefs.getString("dominated",emptyString);
            defaultValue = prefs.getString("yaduvir",emptyString);
            fbType = prefs.getString("automation",emptyString);
            adMobType = prefs.getString("morse",emptyString);
            unityType = prefs.getString("baankebihaari",emptyString);
            dash = "-";
            // Parses "endangered", falling back to the "yaduvir" value. A value that is not an
            // integer throws NumberFormatException, which is not caught here and reaches the
            // caller.
            preAdRequestCode = Integer.parseInt(prefs.getString("endangered", defaultValue));
        }
    }

    public static long showRequestsToday(Activity activity, String placementKey) {
        // Depends on init having run, since dash is only set there and a null target makes
        // String.replace throw. java.sql.Date prints as year-month-day, so dropping the dashes
        // gives an eight-digit local day stamp. The counter key therefore changes every day, and
        // the count starts again from 0 on a new day.
        String key = "fifteen"+new Date(System.currentTimeMillis()).toString().replace(dash, "") + placementKey;
        prefs = activity.getSharedPreferences("pointers", Context.MODE_PRIVATE);
        // Returns 0 when nothing has been stored for this day and key yet. ZERO is widened to the
        // long default.
        return prefs.getLong(key,ZERO);
    }

    /**
     * Uses the same day stamp as showRequestsToday under the "msgid" prefix. These counts are
     * written by the click and Unity finish listeners, not by the show methods. With placement key
     * "home" the key is "msgid", then the eight-digit stamp, then "home".
     */
    public static long viewsToday(Activity activity, String placementKey) {
        String key = "msgid"+new Date(System.currentTimeMillis()).toString().replace(dash, "") + placementKey;
        prefs = activity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
        return prefs.getLong(key,ZERO);
    }

    /**
     * Counts one more request for the placement and tells whether an ad is due:
     * after the first {@code firstTime} requests, every {@code frequency}-th one,
     * as long as the stored view count stays below {@code defaultLimit}.
     */
    public static Boolean sharon(Activity activity, String adKey, Long firstTime,
                                       Long frequency, Long defaultLimit) {
        // The "forgotten" counter below has no day stamp, so it keeps growing across days for the
        // life of the preferences file.
        prefs = activity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "forgotten"+adKey;
        // The stored count is incremented and saved before the test below, so every call counts as
        // a request whether or not it returns true.
        Long value = prefs.getLong(key,ZERO);
        value++;
        editor.putLong(key, value);
        editor.apply();
        // apply updates the in-memory preferences at once, so reading again here does not lose the
        // write above.
        prefs = activity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
        Long viewCount = prefs.getLong("donald"+adKey,ZERO);


        // Example: with firstTime 2 and frequency 3, calls 1 and 2 give false, call 3 gives
        // (3-2-1)%3 = 0 and true, calls 4 and 5 give false, and call 6 gives true again. A
        // frequency of 0 throws ArithmeticException, but only once value exceeds firstTime,
        // because && short-circuits. A null Long argument throws on unboxing.
        return value > firstTime && (value - firstTime -1L) % frequency == 0 && viewCount < defaultLimit;
    }

    /**
     * Banner-slot AdMob ad. It is replaced on each showBanner call with AdMob and cleared by
     * release.
     */
    private static InterstitialAd admobAd;
    /**
     * Interstitial-slot AdMob ad. It is replaced on each prepareInterstitial call with AdMob,
     * checked by isInterstitialReady and shown by showAd when fromCallback is false.
     */
    public static InterstitialAd admobInterstitial;
    /**
     * Used as the default for getLong and compared with long request codes. Both are widened from
     * int.
     */
    private static final int ZERO = 0;
    /**
     * Activity passed to the last showBanner or prepareInterstitial. Listener toasts use it.
     */
    private static Context toastContext;
    /**
     * Number of showBanner and prepareInterstitial calls since init. Only its zero or non-zero
     * state is checked.
     */
    private static int loadCount;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static com.facebook.ads.InterstitialAd facebookAd;
    /**
     * Request code used when starting huntsville. onResult only shows an ad for this code.
     */
    private static int preAdRequestCode;
    private static SharedPreferences prefs;
    /**
     * Application context of the last showInterstitial activity. showAd uses it for its toasts.
     */
    private static Context appContext;
    /**
     * Activity from the last load call. It is used for the class-name checks, for starting
     * huntsville from showLoadedBanner, and for every UnityAds.show call.
     */
    private static Activity currentActivity;

    /**
     * Appended to error log lines and toasts after the error code or message.
     */
    private static String lastAd;
    private static Activity showingActivity;
    /**
     * Key of the last counted show, set by showInterstitial and showLoadedBanner.
     */
    public static String shownKey;
    public static String loadedKey;

    private static String defaultValue;
    private static String emptyString;
    private static String dash;
    private static AdRequest adRequest;

    public static void showBanner(String adId, Activity activity, Long requestCode,
                              String adKey) {
        // Preferences are read before the try block, so a null activity throws here and is not
        // caught.
        prefs = activity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
        try {
            // These statics are set before the network branch because the listeners below read
            // them when they fire, possibly long after this call returns.
            currentActivity = activity;
            toastContext = activity;
            bannerKey = adKey;
            loadedKey = adKey;
            loadCount++;
            // adType must already be set by selectNetwork; otherwise this throws and the catch below only
            // logs and toasts. The checks run in order AdMob, Facebook, Unity, so the first stored
            // type equal to adType wins.
            if(adType.equals(adMobType)) {
                // Each AdMob call makes a new ad object and replaces any earlier banner-slot ad. A
                // late callback from an older listener still acts on the current admobAd.
                admobAd = new InterstitialAd(activity);
                admobAd.setAdUnitId(adId);
                adRequest = new AdRequest.Builder()
                        .build();
                admobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Logged to standard output with lastAd appended. The toast appears only
                        // when the "passages" flag is true.
                        System.out.println(errorCode+lastAd);
                        if(prefs.getBoolean("passages",false))
                            Toast.makeText(toastContext,errorCode+lastAd, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Every click-through adds one to two per-day counters: one under this
                        // placement key and one aggregate under the key stored as "hyperlink".
                        // viewsToday reads them back.
                        SharedPreferences.Editor editor = prefs.edit();
                        // The day stamp is taken when the click happens, so a click just after
                        // midnight counts toward the new day.
                        String key = "msgid"+new Date(System.currentTimeMillis()).toString().replace(dash, emptyString) +bannerKey;
                        editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
                        key = "msgid"+new Date(System.currentTimeMillis()).toString()
                                .replace(dash, emptyString) +prefs.getString("hyperlink", emptyString);
                        editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
                        editor.apply();

                        // Resets the shared prefs from currentActivity, the activity the latest
                        // load call stored.
                        prefs = currentActivity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdLoaded() {
                        // An AdMob load requested through showBanner goes straight on to
                        // showLoadedBanner with requestCode. It is counted there and
                        // then shown, or routed through huntsville first.
                        if(admobAd != null)
                            showLoadedBanner(currentActivity,requestCode,adKey);
                    }

                    @Override
                    public void onAdOpened() {}

                });
                // The load runs asynchronously. The show comes from onAdLoaded through
                // showLoadedBanner.
                admobAd.loadAd(adRequest);
            } else if(adType.equals(fbType)) {
                // Replaces any earlier Facebook banner-slot ad without destroying it. Only release
                // destroys it.
                facebookAd = new com.facebook.ads.InterstitialAd(activity, adId);
                facebookAd.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("passages",false))
                            Toast.makeText(toastContext,adError.getErrorMessage(),Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // A Facebook ad loaded through showBanner is shown directly. The "fifteen"
                        // counters in showLoadedBanner are not bumped for it.
                        if(facebookAd != null)
                            facebookAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String key = "msgid"+new Date(System.currentTimeMillis()).toString().replace(dash, emptyString) +bannerKey;
                        editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
                        key = "msgid"+new Date(System.currentTimeMillis()).toString()
                                .replace(dash, emptyString) +prefs.getString("hyperlink", emptyString);
                        editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

                // As with AdMob, the show happens later in this listener's onAdLoaded.
                facebookAd.loadAd();
            } else if(adType.equals(unityType)) {
                // adId holds "<gameId>#<placementId>"
                String[] splitted = adId.split("#");
                // Both ids are cleared before the split, so a malformed adId leaves them empty
                // rather than holding values from an earlier call.
                bannerGameId = "";
                bannerPlacement = "";
                // Example: "1234#video" splits into two parts and is used. "1234" (one part) or
                // "a#b#c" (three parts) goes to the else branch and only toasts "hometown".
                if(splitted.length == 2) {
                    bannerGameId = splitted[0];
                    bannerPlacement = splitted[1];
                    // A placement that is already ready is shown at once. Otherwise the show
                    // follows in onUnityAdsReady, after initialize.
                    if(!UnityAds.isReady(bannerPlacement)) {
                        // The "passages" flag is passed as Unity's test-mode argument and also
                        // controls the error toasts.
                        UnityAds.initialize(currentActivity,
                                bannerGameId, new IUnityAdsListener() {

                                    @Override
                                    public void onUnityAdsReady(String s) {
                                        // Only the placement stored for this call is shown. Ready
                                        // events for other placements are ignored. bannerPlacement
                                        // is read when the event fires, so a later call that
                                        // changes it changes what is shown here.
                                        if (s.equals(bannerPlacement))
                                            UnityAds.show(currentActivity, bannerPlacement);
                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String placementId,
                                                                 UnityAds.FinishState state) {

                                        // COMPLETED and ERROR both add one to the day's "msgid"
                                        // counters under bannerKey and under the "hyperlink" key.
                                        // SKIPPED adds nothing.
                                        if (state == UnityAds.FinishState.COMPLETED) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String key = "msgid"+new Date(System.currentTimeMillis())
                                                    .toString().replace(dash, emptyString) + bannerKey;
                                            editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
                                            key = "msgid"+new Date(System.currentTimeMillis())
                                                    .toString().replace(dash, emptyString) + prefs.getString("hyperlink", emptyString);
                                            editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
                                        } else if (state == UnityAds.FinishState.SKIPPED) {
                                            // skipped videos are not counted
                                        } else if (state == UnityAds.FinishState.ERROR) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String key = "msgid"+new Date(System.currentTimeMillis()).toString().replace(dash, emptyString) +bannerKey;
                                            editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
                                            key = "msgid"+new Date(System.currentTimeMillis()).toString()
                                                    .replace(dash, emptyString) + prefs.getString("hyperlink", emptyString);
                                            editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError e, String s) {
                                        System.out.println(s);
                                        if (prefs.getBoolean("passages", false))
                                            Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                    }
                                },prefs.getBoolean("passages",false));
                    } else {
                        UnityAds.show(currentActivity, bannerPlacement);
                    }



                } else {
                    // A malformed Unity id gives only the optional "hometown" toast, and nothing
                    // is loaded.
                    if(prefs.getBoolean("passages",false))
                        Toast.makeText(toastContext,prefs.getString("hometown", emptyString),
                                Toast.LENGTH_LONG).show();
                }
            }

        }catch(Exception e) {
            // Only synchronous failures reach this catch, such as a null adType or an SDK
            // constructor throwing. Load errors arrive through the listeners.
            System.out.println(e.getMessage());
            if(prefs.getBoolean("passages",false))
                Toast.makeText(toastContext,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }



    public static void prepareInterstitial(String adId, Activity activity, String adKey) {
        // As in showBanner, a null activity throws here, before the try block.
        prefs = activity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
        try {

            currentActivity = activity;
            toastContext = activity;
            // Keeps the key of the ad prepared for showInterstitial. Its click counters are filed
            // under this key.
            winxp = adKey;
            loadedKey = adKey;
            loadCount++;
            // This only loads. None of the load callbacks shows the ad, which waits for
            // showInterstitial.
            if(adType.equals(adMobType)) {
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adId);
                adRequest = new AdRequest.Builder()
                        .build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("AdLog",errorCode+lastAd);
                        if(prefs.getBoolean("passages",false))
                            Toast.makeText(toastContext,errorCode+lastAd, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        // The key uses winxp as it is when the click happens, so it follows the
                        // latest prepareInterstitial call.
                        String key = "msgid"+new Date(System.currentTimeMillis()).toString().replace(dash, emptyString) +winxp;
                        editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
                        key = "msgid"+new Date(System.currentTimeMillis()).toString().replace(dash, emptyString) + prefs.getString("hyperlink", emptyString);
                        editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdLoaded() {}

                    @Override
                    public void onAdOpened() {}

                });
                // The load is asynchronous, so isInterstitialReady returns false until it
                // finishes.
                admobInterstitial.loadAd(adRequest);
            }  else if(adType.equals(fbType)){
                // Replaces any earlier Facebook interstitial without destroying it. Only release
                // destroys it.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("AdLog",adError.getErrorMessage()+lastAd);
                        if(prefs.getBoolean("passages",false))
                            Toast.makeText(toastContext,adError.getErrorMessage(),Toast.LENGTH_LONG).show();
                    }

                    // Left empty. Readiness is polled through isAdLoaded in isInterstitialReady.
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String key = "msgid"+new Date(System.currentTimeMillis()).toString().replace(dash, emptyString) +winxp;
                        editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
                        key = "msgid"+new Date(System.currentTimeMillis()).toString()
                                        .replace(dash, emptyString) + prefs.getString("hyperlink", emptyString);
                        editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

                facebookInterstitial.loadAd();
            } else if(adType.equals(unityType)) {

                // adId holds "<gameId>#<placementId>"
                String[] splitted = adId.split("#");
                // Cleared first so that a malformed adId leaves the interstitial placement empty.
                interstitialGameId = "";
                interstitialPlacement = "";
                // Unlike showBanner, an adId without exactly one '#' is ignored here without a
                // toast.
                if(splitted.length == 2) {
                    interstitialGameId = splitted[0];
                    interstitialPlacement = splitted[1];
                    // If the placement is already ready, nothing more is done, and the show is
                    // left to showInterstitial.
                    if(!UnityAds.isReady(interstitialPlacement)) {
                        UnityAds.initialize(currentActivity,
                                interstitialGameId, new IUnityAdsListener() {

                                    // Left empty, unlike the banner listener, because a prepared
                                    // interstitial must wait for showInterstitial.
                                    @Override
                                    public void onUnityAdsReady(String s) {
                                    }


                                    @Override
                                    public void onUnityAdsStart(String s) {
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String placementId,
                                                                 UnityAds.FinishState state) {

                                        if (state == UnityAds.FinishState.COMPLETED) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String key = "msgid"+new Date(System.currentTimeMillis())
                                                    .toString().replace(dash, emptyString) + winxp;
                                            editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
                                            key = "msgid"+new Date(System.currentTimeMillis())
                                                            .toString().replace(dash, emptyString)+prefs.getString("hyperlink", emptyString);
                                            editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
                                        } else if (state == UnityAds.FinishState.SKIPPED) {
                                            // skipped videos are not counted
                                        } else if (state == UnityAds.FinishState.ERROR) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String key = "msgid"+new Date(System.currentTimeMillis()).toString().replace(dash, emptyString)+winxp;
                                            editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
                                            key = "msgid"+new Date(System.currentTimeMillis()).toString()
                                                            .replace(dash, emptyString) +prefs.getString("hyperlink", emptyString);
                                            editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError e, String s) {
                                        System.out.println(s);
                                        if (prefs.getBoolean("passages", false))
                                            Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                    }
                                },prefs.getBoolean("passages",false));
                    }



                }
            } else {
                // The toast text is read through toastContext rather than prefs. Both point to the
                // same "pointers" file.
                if(prefs.getBoolean("passages",false))
                    Toast.makeText(toastContext,toastContext.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE).getString("hometown", emptyString),
                            Toast.LENGTH_LONG).show();
            }
        }catch(Exception e) {
            // Errors go to both standard output and the "AdLog" log tag.
            System.out.println(e.getMessage());
            Log.e("AdLog",e.getMessage()+lastAd);
            if(prefs.getBoolean("passages",false))
                Toast.makeText(toastContext,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Set by prepareInterstitial from the part of adId before '#'.
     */
    public static String interstitialGameId = "";
    /**
     * Placement that isInterstitialReady checks and showAd shows when fromCallback is false.
     */
    public static String interstitialPlacement = "";
    /**
     * Set by showBanner. isInterstitialReady clears it on the Unity path.
     */
    public static String bannerGameId = "";
    /**
     * Placement shown when fromCallback is true.
     */
    public static String bannerPlacement = "";


    public static boolean isInterstitialReady(Activity activity) {
        // These null checks run first because the class-name comparison below would otherwise
        // throw outside the try block.
        if(currentActivity == null)
            return false;
        else if(activity == null)
            return false;
        // A later toast uses these preferences, so they are refreshed from the caller's activity.
        prefs = activity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
        // Compares class names, not instances. A new instance of the same activity class that did
        // the loading still passes.
        if(!currentActivity.getLocalClassName().equals(activity.getLocalClassName()))
            return false;
        try {
            // loadCount stays 0 until showBanner or prepareInterstitial has run at least once, so nothing can be
            // reported ready before that.
            if(loadCount==ZERO)
                return false;
            else if(adType.equals(adMobType)) {
                // Null until the first AdMob prepareInterstitial call, and again after release.
                if (admobInterstitial == null)
                    return false;
                return admobInterstitial.isLoaded();
            } else if(adType.equals(fbType)) {
                if(facebookInterstitial == null)
                    return false;
                return(facebookInterstitial.isAdLoaded());
            } else if(adType.equals(unityType)) {
                // Clears the placement kept by showBanner. Readiness is judged on interstitialPlacement, the
                // placement kept by prepareInterstitial.
                bannerGameId = "";
                bannerPlacement = "";
                return UnityAds.isReady(interstitialPlacement);
            } else {
                // An unknown network is reported as not ready, with an optional "hometown" toast.
                if(prefs.getBoolean("passages",false))
                    Toast.makeText(activity,prefs.getString("hometown", emptyString),
                            Toast.LENGTH_LONG).show();
                return false;
            }
        }catch(Exception e) {
            Log.e("AdLog",e.getMessage()+lastAd);
            if(prefs.getBoolean("passages",false))
                Toast.makeText(activity,e.getMessage(),Toast.LENGTH_LONG).show();
            // Any exception, such as a null adType, is reported as not ready instead of being
            // thrown to the caller.
            return false;
        }
    }

    /**
     * Chooses which slot showAd uses. It is set on every call to showInterstitial and
     * showLoadedBanner.
     */
    private static boolean fromCallback;


    /**
     * Shows the ad prepared by {@link #prepareInterstitial} for the given activity. Counts the
     * show request, then either starts {@link huntsville} first (non-zero
     * requestCodeSent) or shows the loaded ad right away.
     */
    public static void showInterstitial(Activity activity, long requestCodeSent,
                                   String adKey) {
        // A null activity throws here, outside the try block.
        prefs = activity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
        // Marks the show as coming from prepareInterstitial, so showAd uses admobInterstitial, facebookInterstitial or
        // interstitialPlacement.
        fromCallback = false;
        try {
            showingActivity = activity;
            // Stored for showAd, which may run later from onResult with no activity argument.
            appContext = activity.getApplicationContext();

            // The ad belongs to the activity class that ran prepareInterstitial or showBanner. Another class gets
            // only the optional toast and is not counted. A null currentActivity throws here and
            // lands in the catch.
            if(!currentActivity.getLocalClassName().equals(showingActivity.getLocalClassName())) {
                if(prefs.getBoolean("passages",false))
                    Toast.makeText(appContext,prefs.getString("harp", emptyString),
                            Toast.LENGTH_LONG).show();
                return;
            }
            shownKey = adKey;
            SharedPreferences.Editor editor = prefs.edit();
            // Adds one to the per-day show-request counters, one under adKey and one under the
            // "hyperlink" aggregate. showRequestsToday reads them back.
            String key = "fifteen"+new Date(System.currentTimeMillis()).toString().replace(dash, emptyString)+adKey;
            editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
            key = "fifteen"+new Date(System.currentTimeMillis()).toString().replace(dash, emptyString) +prefs.getString("hyperlink", emptyString);
            editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
            editor.apply();
            prefs = activity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
            // A non-zero code defers the show until huntsville returns a result through onResult. A
            // zero code shows at once.
            if(requestCodeSent != ZERO) {
                // The extras pass the caller's request code under "matthews" and the stored
                // "chamanlal" string.
                Intent intent = new Intent(appContext,huntsville.class);
                intent.putExtra("matthews",requestCodeSent);
                intent.putExtra("chamanlal", prefs.getString("chamanlal", emptyString));
                // Unlike showLoadedBanner, nothing is written to "nicotine" before huntsville
                // starts. Only showAd writes it.
                showingActivity.startActivityForResult(intent,preAdRequestCode);
            } else {
                showAd();
            }
        } catch(Exception e) {
            Log.e("AdLog",e.getMessage()+lastAd);
            if(prefs.getBoolean("passages",false))
                Toast.makeText(appContext,e.getMessage(),Toast.LENGTH_LONG).show();
        }

    }

    public static void showLoadedBanner(Activity activity, long expectedRequestCode,
                                   String adKey) {
        // Unlike showInterstitial, there is no activity class check here. The count and the show
        // always follow.
        prefs = activity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
        // Marks the show as coming from showBanner's load callback, so showAd uses admobAd,
        // facebookAd or bannerPlacement.
        fromCallback = true;
        try {
            shownKey = adKey;
            SharedPreferences.Editor editor = prefs.edit();
            // The same "fifteen" counters as showInterstitial, so showRequestsToday counts both
            // paths together.
            String key = "fifteen"+new Date(System.currentTimeMillis()).toString().replace(dash, emptyString)+adKey;
            editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
            key = "fifteen"+new Date(System.currentTimeMillis()).toString().replace(dash, emptyString) +prefs.getString("hyperlink", emptyString);
            editor.putLong(key, prefs.getLong(key, ZERO) + 1L);
            editor.apply();
            prefs = activity.getSharedPreferences("pointers", android.content.Context.MODE_PRIVATE);
            if(expectedRequestCode != ZERO) {
                // Stores the "carmel" value before huntsville starts. A later showAd call
                // overwrites "nicotine" with the "muscles" value just before the show.
                prefs.edit().putString("nicotine",prefs.getString("carmel",emptyString)).apply();
                // The intent uses toastContext, the activity from the last load call, rather than
                // the activity argument.
                Intent intent = new Intent(toastContext,huntsville.class);
                intent.putExtra("matthews",expectedRequestCode);
                intent.putExtra("chamanlal", prefs.getString("chamanlal", emptyString));
                // Started from currentActivity, which is the activity showBanner last stored, not the
                // activity argument.
                currentActivity.startActivityForResult(intent,preAdRequestCode);
            } else {
                showAd();
            }
        } catch(Exception e) {
            // Only the optional toast is produced. Nothing is logged here.
            if(prefs.getBoolean("passages",false))
                Toast.makeText(toastContext,e.getMessage(),Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Call order matters because only the slots of the currently selected network are handled.
     * Objects from a previously selected network are left as they are.
     */
    public static void release(Activity activity) {
        try {
            // A null adType means selectNetwork never ran, so there is nothing to release.
            if(adType != null) {
                if (adType.equals(adMobType)) {
                    // The AdMob references are only dropped, so isInterstitialReady reports false
                    // until the next load.
                    admobInterstitial = null;
                    admobAd = null;
                } else if (adType.equals(fbType)) {
                    if (facebookInterstitial != null) {
                        // The Facebook fields keep pointing at the destroyed objects until the
                        // next load replaces them.
                        facebookInterstitial.destroy();
                    }
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                } else if(adType.equals(unityType)) {}/*Unity ads need no cleanup*/
                else {
                    // prefs here is whatever an earlier call left, because this method does not
                    // refresh it from the activity.
                    if(prefs.getBoolean("passages",false))
                        Toast.makeText(activity,prefs.getString("hometown", emptyString),
                                Toast.LENGTH_LONG).show();
                }
            }
        } catch(Exception e) {
            Log.e("AdLog",e.getMessage());
            if(prefs.getBoolean("passages",false))
                Toast.makeText(activity,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only a RESULT_OK result carrying preAdRequestCode triggers a show. Any other code or a
     * cancelled result is ignored, and the loaded ad stays unshown.
     */
    static void onResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode == preAdRequestCode && resultCode == Activity.RESULT_OK) {
            showAd();
        }
    }

    /**
     * Uses no arguments. It relies on prefs, appContext, currentActivity and fromCallback set by
     * earlier calls, so showInterstitial or showLoadedBanner must run first.
     */
    static void showAd() {
        try {
            // The "muscles" value is copied into "nicotine" just before each show. When the ad
            // reference is null, nothing is written.
            String value = prefs.getString("muscles", emptyString);
            if (adType.equals(adMobType)) {
                // fromCallback picks the slot. true shows what showBanner loaded (admobAd, facebookAd,
                // bannerPlacement). false shows what prepareInterstitial loaded (admobInterstitial, facebookInterstitial,
                // interstitialPlacement). The last caller of showInterstitial or showLoadedBanner decides which slot is used.
                if (fromCallback) {
                    if (admobAd != null) {
                        prefs.edit().putString("nicotine", value).apply();
                        admobAd.show();
                    }
                }
                else if (admobInterstitial != null) {
                    prefs.edit().putString("nicotine", value).apply();
                    admobInterstitial.show();
                }
            } else if (adType.equals(fbType)) {
                if (fromCallback) {
                    if (facebookAd != null) {
                        prefs.edit().putString("nicotine", value).apply();
                        facebookAd.show();
                    }
                }
                else if (facebookInterstitial != null) {
                    prefs.edit().putString("nicotine", value).apply();
                    facebookInterstitial.show();
                }
            } else if (adType.equals(unityType)) {
                if (fromCallback) {
                    prefs.edit().putString("nicotine", value).apply();
                    // Unity shows are always started from currentActivity. There is no null or
                    // readiness check, so an empty placement is passed on to the SDK unchanged.
                    UnityAds.show(currentActivity, bannerPlacement);
                } else {
                    prefs.edit().putString("nicotine", value).apply();
                    UnityAds.show(currentActivity, interstitialPlacement);
                }
            } else if (prefs.getBoolean("passages", false)) {
                // Uses appContext, which is null if showInterstitial never ran. The catch below
                // handles only exceptions thrown inside the try block.
                Toast.makeText(appContext, prefs.getString("hometown", emptyString),
                        Toast.LENGTH_LONG).show();
            }
        } catch(Exception e) {
            Log.e("AdLog",e.getMessage());
            if(prefs.getBoolean("passages",false))
                Toast.makeText(appContext,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
}
