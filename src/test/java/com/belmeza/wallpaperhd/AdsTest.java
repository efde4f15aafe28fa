/*
 * Drives tufan's ad handling through its settings. Most tests launch once so the stored bonding
 * record and preference keys exist, then edit that record and publish it with a new count so the
 * next launch applies it. They then inspect newsweek's static fields and day counters. adShown
 * compares two preference values to tell whether an ad went out. Browsing is imitated by asking
 * the gallery adapter for views, and the counters read through showRequestsToday and viewsToday
 * keep growing across the launches of one test.
 */
package com.belmeza.wallpaperhd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdsTest extends AppTest {

    /** Starts again with a published interstitial entry for the network that hold names under key. */
    private void startWithInterstitial(String key, String id, long requestCode) {
        // The first launch fills the preferences and the "steady" record that stored reads; before
        // it, every key read below is empty.
        launch();
        String network = prefs.getString(key, "");
        bonding settings = stored();
        settings.internet = 0;
        settings.pavitra = 100;
        // Eight comma-separated parts, as cabinet needs: network, id, 5, 5, 0, 1, 101 and the
        // request code, so id "id" with code 1500 gives "<network>,id,5,5,0,1,101,1500". An id
        // holding a comma would split into more than eight parts and leave the entry all zero.
        settings.mihir22 = network + "," + id + ",5,5,0,1,101," + requestCode;
        publish(settings);
        // This launch takes the published record, since its count differs from the stored one, and
        // prepares the interstitial.
        launch();
    }

    /** Has the gallery make views for that many thumbnails, as browsing does. */
    private void browse(int thumbnails) {
        for (int i = 0; i < thumbnails; i++) {
            gallery().getAdapter().getView(0, null, gallery());
        }
    }

    private boolean adShown() {
        // After a plain launch the two values differ, as defaultSettingsStartNoAd asserts, so
        // equality marks a shown ad.
        return prefs.getString("nicotine", "").equals(prefs.getString("muscles", ""));
    }

    @Test
    public void defaultSettingsStartNoAd() {
        launch();
        browse(30);
        assertNull(newsweek.winxp);
        assertNull(newsweek.bannerKey);
        assertFalse(adShown());
    }

    @Test
    public void eachNetworkPreparesTheInterstitialAndShowsItWhenBrowsingReachesTheCount() {
        for (String network : Arrays.asList("morse", "automation", "baankebihaari")) {
            startWithInterstitial(network, "game#video", 0);
            String interstitial = prefs.getString("happened", "");
            // Read before browsing because earlier networks in the loop already added show
            // requests under the same key.
            long shownBefore = newsweek.showRequestsToday(app, interstitial);
            assertEquals(network, interstitial, newsweek.winxp);
            assertTrue(network, newsweek.isInterstitialReady(app));
            assertFalse(network, adShown());

            // Ten thumbnails reach the browsing count for this entry, and the show adds exactly
            // one show request.
            browse(10);
            assertTrue(network, adShown());
            assertEquals(network, shownBefore + 1, newsweek.showRequestsToday(app, interstitial));
        }
        // Unity's completed view counts against the interstitial's daily click limit.
        assertEquals(1, newsweek.viewsToday(app, prefs.getString("happened", "")));
    }

    @Test
    public void bannerThreeIsLoadedAndShownOnEveryStart() {
        launch();
        bonding settings = stored();
        settings.mihir21 = prefs.getString("morse", "") + ",banner,5,5,0,1,101,0";
        publish(settings);
        launch();
        assertTrue(adShown());
        assertEquals(1, newsweek.showRequestsToday(app, prefs.getString("joshua", "")));

        // A Unity placement is shown on every start, also once it is already loaded.
        settings.mihir21 = prefs.getString("baankebihaari", "") + ",game#banner,5,5,0,1,101,0";
        publish(settings);
        launch();
        launch();
        // Both starts with the Unity placement add a view, so the total is exactly 2; the earlier
        // start with the morse entry added no view under this key.
        assertEquals(2, newsweek.viewsToday(app, prefs.getString("joshua", "")));
    }

    @Test
    public void randomGateAndDebugFairfaxStartNoAd() {
        launch();
        bonding settings = stored();
        // With fruit 0 the random gate stays shut, so "hong" is stored false and no interstitial
        // is prepared, although mihir22 holds an entry.
        settings.fruit = 0;
        settings.mihir22 = prefs.getString("morse", "") + ",id,5,5,0,1,101,0";
        publish(settings);
        launch();
        assertFalse(prefs.getBoolean("hong", true));
        assertNull(newsweek.winxp);

        settings.fruit = 100;
        // fruit 100 opens the gate ("hong" true), but a fairfax equal to the "darpan" value still
        // stops the interstitial and sets "passages".
        settings.fairfax = prefs.getString("darpan", "");
        publish(settings);
        launch();
        assertTrue(prefs.getBoolean("hong", false));
        assertTrue(prefs.getBoolean("passages", false));
        assertNull(newsweek.winxp);
    }

    @Test
    public void sharonIsDueAfterFirstTimeThenEveryFrequencyWhileBelowTheLimit() {
        launch();
        String key = prefs.getString("happened", "");
        List<Boolean> due = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // With firstTime 2, frequency 3 and limit 101, each call counts one more for key:
            // calls 1 and 2 are not due, call 3 is, calls 4 and 5 are not, and call 6 is.
            due.add(newsweek.sharon(app, key, 2L, 3L, 101L));
        }
        assertEquals(Arrays.asList(false, false, true, false, false, true), due);
        // The view count that launch stored for the key is at least 1.
        assertFalse(newsweek.sharon(app, key, 0L, 1L, 1L));
    }

    @Test
    public void nonZeroHushOpensHuntsvilleAndOnlyItsOkShowsTheAd() {
        startWithInterstitial("morse", "id", 1500);
        browse(10);
        // With a non-zero request code the interstitial is not shown at once; huntsville is
        // started for a result, carrying the code as "matthews" and the "believe" text.
        ShadowActivity.IntentForResult opened = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(huntsville.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(1500L, opened.intent.getLongExtra("matthews", 0));
        assertEquals(prefs.getString("believe", ""), opened.intent.getStringExtra("chamanlal"));
        assertFalse(adShown());

        // A cancelled result, as from Back, leaves the ad unshown; only RESULT_OK on the same
        // intent shows it.
        shadowOf(app).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertFalse(adShown());
        shadowOf(app).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertTrue(adShown());

        controller.destroy();
        assertNull(newsweek.admobInterstitial);
    }

    @Test
    public void huntsvilleShowsTheMessageThenReturnsOkUnlessLeftWithBack() {
        Intent intent = new Intent().putExtra("matthews", 1500L).putExtra("chamanlal", "Wait");
        ActivityController<huntsville> waited = Robolectric.buildActivity(huntsville.class, intent).setup();
        assertEquals("Wait", ((TextView) waited.get().findViewById(R.id.chamanlal)).getText().toString());
        assertFalse(waited.get().isFinishing());
        // Advancing the main looper by the delay runs the posted Runnable, which sets RESULT_OK
        // and finishes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(waited.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(waited.get()).getResultCode());

        huntsville left = Robolectric.buildActivity(huntsville.class, intent).setup().get();
        // Back before the delay ends finishes the activity with the Activity default,
        // RESULT_CANCELED.
        left.onBackPressed();
        assertTrue(left.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
    }

    @Test
    public void cabinetTakesAllEightPartsOrNone() {
        cabinet full = new cabinet("unity,game#video,5,4,3,2,1,7");
        assertEquals("unity", full.samudrasen);
        assertEquals("game#video", full.adId);
        assertEquals(Arrays.asList(5L, 4L, 3L, 2L, 1L, 7L), Arrays.asList(full.showLimit, full.dheemant,
                full.firstTime, full.frequency, full.defaultLimit, full.requestCode));

        // With only seven parts, cabinet keeps its field defaults, empty strings and zeros, and
        // does not fill in the parts it has.
        cabinet partial = new cabinet("unity,game#video,5,4,3,2,1");
        assertEquals("", partial.samudrasen);
        assertEquals("", partial.adId);
        assertEquals(Arrays.asList(0L, 0L, 0L, 0L, 0L, 0L), Arrays.asList(partial.showLimit, partial.dheemant,
                partial.firstTime, partial.frequency, partial.defaultLimit, partial.requestCode));
    }
}
