/*
 * Launches MainActivity in Robolectric and waits until the home list and its four nested strips
 * have loaded. It then prints every text on screen and saves a PNG of the window. Nothing is
 * asserted; the run only shows what the start screen looks like.
 */
package com.bravizo.biaozhun;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravizo.biaozhun.activity.MainActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app in Robolectric against the API stand-in, prints the texts on
 * the screen and saves target/start.png. Run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when they are queried.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = activity.findViewById(R.id.biaozhun_home_rv);
        // the section rows, then the four strips that the fixed rows load for themselves
        int[] strips = {R.id.home_index_header_rv, R.id.topic_rv, R.id.recent_rv, R.id.legal_rv};
        // Polled until each strip has items and the home list has more than five rows;
        // HomeFragmentTest shows the count stays at five when the sections do not load.
        TestSupport.waitUntil(() -> {
            for (int id : strips) {
                RecyclerView strip = activity.findViewById(id);
                // A strip that is not laid out yet is null, which counts as not ready, so polling
                // continues.
                if (strip == null || strip.getAdapter().getItemCount() == 0) {
                    return false;
                }
            }
            return home.getAdapter().getItemCount() > 5;
        });
        View window = activity.getWindow().getDecorView();
        for (String text : TestSupport.texts(window)) {
            System.out.println(text);
        }
        // In native graphics mode the bitmap holds real drawn pixels. At 360 by 1400 dp and xhdpi,
        // a density of 2, the window is 720 by 2800 pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so the target directory must already exist.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
    }
}
