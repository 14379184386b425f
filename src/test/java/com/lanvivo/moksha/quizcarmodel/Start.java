/*
 * Launches whatever activity the manifest marks as the launcher and saves a PNG of its drawn
 * window. The class is found by name from the launch intent, so no screen class is hard-coded.
 * NATIVE graphics mode makes Canvas drawing produce real pixels rather than blank ones.
 */
package com.lanvivo.moksha.quizcarmodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: launches the manifest's launcher activity under Robolectric and draws its
 * window to target/screens/menu.png. Not a test; run it with `bash build.sh -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // The decor view has a size only because setup() ran layout. A zero width or height would
        // make Bitmap.createBitmap throw.
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory of the run, and mkdirs creates
        // target/screens when it is missing.
        File file = new File("target/screens/menu.png");
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream even if compress fails. PNG is lossless, so the
        // quality value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Menu drawn to " + file.getAbsolutePath());
    }
}
