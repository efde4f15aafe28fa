/*
 * Runs one start of tufan and reports, in this order: the screen texts and gallery state, then a
 * screenshot, then the optional tap. After that it reports the activity started next, with that
 * activity's own texts, then the latest toast, then every file found under Downloads and the
 * cache.
 */
package com.belmeza.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * The start, not a test: does the host's part and no more. Robolectric starts tufan as a device
 * would; -Dpick=N selects gallery item N, -Dtap=boyz|lakers|integrate taps that button (with the
 * storage permission granted first for lakers and integrate, as a user would). It prints what the
 * app showed and saves the gallery screen as target/launch.png.
 */
public class Launch extends AppTest {

    @Test
    public void start() throws Exception {
        String tap = System.getProperty("tap", "");
        if (tap.equals("lakers") || tap.equals("integrate")) {
            // Granted before launch so the tapped save or share runs at once instead of asking.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        launch();
        Gallery gallery = gallery();
        // Integer.getInteger reads the "pick" system property and gives 0 when it is absent.
        gallery.setSelection(Integer.getInteger("pick", 0));
        // Lets work the selection queued finish before the screen is read.
        settle();
        View screen = app.getWindow().getDecorView();
        System.out.println("screen: " + texts(screen) + ", gallery items: " + gallery.getCount()
                + ", selected: " + gallery.getSelectedItemPosition());
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come from the NATIVE graphics mode set on AppTest.
        screen.draw(new Canvas(shot));
        // FileOutputStream fails if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/launch.png");

        if (!tap.isEmpty()) {
            // The tap property is a view id name looked up at run time, so it must match an id in
            // the app's resources.
            app.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName())).performClick();
            settle();
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            System.out.println("started: " + next + " extras: " + next.getExtras());
            // An intent with no component, such as a permission request, is printed but not built.
            if (next.getComponent() != null) {
                Activity shown = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("it shows: " + texts(shown.getWindow().getDecorView()));
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (File folder : new File[] {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getCacheDir()}) {
            try (Stream<java.nio.file.Path> files = Files.walk(folder.toPath())) {
                files.filter(Files::isRegularFile).forEach(f -> System.out.println("wrote: " + f));
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // isShown needs the view and all its parents to be visible, so hidden texts are left out;
        // buttons count because they are TextViews.
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        // Depth first: a view's own text comes before its children's.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
