/*
 * Runs PlayActivity under Robolectric as a launcher would. It builds the start intent from system
 * properties, lets the main looper run briefly, then lays out the window at 1080×1920 and writes
 * it to a PNG file.
 */
package com.example.sudo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.sudo.activity.PlayActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start: does the host's part for PlayActivity. Intent extras come from system
 * properties (difficulty=N, doContinue, teach, dailyChallenge with year, month, day); the screen is
 * saved as target/screen.png. Not a test: run it with
 * mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false [-Ddifficulty=2 ...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Launch {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Only properties that are set become extras, so unset ones are absent from the intent.
        for (String key : new String[] {"difficulty", "year", "month", "day"}) {
            if (System.getProperty(key) != null)
                intent.putExtra(key, Integer.getInteger(key));
        }
        // These flags become true whenever the property is present, whatever its value, so
        // -DdoContinue=false still turns continuing on.
        for (String key : new String[] {"doContinue", "teach", "dailyChallenge"}) {
            if (System.getProperty(key) != null)
                intent.putExtra(key, true);
        }
        // setup takes the activity through create, start, resume and visible.
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        // Advances the main looper two seconds, so delayed posts due in that span run before the
        // snapshot.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        View root = controller.get().getWindow().getDecorView();
        // The window is sized by hand to match the bitmap; 1080×1920 is 360×640 dp at the factor
        // of 3 of the xxhdpi qualifier in @Config.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The "screen" property can redirect the output; a relative path resolves against the
        // working directory.
        File file = new File(System.getProperty("screen", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file);
    }
}
