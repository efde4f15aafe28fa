/*
 * Base for the Robolectric tests. launch builds and starts tufan and opens the "pointers"
 * preferences, while stored and publish read the local settings record and write a remote one.
 * AsyncTask work is held on a paused executor and run only by settle, so each launch returns with
 * its queued work done. newsweek's statics are cleared before each test, and the database path is
 * cleared after it.
 */
package com.belmeza.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts tufan as the host does. The app keeps static state (newsweek, the in-memory database)
 * for the whole process, so each test starts with no prepared ad and an empty database.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    final PausedExecutorService background = new PausedExecutorService();
    ActivityController<tufan> controller;
    tufan app;
    SharedPreferences prefs;

    @Before
    public void forgetPreparedAds() {
        // Every AsyncTask now queues here until background.runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
        newsweek.winxp = null;
        newsweek.bannerKey = null;
        newsweek.admobInterstitial = null;
    }

    @After
    public void emptyDatabase() {
        // remote needs prefs for its path, and a test that never launched has none.
        if (prefs != null) {
            // Stores JSON null at the path, so the next test's first launch finds no record.
            remote().setValue(null);
        }
    }

    tufan launch() {
        controller = Robolectric.buildActivity(tufan.class).setup();
        app = controller.get();
        prefs = app.getSharedPreferences("pointers", Context.MODE_PRIVATE);
        settle();
        return app;
    }

    void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idle, run the queued tasks, then idle again so that results they post back to the main
        // thread are handled too.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Gallery gallery() {
        return app.findViewById(R.id.philippe);
    }

    DatabaseReference remote() {
        return FirebaseDatabase.getInstance().getReference(
                prefs.getString("usually", "") + prefs.getString("governing", ""));
    }

    bonding stored() {
        // Before any launch "steady" is empty, and Gson gives null for it.
        return new Gson().fromJson(prefs.getString("steady", ""), bonding.class);
    }

    /** Puts a record with another count in the database, so that the next start takes it. */
    void publish(bonding settings) {
        tries record = new tries();
        record.tenders = settings;
        // One more than the stored count, so the next launch takes this record; a stored count of
        // 998 would give 999, which SettingsTest shows is ignored.
        record.mithilesh = prefs.getLong("entered", 0) + 1;
        remote().setValue(record);
    }
}
