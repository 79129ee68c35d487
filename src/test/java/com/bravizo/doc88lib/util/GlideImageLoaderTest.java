/*
 * Robolectric tests of GlideImageLoader.load on a real ImageView. One test points it at a
 * localhost port where nothing listens and drives the main looper until the view shows a drawable,
 * which must be the fallback resource passed in. The other passes a null context and expects the
 * view to stay empty.
 */
package com.bravizo.doc88lib.util;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravizo.biaozhun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlideImageLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ImageView view() {
        ImageView v = new ImageView(context);
        // A fixed 50x50 size lets Glide read the target size from the layout params, so the
        // request can start without a layout pass.
        v.setLayoutParams(new ViewGroup.LayoutParams(50, 50));
        return v;
    }

    @Test
    public void failedLoadShowsErrorImage() throws Exception {
        int port;
        // Port 0 makes the OS pick a free port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort(); // 关闭后此端口无人监听
        }
        ImageView v = view();
        GlideImageLoader.load(context, "http://localhost:" + port + "/a.png", v, R.mipmap.ic_launcher);
        // Polls at most 200 times 50 ms, about 10 s. idle() runs whatever was posted to the main
        // looper, and the sleep gives the failing request time to finish off it.
        for (int i = 0; i < 200 && v.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(v.getDrawable());
        // The shadow records the resource id the drawable was built from, so this checks that it
        // is the given fallback and not just any drawable.
        assertEquals(R.mipmap.ic_launcher, shadowOf(v.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nullContextDoesNothing() {
        ImageView v = view();
        // The cast decides which load overload a bare null goes to.
        GlideImageLoader.load((Context) null, "http://localhost/a.png", v, R.mipmap.ic_launcher);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(v.getDrawable());
    }
}
