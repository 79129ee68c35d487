/*
 * Exercises the shared OkHttp client from OkhttpProvidede and the download path. A repeated
 * request must be answered from the response cache. A download through ApiService.download must be
 * written to disk by WriteFileUtil with progress and success callbacks, and must stay out of the
 * cache. A download's body must be handed over before it has fully arrived, and a write to an
 * impossible path must reach the error callback rather than the success one.
 */
package com.bravizo.biaozhun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravizo.biaozhun.api.ApiService;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.retrofit.Constant;
import com.bravizo.biaozhun.retrofit.OkhttpProvidede;
import com.bravizo.biaozhun.retrofit.utils.WriteFileUtil;
import com.bravizo.biaozhun.standin.ApiStandIn;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/** The shared client's cache, a download through ApiService.download and WriteFileUtil, and its error path. */
@RunWith(RobolectricTestRunner.class)
public class NetworkHelpersTest {
    /**
     * Relative file path sent in the download header and later searched for among the cached URLs.
     */
    private static final String RELEASE = "/release/standin-release.apk";

    // 静态客户端每个沙箱类加载器只建一次，后来的 context 与 local 被忽略；各测试都传同样的 local
    private static OkHttpClient client() {
        return OkhttpProvidede.okHttpClient(RuntimeEnvironment.getApplication(), BiaozhunApplication.getBaseUrl());
    }

    @Test
    public void secondIdenticalRequestIsAnsweredFromCache() throws Exception {
        Request request = new Request.Builder().url(BiaozhunApplication.getBaseUrl() + "/standard.php?act=api_topics").build();
        try (Response first = client().newCall(request).execute()) {
            // The body is read to the end so OkHttp can finish writing the cache entry before the
            // second call.
            first.body().string();
        }
        try (Response second = client().newCall(request).execute()) {
            assertTrue(second.body().string().startsWith("["));
            // A cache response with no network response means the second call never went to the
            // network.
            assertNotNull(second.cacheResponse());
            assertNull(second.networkResponse());
        }
    }

    @Test
    public void downloadWritesFileWithProgressAndSuccess() throws Exception {
        // A bare Retrofit over the shared client is enough here because download is executed as a
        // plain Call returning a raw ResponseBody.
        ApiService api = new Retrofit.Builder().baseUrl(BiaozhunApplication.getBaseUrl()).client(client()).build()
                .create(ApiService.class);
        Map<String, String> headers = new HashMap<>();
        headers.put(Constant.DOWNLOAD, "true");
        headers.put(Constant.DOWNLOAD_URL, RELEASE);  // 按 local 解析
        // The path argument is /standard.php, while the DOWNLOAD_URL header carries the file path
        // whose bytes are compared below.
        ResponseBody body = api.download(headers, "/standard.php", new HashMap<>()).execute().body();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "release.apk");
        List<Float> progress = new ArrayList<>();
        // One-element array so the callbacks can store a result; a failure stores "error", which
        // then fails the path check.
        String[] done = new String[1];
        WriteFileUtil.writeFile(body, file.getPath(), progress::add, path -> done[0] = path, e -> done[0] = "error");
        // Idling runs any callback posted to the main thread before the checks read the results.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(file.getPath(), done[0]);
        // The last progress value must be exactly 1 once the whole body has been written.
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
        assertArrayEquals(ApiStandIn.releaseBytes(), Files.readAllBytes(file.toPath()));
        // 下载不进缓存
        for (Iterator<String> urls = client().cache().urls(); urls.hasNext(); ) {
            assertFalse(urls.next().endsWith(RELEASE));
        }
    }

    @Test
    public void appDownloadHandsOverTheBodyWhileItIsStillArriving() throws Exception {
        CountDownLatch handedOver = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back with getLocalPort for the
        // URL.
        try (ServerSocket server = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    OutputStream out = socket.getOutputStream();
                    // Content-Length promises six bytes, but only three are sent at this point.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 6\r\n\r\nabc".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    handedOver.await(20, TimeUnit.SECONDS);  // 其余部分等调用方拿到响应体后才到
                    out.write("def".getBytes(StandardCharsets.UTF_8));
                } catch (Exception ignored) {
                }
            }).start();
            String url = "http://localhost:" + server.getLocalPort() + "/big.apk";
            ResponseBody body = BiaozhunApplication.apiService.download(new HashMap<>(), url, new HashMap<>()).execute().body();
            // The latch is released only after execute() returns, so the last three bytes are sent
            // after the body object is already in hand.
            handedOver.countDown();
            // string() reads to the end, so it blocks until the server writes the remaining bytes.
            assertEquals("abcdef", body.string());
        }
    }

    @Test
    public void unwritablePathReachesErrorCallback() throws Exception {
        File plain = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plain");
        // Using a plain file as the parent directory makes opening the target fail with an
        // IOException.
        assertTrue(plain.createNewFile());
        // Holds the error callback's argument array; its first element must be the exception.
        Object[][] error = new Object[1][];
        String[] success = new String[1];
        WriteFileUtil.writeFile(ResponseBody.create(null, new byte[]{1, 2}), new File(plain, "x").getPath(),
                num -> { }, path -> success[0] = path, args -> error[0] = args);
        assertNull(success[0]);
        assertTrue(error[0][0] instanceof IOException);
    }
}
