/*
 * Checks the gallery screen after launch: thumbnail count, preview, set, save and share. The test
 * reads the results through Robolectric shadows of WallpaperManager, the content resolver,
 * permissions and started activities. Wallpapers are looked up by name in the "barindra" array and
 * resolved to drawable ids. Set and save both end by starting mule, whose shown text is compared
 * with preference values. Save and share first need WRITE_EXTERNAL_STORAGE.
 */
package com.belmeza.wallpaperhd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class GalleryTest extends AppTest {

    /**
     * Used both to grant the permission and to answer the permission request the test fakes.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private String wallpaperName(int position) {
        return app.getResources().getStringArray(R.array.barindra)[position];
    }

    private int wallpaperId(int position) {
        // Drawable id for the name at that position of the "barindra" array, so expected images
        // come from the same resources the app shows.
        return app.getResources().getIdentifier(wallpaperName(position), "drawable", app.getPackageName());
    }

    private Bitmap wallpaper(int position) {
        return BitmapFactory.decodeResource(app.getResources(), wallpaperId(position));
    }

    /** Opens the screen that tufan started last and gives the text it shows. */
    private String muleText() {
        // Takes the next started intent off the queue and fails unless it targets mule.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(mule.class.getName(), next.getComponent().getClassName());
        mule shown = Robolectric.buildActivity(mule.class, next).setup().get();
        return ((TextView) shown.findViewById(R.id.belgrade)).getText().toString();
    }

    private File saved(int position) {
        // The Downloads file is named from the "yogit" value, the wallpaper name, then the "chef"
        // and "shelley" values.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                prefs.getString("yogit", "") + wallpaperName(position)
                        + prefs.getString("chef", "") + prefs.getString("shelley", ""));
    }

    @Test
    public void launchLoadsHoldAndShowsOneThumbnailPerMask() {
        launch();
        // One adapter item for each entry of the "masks" array.
        assertEquals(app.getResources().getStringArray(R.array.masks).length, gallery().getAdapter().getCount());
        assertEquals(1, prefs.getLong("envelope", 0));
        assertEquals(prefs.getString("believe", ""), prefs.getString("chamanlal", ""));
        assertEquals(prefs.getString("freezing", ""), prefs.getString("nicotine", ""));
        assertFalse(prefs.getString("believe", "").isEmpty());
    }

    @Test
    public void selectingAThumbnailShowsItsWallpaperInThePreview() {
        launch();
        gallery().setSelection(2);
        // Lets any work the selection queued finish before the preview is read.
        settle();
        ImageView preview = app.findViewById(R.id.authorized);
        // sameAs compares size, config and pixels, so the preview must hold exactly wallpaper 2.
        assertTrue(((BitmapDrawable) preview.getDrawable()).getBitmap().sameAs(wallpaper(2)));
    }

    @Test
    public void setMakesTheSystemWallpaperAndMuleShowsTheMessage() {
        launch();
        gallery().setSelection(1);
        app.findViewById(R.id.boyz).performClick();
        Bitmap system = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(system.sameAs(wallpaper(1)));
        assertEquals(1, prefs.getLong("aiming", 0));
        assertEquals(prefs.getString("climbed", ""), muleText());
    }

    @Test
    public void saveCopiesIntoDownloadsAndMediaStoreAndMuleShowsThePath() throws Exception {
        // Granted before launch so each click saves without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        launch();
        app.findViewById(R.id.lakers).performClick();
        // Saving the same wallpaper again replaces the file.
        app.findViewById(R.id.lakers).performClick();

        File file = saved(0);
        try (InputStream raw = app.getResources().openRawResource(wallpaperId(0))) {
            // Byte-for-byte equal to the raw resource, so the file is a copy of the resource and
            // not a re-encoded bitmap.
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // The first insert holds the file's absolute path in the DATA column.
        ContentValues inserted = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(file.getAbsolutePath(), inserted.getAsString(MediaStore.Images.Media.DATA));
        assertEquals(prefs.getString("glory", "") + prefs.getString("yogit", "") + file.getName(), muleText());
    }

    @Test
    public void saveWithoutPermissionAsksAndSavesOnlyOnGrant() {
        launch();
        app.findViewById(R.id.lakers).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(app).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());

        // Denied: nothing is written and nothing new is started.
        app.onRequestPermissionsResult(0, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(saved(0).exists());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Granted: the pending save now runs and ends by starting mule.
        app.onRequestPermissionsResult(0, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(saved(0).exists());
        assertEquals(mule.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareAsksPermissionThenSendsThePngThroughTheFileProvider() throws Exception {
        launch();
        gallery().setSelection(2);
        // Without the permission, share first requests it; the grant below carries the share on.
        app.findViewById(R.id.integrate).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        app.onRequestPermissionsResult(0, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, whose stream URI has the package name as
        // authority.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.belmeza.wallpaperhd", stream.getAuthority());
        // Exactly one file sits in the cache folder named by "westport", and reading the URI
        // through the resolver gives wallpaper 2's pixels.
        assertTrue(new File(app.getCacheDir(), prefs.getString("westport", "")).list().length == 1);
        try (InputStream shared = app.getContentResolver().openInputStream(stream)) {
            assertTrue(BitmapFactory.decodeStream(shared).sameAs(wallpaper(2)));
        }
    }
}
