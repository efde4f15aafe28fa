/*
 * Shows a gallery of bundled images with a large preview, and lets the user set the selected image
 * as the system wallpaper, save a copy to the Downloads folder and register it with MediaStore, or
 * share it through a FileProvider. On creation it loads string settings from an XOR-encoded raw
 * resource into the "pointers" preferences, then copies them into fields. Ad settings are stored
 * as bonding JSON under "steady" with a count under "entered"; that count is compared with a
 * Firebase value, and a mismatch pulls the whole remote record before applySettings decides
 * whether newsweek starts a banner or interstitial. Preview decoding runs in the infection task,
 * and the activity keeps the running task and the last bitmap so that a new selection can cancel
 * the old decode and the old bitmap can be recycled.
 */
package com.belmeza.wallpaperhd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class tufan extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Counts getView calls since the last interstitial attempt. It is reset in onCreate, in
     * setupGallery and each time getView calls showInterstitial.
     */
    int viewCount = 0;

    /**
     * Thumbnail resource ids; its size is the adapter's item count.
     */
    private ArrayList<Integer> maskResIds;

    /**
     * Full-size image ids indexed by gallery position for preview, wallpaper and share, so the
     * same position must mean the same image in both lists.
     */
    private ArrayList<Integer> resIds;
    private ImageView previewView;
    /**
     * Last preview bitmap, recycled by infection before the next one replaces it.
     */
    private Bitmap previousBitmap;

    /**
     * Running preview decode. It is null once a decode has posted its result or onDestroy has
     * cancelled it.
     */
    private infection loadTask;

    private Gallery gallery;

    /**
     * Set true by either callback of the first Firebase read.
     */
    boolean remoteFetched;

    /**
     * newSettings is the default bonding built by pushRemoteSettings and saveLocalSettings.
     */
    bonding newSettings;
    /**
     * localSettings wraps the stored JSON at startup; remoteSettings holds the record read by
     * fetchRemoteSettings.
     */
    tries localSettings,remoteSettings;
    /**
     * prefs is reopened after each apply, and editor is reused by several methods.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Number of interstitial attempts made from getView; zero selects the "internet" threshold,
     * any later value selects "pavitra".
     */
    long adCounter;
    /**
     * 1 means save and 2 means share; it is kept across the permission dialog so
     * onRequestPermissionsResult can resume the chosen action.
     */
    int permissionAction;
    /**
     * Not assigned in this class, so requests carry its default 0; onRequestPermissionsResult does
     * not check the code.
     */
    int permissionRequestCode;

    /**
     * These strings are filled in onCreate from preference keys written by loadPreferencesFromRaw,
     * and each one is empty when its key is absent.
     */
    String emptyString;
    String defaultValue;
    String usdaKey;
    String compareKey;
    String prefKeyR;
    String prefKeyF;
    String lastPlace;
    String bannerKey;
    String interstitialKey;
    String prefKeyS;
    String prefKeyRatios;
    String prefKeyH;
    String prefKeyG;
    String prefKeyA;
    String prefKeyVariant;
    String remoteBasePath;
    String prefKeyC;
    String carmelKey;
    String debugSignature;
    String signatureKey;
    String prefKeyD;
    String wallpaperName;
    String cacheDirName;
    String extensionPart;
    String folderName;
    String prefKeyE;
    String pathSeparator;
    String fileExtensionC;
    String fileSuffix;
    String displayNameColumn;
    String dateColumn;
    String mimeTypeColumn;
    String prefKeyUndergoing;
    /**
     * Count stored alongside the local settings. It is 0 when none are stored and then replaced by
     * defaultEnteredCount.
     */
    Long enteredCount;
    /**
     * Count read from Firebase; it stays null until the read returns and is null when the node
     * does not exist.
     */
    Long remoteEnteredCount;
    String selectedName;
    long defaultEnteredCount;
    long secondsValue;
    long resumeCount;
    /**
     * Drawn once per launch in the range 1..compressQuality and compared with the settings' fruit
     * in applySettings.
     */
    long randomLimit;
    /**
     * Used both as the bound for the random draws and as the compress quality when sharing.
     */
    int compressQuality;
    String resType;
    String chooserTitle;
    DatabaseReference remoteRef;
    /**
     * Refreshed from "steady" by applySettings, showInterstitial and getView; onResume reads
     * whichever value was set last.
     */
    bonding currentSettings;
    /**
     * Not assigned in this class, so it stays false and each selection starts a decode.
     */
    boolean unusedFlagB;
    FirebaseDatabase database;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;
        adCounter = 0;

        // Opened before loadPreferencesFromRaw, which writes into this same file.
        prefs = getSharedPreferences("pointers", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // apply updates the in-memory map at once, so the getString calls below already see the
        // decoded values.
        loadPreferencesFromRaw();

        emptyString = "";
        // Fallback for the numeric parses below; parseLong throws NumberFormatException if both
        // the key and this fallback are missing or not numeric.
        defaultValue = prefs.getString("yaduvir", emptyString);
        usdaKey = prefs.getString("usda", emptyString);
        compareKey = prefs.getString("aest", emptyString);
        prefKeyR = prefs.getString("javed", emptyString);
        prefKeyF = prefs.getString("carr", emptyString);
        lastPlace = prefs.getString("freezing", emptyString);
        bannerKey = prefs.getString("joshua", emptyString);
        interstitialKey = prefs.getString("happened", emptyString);
        prefKeyS = prefs.getString("nigerian", emptyString);
        prefKeyRatios = prefs.getString("wildlife", emptyString);
        prefKeyH = prefs.getString("frey", emptyString);
        prefKeyG = prefs.getString("derive", emptyString);
        prefKeyA = prefs.getString("handy", emptyString);
        prefKeyVariant = prefs.getString("ones", emptyString);
        remoteBasePath = prefs.getString("usually", emptyString);
        prefKeyC = prefs.getString("muscles", emptyString);
        carmelKey = prefs.getString("carmel", emptyString);
        debugSignature = prefs.getString("darpan", emptyString);
        signatureKey = prefs.getString("golfing", emptyString);


        prefKeyD = prefs.getString("dominated", emptyString);
        wallpaperName = prefs.getString("celebrate", emptyString);
        cacheDirName = prefs.getString("westport", emptyString);
        extensionPart = prefs.getString("chef", emptyString);
        folderName = prefs.getString("iri", emptyString);
        prefKeyE = prefs.getString("buffet", emptyString);
        pathSeparator = prefs.getString("dans", emptyString);
        fileExtensionC = prefs.getString("unpaid", emptyString);
        fileSuffix = prefs.getString("shelley", emptyString);
        displayNameColumn = prefs.getString("chaturbhuj", emptyString);
        dateColumn = prefs.getString("only", emptyString);
        mimeTypeColumn = prefs.getString("logo", emptyString);
        prefKeyUndergoing = prefs.getString("madhupuspa", emptyString);
        resType = prefs.getString("baladhitya", emptyString);
        chooserTitle = prefs.getString("boulder", emptyString);
        // "retrieving" feeds both defaultEnteredCount and compressQuality, so they share a value;
        // for example "10" gives a default count of 10 and random draws in 1..10.
        defaultEnteredCount = Long.parseLong(prefs.getString("retrieving", defaultValue));
        secondsValue = Long.parseLong(prefs.getString("sumanta", defaultValue));
        compressQuality = Integer.parseInt(prefs.getString("retrieving", defaultValue));


        viewCount = 0;


        // Must run before any newsweek ad call made later in onCreate or in the callbacks.
        newsweek.init(this);

        Random rn = new Random();

        // nextInt(n) returns 0..n-1, so adding 1 gives 1..n; with compressQuality 10 the value
        // lies in 1..10. nextInt throws IllegalArgumentException if the bound is not positive.
        randomLimit = rn.nextInt(compressQuality) + 1;

        editor = prefs.edit();
        editor.putString("nicotine", lastPlace);
        // "envelope" counts launches and grows by one on each onCreate.
        editor.putLong("envelope", prefs.getLong("envelope", 0) + 1);
        // Per-launch counters: onWallpaperSet increments "aiming" and onWallpaperSaved increments
        // "firewall".
        editor.putLong("aiming", 0);
        editor.putLong("firewall", 0);
        editor.putLong("scheduler", 0);

        // Each key is "donald" followed by a loaded key string, and each one gets its own draw in
        // 1..compressQuality.
        editor.putLong("donald" + prefKeyR, rn.nextInt(compressQuality) + 1);

        editor.putLong("donald" + prefKeyF, rn.nextInt(compressQuality) + 1);

        editor.putLong("donald" + bannerKey, rn.nextInt(compressQuality) + 1);

        editor.putLong("donald" + interstitialKey, rn.nextInt(compressQuality) + 1);

        editor.putLong("donald" + prefKeyRatios, rn.nextInt(compressQuality) + 1);

        editor.putLong("donald" + prefKeyH, rn.nextInt(compressQuality) + 1);

        editor.putLong("donald" + prefKeyA, rn.nextInt(compressQuality) + 1);

        editor.putLong("donald" + prefKeyVariant, rn.nextInt(compressQuality) + 1);

        // Every ad path requires "hong" to be true; it is set here on each launch and
        // applySettings may clear it.
        editor.putBoolean("hong", true);

        // Reset on every launch, then set again by applySettings when fairfax matches
        // debugSignature. While it is set, error messages are shown as toasts.
        editor.putBoolean("passages", false);

        // Copies "believe" into "chamanlal".
        editor.putString("chamanlal", prefs.getString("believe", emptyString));
        editor.apply();
        // Reopened so later reads go through a fresh handle on the same file.
        prefs = getSharedPreferences("pointers", Context.MODE_PRIVATE);

        // Builds the layout and adapter before settings are resolved; getView copes with an empty
        // "steady" because Gson returns null for empty input.
        setupGallery();

        Gson gson = new Gson();
        String json = prefs.getString("steady", emptyString);
        localSettings = new tries();
        enteredCount = 0L;
        // The stored count is read only when settings JSON exists; otherwise enteredCount stays 0.
        if (!json.equals(emptyString)) {
            localSettings.tenders = gson.fromJson(json, bonding.class);
            enteredCount=prefs.getLong("entered", 0);
            localSettings.mithilesh = enteredCount;
        }

        // With nothing stored, defaults are written and the local count is treated as the default,
        // so the >= defaultEnteredCount checks below pass.
        if (enteredCount == 0) {
            saveLocalSettings();
            enteredCount=defaultEnteredCount;
        }
        // Offline, the stored settings are applied only if their count has reached the default.
        if (isNetworkAvailable()) {
            try {
                // Firebase is used only when Google Play services report SUCCESS.
                if(merck(this)){

                remoteEnteredCount = null;
                database = FirebaseDatabase.getInstance();
                // Reads only the "mithilesh" count under remoteBasePath plus the "governing"
                // value; the full record is fetched only when the counts differ.
                remoteRef = database.getReference(remoteBasePath + prefs.getString("governing", emptyString)).child("mithilesh");
                remoteFetched = false;

                remoteRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        remoteFetched = true;
                        remoteEnteredCount = dataSnapshot.getValue(Long.class);
                        // An absent node gets the default record written to it, and the remote
                        // count is then taken as the default.
                        if(remoteEnteredCount==null){
                            pushRemoteSettings();
                            remoteEnteredCount = defaultEnteredCount;
                        }
                        // Equal counts mean the local settings are current. A remote 999 also
                        // applies them when the local count has reached the default: with default
                        // 10, a local 10 applies and a local 5 goes to fetchRemoteSettings.
                        if (remoteEnteredCount.equals(enteredCount)) {
                            applySettings();
                        } else  if(remoteEnteredCount == 999 && enteredCount>=defaultEnteredCount) {
                            applySettings();
                        }else{
                            // Otherwise the whole remote record replaces the local one, and
                            // fetchRemoteSettings applies it.
                            fetchRemoteSettings();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // Failed to read value
                        remoteFetched = true;
                        // Error toasts appear only while "passages" is set.
                        if (getSharedPreferences("pointers", Context.MODE_PRIVATE).getBoolean("passages", false)) {
                            Toast.makeText(tufan.this, error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // On a failed read, the local settings are used under the same count rule
                        // as the offline path.
                        if (enteredCount>=defaultEnteredCount) {
                            applySettings();
                        }
                    }
                });
            }else{
                    // Path taken when Play services are unavailable; it shows a fixed toast in
                    // "passages" mode, then uses the offline rule.
                    if (getSharedPreferences("pointers", Context.MODE_PRIVATE).getBoolean("passages", false)) {
                        Toast.makeText(tufan.this, "sought", Toast.LENGTH_LONG).show();
                    }
                    if (enteredCount>=defaultEnteredCount) {
                        applySettings();
                    }
                }
            } catch (Exception e) {
                // Failed to read value
                if (getSharedPreferences("pointers", Context.MODE_PRIVATE).getBoolean("passages", false)) {
                    Toast.makeText(tufan.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Exceptions from Firebase setup fall back to the same local rule.
                if (enteredCount>=defaultEnteredCount) {
                    applySettings();
                }
            }
        } else {
            if (enteredCount>=defaultEnteredCount) {
                applySettings();
            }
        }


    }

    private void requestStoragePermission(){
        // Shows the system dialog; the answer arrives in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                permissionRequestCode);
    }

    /**
     * Builds default settings from preferences and overwrites the whole remote node with them and
     * a count of defaultEnteredCount. Long.parseLong throws if any of the numeric keys is missing.
     */
    private void pushRemoteSettings() {
        newSettings = new bonding();
        newSettings.fruit = Long.parseLong(prefs.getString("nazi", emptyString));
        newSettings.clone = 0L;
        newSettings.internet = Long.parseLong(prefs.getString("boards", emptyString));
        newSettings.pavitra = Long.parseLong(prefs.getString("durban", emptyString));
        newSettings.exit = Long.parseLong(prefs.getString("lorraine", emptyString));
        newSettings.europeans = prefs.getString("fathers", emptyString);
        newSettings.arrests = prefs.getString("python", emptyString);
        newSettings.sgml = prefs.getString("slip", emptyString);

        // With fairfax set to signatureKey, applySettings enters "passages" mode only if
        // signatureKey equals debugSignature.
        newSettings.fairfax = signatureKey;

        newSettings.mihir11 = "";
        newSettings.mihir12 = emptyString;
        newSettings.mihir21 = emptyString;
        newSettings.mihir22 = emptyString;
        newSettings.mihir31 = emptyString;
        newSettings.mihir32 = emptyString;
        newSettings.mihir41 = emptyString;
        newSettings.mihir42 = emptyString;
        tries remoteData = new tries();

        remoteData.mithilesh = defaultEnteredCount;
        remoteData.tenders = newSettings;
        database.getReference(remoteBasePath + prefs.getString("governing", emptyString)).setValue(remoteData);

    }

    /**
     * Writes the same default settings locally as JSON under "steady", with "entered" set to the
     * default count, so the next launch reads them back.
     */
    private void saveLocalSettings() {
        newSettings = new bonding();
        newSettings.fruit = Long.parseLong(prefs.getString("nazi", emptyString));
        newSettings.clone = 0L;
        newSettings.internet = Long.parseLong(prefs.getString("boards", emptyString));
        newSettings.pavitra = Long.parseLong(prefs.getString("durban", emptyString));
        newSettings.exit = Long.parseLong(prefs.getString("lorraine", emptyString));
        newSettings.europeans = prefs.getString("fathers", emptyString);
        newSettings.arrests = prefs.getString("python", emptyString);
        newSettings.sgml = prefs.getString("slip", emptyString);

        newSettings.fairfax = signatureKey;

        newSettings.mihir11 = emptyString;
        newSettings.mihir12 = emptyString;
        newSettings.mihir21 = emptyString;
        newSettings.mihir22 = emptyString;
        newSettings.mihir31 = emptyString;
        newSettings.mihir32 = emptyString;
        newSettings.mihir41 = emptyString;
        newSettings.mihir42 = emptyString;

        Gson gson = new Gson();
        String json = gson.toJson(newSettings);
        editor.putLong("entered", defaultEnteredCount);
        editor.putString("steady", json);
        editor.apply();
        prefs = getSharedPreferences("pointers", Context.MODE_PRIVATE);
    }

    private void fetchRemoteSettings() {
        // Reads the whole record at remoteBasePath plus "governing" and maps it onto tries.
        DatabaseReference ref2 = database.getReference(remoteBasePath + prefs.getString("governing", emptyString));
        ref2.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteSettings = dataSnapshot.getValue(tries.class);
                // A missing record leaves the local settings untouched and applies nothing.
                if (remoteSettings != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteSettings.tenders);
                    editor.putString("steady", json);
                    // Stores the remote count so the next launch's comparison matches if the
                    // remote record does not change.
                    editor.putLong("entered", remoteSettings.mithilesh);
                    editor.apply();
                    prefs = getSharedPreferences("pointers", Context.MODE_PRIVATE);
                    applySettings();

                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Toast.makeText(tufan.this, "telling", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void applySettings() {
        Gson gson = new Gson();
        // "steady" is present on every path into this method, because onCreate writes defaults
        // when nothing is stored and fetchRemoteSettings writes before calling here.
        currentSettings = gson.fromJson(prefs.getString("steady", emptyString), bonding.class);

        // Turns ads off for this launch when the random draw exceeds fruit: with fruit 5, a draw
        // of 7 clears "hong" and a draw of 3 keeps it. A fruit at or above compressQuality keeps
        // ads on for every draw.
        if (randomLimit > currentSettings.fruit) {
            editor.putBoolean("hong", false);
            editor.apply();
            prefs = getSharedPreferences("pointers", Context.MODE_PRIVATE);
        }
        // When fairfax equals debugSignature, only the "passages" flag is set and no ads are
        // started in this call.
        if (currentSettings.fairfax.equals(debugSignature))
        {
            editor.putBoolean("passages", true);
            editor.apply();
            prefs = getSharedPreferences("pointers", Context.MODE_PRIVATE);
        } else {
            // cabinet is always given a non-null string.
            if (currentSettings.mihir21 == null) {
                currentSettings.mihir21 = "";
            }
            cabinet bannerSettings = new cabinet(currentSettings.mihir21);
            // Today's show requests and views for the banner key are compared with the limits
            // parsed by cabinet.
            long bannerShowRequests = newsweek.showRequestsToday(this, bannerKey);
            long bannerViews = newsweek.viewsToday(this, bannerKey);

            // The banner needs both counts below their limits, "solidarity" below 1, "hong" true
            // and newsweek.sharon to agree.
            if (bannerShowRequests < bannerSettings.showLimit && bannerViews < bannerSettings.dheemant
                    && prefs.getLong("solidarity", 0) < 1 && prefs.getBoolean("hong", false)
                    && newsweek.sharon(this, bannerKey, bannerSettings.firstTime, bannerSettings.frequency, bannerSettings.defaultLimit)) {
                newsweek.selectNetwork(bannerSettings.samudrasen);
                newsweek.showBanner(bannerSettings.adId, this, bannerSettings.requestCode, bannerKey);
            }
            if (currentSettings.mihir22 == null) {
                currentSettings.mihir22 = "";
            }
            cabinet interstitialSettings = new cabinet(currentSettings.mihir22);
            long showRequests = newsweek.showRequestsToday(this, interstitialKey);
            long views = newsweek.viewsToday(this, interstitialKey);

            // The interstitial is only prepared here, without the sharon check; sharon is
            // consulted when showInterstitial tries to show it.
            if (showRequests < interstitialSettings.showLimit && views < interstitialSettings.dheemant
                    && prefs.getLong("solidarity", 0) < 1 && prefs.getBoolean("hong", false)) {
                newsweek.selectNetwork(interstitialSettings.samudrasen);
                newsweek.prepareInterstitial(interstitialSettings.adId, this, interstitialKey);
            }

        }

    }

    /**
     * Checks only the write permission, which is the first entry in the request array.
     */
    public boolean hasStoragePermission(){
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static helpers that let infection update the activity's preview bitmap and task fields.
     */
    static void setPreviousBitmap(tufan activity,
                                  Bitmap bitmap) {
        activity.previousBitmap = bitmap;
    }
    static void setLoadTask(tufan activity, infection lastLoadTask) {
        activity.loadTask = lastLoadTask;
    }
    /**
     * Cancels a preview decode that is still running.
     */
    @Override
    protected void onDestroy() {
        // Ad resources are released before the activity is torn down.
        newsweek.release(this);
        super.onDestroy();
        // Skips tasks that have finished; cancel(true) also interrupts a decode that is still
        // running.
        if (loadTask != null && loadTask.getStatus() != infection.Status.FINISHED) {
            loadTask.cancel(true);

            loadTask = null;
        }
    }

    /**
     * When the a new image is selected, we decode it in a background task.
     */
    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // requestCancelDecode makes the old decode stop early, so rapid scrolling does not queue
        // full-size decodes.
        if (loadTask != null && loadTask.getStatus() != infection.Status.FINISHED) {
            loadTask.cancelDecode();
        }

        // Starts a decode for the newly selected position and keeps the task so it can be
        // cancelled later.
        if (!unusedFlagB)
            loadTask = (infection) new infection(this).execute(position);

    }

    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("pointers",Context.MODE_PRIVATE);
        // Counts resumes since onCreate. The first resume, which directly follows onCreate, leaves
        // ads to applySettings, and from the second resume on the interstitial is prepared again.
        resumeCount++;


        boolean resume = false;
        if (resumeCount > 1) {
            if (resumeCount == 2) {
                resume = true;
            }
            if (resumeCount > 2) {
                resume = true;
            }
            if (resume) {
                // Null is replaced with an empty string so cabinet always receives a non-null
                // string.
                if (currentSettings.mihir22 == null) {
                    currentSettings.mihir22 = "";
                }
                cabinet interstitialSettings = new cabinet(currentSettings.mihir22);
                long showRequests = newsweek.showRequestsToday(this, interstitialKey);
                long views = newsweek.viewsToday(this, interstitialKey);

                // Same limits as in applySettings: both daily counts below the cabinet limits,
                // "solidarity" below 1 and "hong" true.
                if (showRequests < interstitialSettings.showLimit && views < interstitialSettings.dheemant
                        && prefs.getLong("solidarity", 0) < 1 && prefs.getBoolean("hong", false)) {
                    // When isInterstitialReady is true, the interstitial is restarted only if winxp does not
                    // already equal interstitialKey.
                    if (newsweek.isInterstitialReady(this)) {
                        if (!newsweek.winxp.equals(interstitialKey)) {
                            newsweek.release(this);
                            newsweek.selectNetwork(interstitialSettings.samudrasen);
                            newsweek.prepareInterstitial(interstitialSettings.adId, this, interstitialKey);
                        }
                    } else {
                        // No interstitial is ready, so a new one is requested for interstitialKey.
                        newsweek.selectNetwork(interstitialSettings.samudrasen);
                        newsweek.prepareInterstitial(interstitialSettings.adId, this, interstitialKey);
                    }

                }

            }

            if (!resume) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Only the first result, the write permission, is checked; if it is denied nothing happens
        // and no message is shown.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)){
            if(permissionAction==1) {
                // saveWallpaperToDownloads sets selectedName, which onWallpaperSaved then reads, so this
                // order must be kept.
                if(saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                    onWallpaperSaved();
            }
            if(permissionAction==2) {
                // Resumes the share that was waiting for permission, using the current gallery
                // selection.
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Every activity result is passed to newsweek.onResult.
        newsweek.onResult(requestCode, resultCode, imageReturnedIntent);
    }

    /**
     * Updates the system wallpaper. The new wallpaper is the image corresponding to the
     * specified position in the resIds array.
     * @param position The id in resIds of the image to set as the wallpaper.
     */
    private void applyWallpaper(int position) {
        try {
            // Only a successful set reaches onWallpaperSet. An IOException is only logged.
            InputStream wallpaperStream = getResources().openRawResource(resIds.get(position));
            // Context.setWallpaper replaces the system wallpaper with the image in the raw
            // resource stream.
            setWallpaper(wallpaperStream);
            wallpaperStream.close();

            setResult(RESULT_OK);
            // Records the event in preferences, then opens mule.
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("neelambar", e.getMessage());
        }
    }

    /**
     * Re-reads the settings on each call. The ad is shown only when the limits pass, sharon agrees
     * and isInterstitialReady is true.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        Gson gson = new Gson();
        // Re-parsed here because getView and applySettings may have changed currentSettings.
        currentSettings = gson.fromJson(prefs.getString("steady", emptyString), bonding.class);
        if (currentSettings.mihir22 == null) {
            currentSettings.mihir22 = "";
        }
        cabinet interstitialSettings = new cabinet(currentSettings.mihir22);
        long showRequests = newsweek.showRequestsToday(this, interstitialKey);
        long views = newsweek.viewsToday(this, interstitialKey);

        if (showRequests < interstitialSettings.showLimit && views < interstitialSettings.dheemant
                && prefs.getLong("solidarity", 0) < 1 && prefs.getBoolean("hong", false)) {
            // sharon is given the key and cabinet's firstTime, frequency and defaultLimit;
            // readiness is checked only after it agrees.
            if (newsweek.sharon(this, interstitialKey, interstitialSettings.firstTime, interstitialSettings.frequency, interstitialSettings.defaultLimit)) {
                if (newsweek.isInterstitialReady(this)) {
                    newsweek.showInterstitial(this, interstitialSettings.requestCode, interstitialKey);
                }

            }

        }
    }

    /**
     * Load the image list
     * @param r The resources object containing the image data
     * @param packageName The package name of the resources
     * @param idsres The res id of the image res id list
     * @param masksres The res id of the image mask res id list
     */
    private void collectResourceIds(Resources r, String packageName, int idsres, int masksres) {
        // Each name is resolved to an id of type resType; a name with no match yields 0 and is
        // skipped, which shifts the later list positions relative to the string array.
        int resId;
        String[] ids = r.getStringArray(idsres);
        int size = ids.length;
        for (int i = 0; i < size; i++) {
            resId = r.getIdentifier(ids[i], resType, packageName);
            if (resId != 0) { // only add to the list if we get a valid identifier
                resIds.add(resId);
            }
        }

        // Thumbnail names are resolved the same way into maskResIds.
        ids = r.getStringArray(masksres);
        size = ids.length;
        for (int i = 0; i < size; i++) {
            resId = r.getIdentifier(ids[i], resType, packageName);
            if (resId != 0) {
                // only add to the list if we get a valid identifier
                maskResIds.add(resId);
            }
        }
    }

    private void loadResourceLists() {
        final Resources resources = getResources();
        final String packageName = getApplication().getPackageName();

        // Both lists are rebuilt here; the capacity of 24 is only an initial size hint.
        maskResIds = new ArrayList<Integer>(24);
        resIds = new ArrayList<Integer>(24);

        // R.array.barindra lists the full images and R.array.masks the thumbnails.
        collectResourceIds(resources, packageName, R.array.barindra, R.array.masks);
    }

    public void onWallpaperSet() {

        editor = prefs.edit();
        // Copies "climbed" into "belgrade"; "aiming" counts wallpaper sets this launch and
        // "highlights" counts them across launches.
        editor.putString("belgrade", prefs.getString("climbed", emptyString));
        editor.putLong("aiming", prefs.getLong("aiming", 0) + 1);
        editor.putLong("highlights", prefs.getLong("highlights", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("pointers", Context.MODE_PRIVATE);
        startActivity(new Intent(tufan.this, mule.class));
    }

    public void onWallpaperSaved() {
        editor = prefs.edit();
        // Rebuilds the saved file's name from the same parts saveWallpaperToDownloads used, so
        // selectedName must already be set.
        editor.putString("belgrade", prefs.getString("glory", emptyString)
                + prefs.getString("yogit", emptyString) + folderName + selectedName + extensionPart + fileSuffix);
        // "firewall" counts saves this launch and "jaws" counts them across launches.
        editor.putLong("firewall", prefs.getLong("firewall", 0) + 1);
        editor.putLong("jaws", prefs.getLong("jaws", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("pointers", Context.MODE_PRIVATE);
        startActivity(new Intent(tufan.this, mule.class));
    }

    /**
     * Called when a button is clicked.
     */
    @Override
    public void onClick(View v) {
        // boyz sets the wallpaper, lakers saves and integrate shares, each for the current gallery
        // selection.
        if(v.getId()==R.id.boyz){
            applyWallpaper(gallery.getSelectedItemPosition());
        }

        if(v.getId()==R.id.lakers){
            // Runtime permission checks apply only from API 23 on; on older releases the
            // permission is granted at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(hasStoragePermission()) { if(saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                    onWallpaperSaved();}
                else{permissionAction=1;requestStoragePermission();}
            } else {
                if(saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                    onWallpaperSaved();
            }
        }
        if(v.getId()==R.id.integrate){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(hasStoragePermission()) { shareWallpaper(gallery.getSelectedItemPosition());}
                else{permissionAction=2;requestStoragePermission();}
            } else {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    private void shareWallpaper(int position) {
        // Decodes the full image for sharing.
        InputStream shareStream = getResources().openRawResource(resIds.get(position));
        Bitmap b = BitmapFactory.decodeStream(shareStream);
        try

        {
            shareStream.close();
            // write the bitmap into the cache so it can be shared through the FileProvider
            File imagePath = new File(getCacheDir(), cacheDirName);
            imagePath.mkdirs();
            // Produces the same file as the one built below only when pathSeparator is the
            // platform's path separator.
            FileOutputStream outputStream = new FileOutputStream(imagePath + pathSeparator + wallpaperName + extensionPart + fileExtensionC);
            // PNG is lossless, so Bitmap.compress ignores the quality value here.
            b.compress(Bitmap.CompressFormat.PNG, compressQuality, outputStream);
            outputStream.close();

        } catch (
                IOException io)

        {
            // On an IOException the share still goes ahead, pointing at whatever file is already
            // in the cache.
            io.printStackTrace();
        }

        File imagePath = new File(getCacheDir(), cacheDirName);
        File newFile = new File(imagePath, wallpaperName + extensionPart + fileExtensionC);
        // The authority must match the FileProvider declared for this app, or getUriForFile fails.
        Uri bmpUri = FileProvider.getUriForFile(this, "com.belmeza.wallpaperhd", newFile);

        if (bmpUri != null) {
            // Launch sharing dialog for image
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Grants the receiving app temporary read access to the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The content resolver asks the FileProvider, which derives the type from the file
            // extension.
            shareIntent.setDataAndType(bmpUri, getContentResolver().getType(bmpUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);

            // Lets the user pick the target app, with chooserTitle as the dialog title.
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }

    }

    /**
     * Nothing to do when the selection disappears.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Serves thumbnails; each item and its id are simply the position.
     */
    private class ImageAdapter extends BaseAdapter {
        tufan activity;
        private LayoutInflater inflater;

        ImageAdapter(tufan context) {
            activity = context;
            inflater = context.getLayoutInflater();
        }

        public int getCount() {
            // The count comes from the thumbnail list, not from resIds.
            return activity.maskResIds.size();
        }
        public Object getItem(int position) {
            return position;
        }
        public long getItemId(int position) {
            return position;
        }

        /**
         * Also drives interstitial timing. The first attempt comes when viewCount - 5 exceeds
         * internet, so with internet 10 it is the 16th call; later attempts come when viewCount
         * exceeds pavitra, so with pavitra 8 it is the 9th call. The counters reset even if no ad
         * is shown.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            //   view count increment
            viewCount++;

            // Parsed on each call; a null result, from empty "steady", skips the ad logic.
            currentSettings = new Gson().fromJson(prefs.getString("steady", emptyString), bonding.class);
            if (currentSettings != null) {
                if (adCounter == 0) {
                    if ((viewCount - 5) > currentSettings.internet) {
                        showInterstitial();
                        viewCount = 0;
                        adCounter++;
                    }
                } else {
                    if (viewCount > currentSettings.pavitra) {
                        showInterstitial();
                        viewCount = 0;
                        adCounter++;
                    }
                }
            }
            ImageView image;
            // Reuses a recycled view when the gallery offers one, and inflates a new one
            // otherwise.
            if (convertView == null) {
                image = (ImageView) inflater.inflate(R.layout.patriot, parent, false);
            } else {
                image = (ImageView) convertView;
            }

            int mask = activity.maskResIds.get(position);
            image.setImageResource(mask);
            Drawable d = image.getDrawable();
            if (d != null) {
                // Dithering smooths the scaled thumbnail.
                d.setDither(true);
            } else {
                // Logs when the thumbnail resource produced no drawable.
                Log.e("papa", String.format("computing", mask, position));

            }

            return image;
        }


    }

    /**
     * Decodes the full image at a position off the main thread and shows it in previewView. As an
     * inner class it holds a reference to the activity until it finishes.
     */
    class infection extends AsyncTask<Integer, Void, Bitmap> {
        tufan activity;
        BitmapFactory.Options decodeOptions;

        infection(tufan activity){
            this.activity=activity;
            decodeOptions = new BitmapFactory.Options();
            // Decodes at full 32-bit colour without dithering.
            decodeOptions.inDither = false;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        }

        void cancelDecode() {
            // Sets mCancel so a running BitmapFactory decode stops early; cancel(true) then leads
            // AsyncTask to call onCancelled instead of onPostExecute.
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params){
            // Skips the decode if the task was cancelled before it started.
            if (isCancelled())
                return null;

            try {
                return BitmapFactory.decodeResource(
                        activity.getResources(),
                        activity.resIds.get(params[0]),
                        decodeOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            // mCancel catches a cancel requested through cancelDecode even if the task status did
            // not change.
            if (!isCancelled() && !decodeOptions.mCancel) {
                // Help the GC
                if (activity.previousBitmap != null) {
                    // The old bitmap is recycled before the new one replaces it, so it is not used
                    // again.
                    activity.previousBitmap.recycle();
                }

                // Find the views
                ImageView view = activity.previewView;

                view.setImageBitmap(b);
                // Stores the new bitmap as the one to recycle next time.
                tufan.setPreviousBitmap(activity, b);
                Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();

                // Clearing the task tells onItemSelected and onDestroy that there is nothing to
                // cancel.
                tufan.setLoadTask(activity, null);
            } else{

                // A bitmap that will not be shown is freed at once.
                b.recycle();
            }
        }

    }

    private boolean saveWallpaperToDownloads(int position){
        final String[] resourceNames = getResources().getStringArray(R.array.barindra);
        // The name comes from the string array at the gallery position and is kept in selectedName
        // for onWallpaperSaved.
        selectedName = resourceNames[position];
        // Path is the Downloads folder, then pathSeparator, the "yogit" value, folderName, the
        // name, extensionPart and fileSuffix.
        String saveFilePath = Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + pathSeparator + prefs.getString("yogit", emptyString) + folderName + selectedName + extensionPart + fileSuffix;
        File targetFile = new File(saveFilePath);
        // Copies the raw resource bytes, not a decoded bitmap.
        InputStream ins = getResources().openRawResource(
                getResources().getIdentifier(selectedName,
                        resType,getPackageName()));
        try {
            // Only an IOException returns false, which skips onWallpaperSaved.
            copyToFile(ins, targetFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    public void copyToFile(InputStream in, File outFile) throws IOException {

        // Creates any missing parent folders, then the file itself.
        outFile.getParentFile().mkdirs();
        outFile.createNewFile();
        FileOutputStream out = new FileOutputStream(outFile);
        byte[] buffer = new byte[1024];
        int len;
        // read returns -1 at end of stream, which ends the loop; each pass writes only the len
        // bytes it read.
        while((len=in.read(buffer))>0){
            out.write(buffer, 0, len);
        }
        in.close();
        out.close();
        // The file is registered with MediaStore only after both streams are closed.
        insertImageIntoMediaStore(outFile);
    }

    private void insertImageIntoMediaStore(File imageFile) {

        ContentValues values = new ContentValues();
        // Column names come from preferences; the display column key is folderName plus
        // displayNameColumn, and its value is the absolute path.
        values.put(folderName + displayNameColumn, imageFile.getAbsolutePath());

        values.put(mimeTypeColumn, wallpaperName + "/*");
        values.put(dateColumn, System.currentTimeMillis());


        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }
    /**
     * Returns true if the folder exists or could be created, and false after logging when mkdirs
     * fails.
     */
    public static boolean ensureDirectory(final String filePath){
        File parentDirectory = new File(filePath);
        if(!parentDirectory.exists()){
            if(!parentDirectory.mkdirs()){
                Log.e("device :: ", "lalit");
                return false;
            }
        }
        return true;
    }

    /**
     * Any result other than SUCCESS, such as an update being needed or the service being disabled,
     * returns false.
     */
    public boolean merck(final Context context){
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    private String loadPreferencesFromRaw(){
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = getResources().openRawResource(R.raw.hold);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // The buffer is sized from available(), and a single read fills at most that many
            // characters.
            int numBytes = inputStream.available();
            char[] buffer = new char[numBytes];
            reader.read(buffer);
            reader.close();
            // each decoded line holds a quoted key and a quoted value
            String prefJson = decodeXor(new String(buffer), encodeXor("com.belmeza.wallpaperhdgoogle", "dhrepapllaw.repapllawymrarepapllaw.moc"));
                editor = prefs.edit();
                String[] strings = prefJson.split("\n");
                for(int i=0;i<strings.length;i++){
                    // Splitting on quotes puts the key at index 1 and the value at index 3; for
                    // example the line "a": "b" splits into four parts and stores a=b. Lines with
                    // fewer parts are skipped.
                    String[] preferences = strings[i].split("\"");
                    if(preferences.length>3){
                        editor.putString(preferences[1], preferences[3]);
                    }

                }
                editor.apply();
                prefs = getSharedPreferences("pointers", Context.MODE_PRIVATE);

        }
        catch(IOException e){
            // On an IOException nothing is written to preferences, and later reads fall back to
            // empty strings.
            Log.e("ContentValues", e.getMessage());
        }
        finally{
            try {
                if (reader != null) {

                    reader.close();
                }
            }
            catch(IOException e){
                Log.e("ContentValues", e.getMessage());
            }
        }
        // The return value is unused; the results are left in preferences.
        return "";

    }

    private void setupGallery() {
        viewCount = 0;

        // Load the available images from the resource list
        loadResourceLists();

        // Now create the UI that help the user pick an image.
        setContentView(R.layout.marvel);

        // Set up the gallery view
        gallery = findViewById(R.id.philippe);
        // Selection changes go to onItemSelected, which starts the preview decode.
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Do not refresh the scaling at each movement
        gallery.setCallbackDuringFling(false);

        // Set up the action buttons
        findViewById(R.id.boyz).setOnClickListener(this);
        findViewById(R.id.lakers).setOnClickListener(this);
        findViewById(R.id.integrate).setOnClickListener(this);

        // Target view for infection's decoded bitmap.
        previewView = findViewById(R.id.authorized);
    }

    /**
     * Reads msg as two-digit hex pairs and XORs each byte with the key character at the same pair
     * index. The key is doubled until it covers the pairs; for example pair "4a" is 74, and with
     * key char 'A' (65) that gives 74 ^ 65 = 11. A msg of odd length makes substring throw.
     */
    private static String decodeXor(final String msg, final String key) {
        String out = "";
        String keyChunk = key;
        while(keyChunk.length() < (msg.length() / 2)){
            keyChunk += keyChunk;
        }
        int i=0;
        int charInt;
        int keyCharInt;
        while(i<msg.length())
        {
            charInt = Integer.parseInt(msg.substring(i, i+2),16);
            keyCharInt = keyChunk.charAt(i/2);
            out+=Character.toString((char)(charInt^keyCharInt));
            i+=2;
        }
        return out;
    }

    /**
     * Inverse of decodeXor: each character is XORed with the key character at its index and
     * written as hex, padded to two digits. For example 'A' (65) ^ 'B' (66) = 3 becomes "03".
     * Results above 0xff would produce more than two digits, which decodeXor's pairs do not
     * expect.
     */
    private static String encodeXor(final String datavalue, final String datakey) {
        String keyChunk = datakey;
        String outChar = "";
        String fullOut = "";
        while(keyChunk.length() < (datavalue.length())){
            keyChunk += keyChunk;
        }
        int i=0;
        int charInt;
        int keyCharInt;
        while(i < datavalue.length())
        {
            charInt = datavalue.charAt(i);
            keyCharInt = keyChunk.charAt(i);
            outChar = Integer.toHexString(charInt^keyCharInt);
            if(outChar.length()<2){
                outChar= '0'+outChar;
            }
            fullOut+=outChar;
            i++;
        }
        return fullOut;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network; a network that exists but is not connected also
        // counts as unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
