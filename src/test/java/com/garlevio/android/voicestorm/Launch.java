/*
 * Starts the app's launcher activity under Robolectric and writes a PNG of its window. It reads
 * the optional launch.qualifiers and launch.out system properties. It then finds the launcher
 * activity from the package manager and builds it through setup(). It lets the main looper run for
 * half a second and draws the decor view into a bitmap. The bitmap is saved to the output path,
 * and the parent directories are created when they are missing.
 */
package com.garlevio.android.voicestorm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app the way the launcher would and saves a screenshot.
 * Its name matches none of surefire's default test patterns, so only
 *   mvn -q test -Dtest=Launch [-Dlaunch.out=target/launch.png] [-Dlaunch.qualifiers=w411dp-h891dp-xxhdpi]
 * runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        String qualifiers = System.getProperty("launch.qualifiers"); // e.g. w411dp-h891dp-xxhdpi, or +land
        if (qualifiers != null) {
            // Applied before the activity is built, so its resources and layout follow this
            // configuration.
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        Context context = RuntimeEnvironment.getApplication();
        // the launcher activity is whatever the manifest's MAIN/LAUNCHER intent-filter names
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when no activity declares the MAIN/LAUNCHER
        // filter.
        if (intent == null || intent.getComponent() == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);

        // setup() takes the activity through create, start, resume and visible; the controller is
        // closed when the block ends.
        try (ActivityController<? extends Activity> controller =
                     Robolectric.buildActivity(activityClass, intent).setup()) {
            // Runs main-looper tasks due within 500 ms of simulated time, so posted layout work
            // and short delays finish before drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Defaults to target/screenshots/launch.png relative to the working directory.
            File out = new File(System.getProperty("launch.out", "target/screenshots/launch.png")).getAbsoluteFile();
            screenshot(controller.get().getWindow().getDecorView(), out);
            System.out.println("Launched " + activityClass.getName() + "; screenshot: " + out);
        }
    }

    static Bitmap screenshot(View view, File out) throws Exception {
        // The bitmap takes the decor view's laid-out size; createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates missing parent directories so the stream can open.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // compress returns false when encoding fails, which turns into a test failure; PNG is
            // lossless, so the quality argument has no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        return bitmap;
    }
}
