/*
 * Tests the version check that MainActivity runs when it resumes, and the UpdateService download
 * that follows. setUp resets isCheckedUpdate and fetches the check_new_version answer straight
 * from the base URL, so the expected texts, version and md5 come from the answer the app also
 * gets. Dialogs and toasts appear only after io threads finish, so each test waits with
 * TestSupport.waitUntil. On a tap, the update dialog starts UpdateService; the test then runs the
 * service by hand, checks the file's path, bytes and MD5, and follows the permission prompt and
 * the settings result to the install intent.
 */
package com.bravizo.biaozhun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.provider.Settings;

import com.bravizo.biaozhun.activity.MainActivity;
import com.bravizo.biaozhun.api.ApiService;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.dialog.UpdateDialog;
import com.bravizo.biaozhun.service.UpdateService;
import com.bravizo.biaozhun.standin.ApiStandIn;
import com.bravizo.doc88lib.dialog.CustomDialog;
import com.bravizo.doc88lib.util.FileUtils;
import com.bravizo.doc88lib.util.Md5Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The version check, and the update: download, MD5, install or permission; errors. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private JsonObject answer;  // 独立于 ReadMode 读出的 check_new_version 应答

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        // With the flag false, the next MainActivity checks for a new version again.
        BiaozhunApplication.isCheckedUpdate = false;
        // The request claims version 1, the same version the app reports by default.
        URL url = new URL(BiaozhunApplication.getBaseUrl() + "/standard.php?act=check_new_version&old_version=1");
        try (InputStream in = url.openStream()) {
            answer = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    private String get(String key) {
        // Throws if the answer lacks the key, since get returns null for it.
        return answer.get(key).getAsString();
    }

    private Dialog updateDialog() throws Exception {
        // The dialog appears only after the answer reaches the main thread, so the test polls for
        // it.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void checkShowsDialogOnlyWhenOlderAndRecordsTime() throws Exception {
        // 当前版本：应答 result 0，不弹框（等到应答送达主线程）
        AtomicBoolean answered = new AtomicBoolean();
        ApiService real = BiaozhunApplication.apiService;
        // Only checkNewVersion is changed: doFinally sets answered once its Observable ends, which
        // lets the test wait for an answer that shows no dialog.
        BiaozhunApplication.apiService = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class}, (p, m, a) -> m.getName().equals("checkNewVersion")
                        ? ((Observable<?>) m.invoke(real, a)).doFinally(() -> answered.set(true)) : m.invoke(real, a));
        // The app reports version 1 by default, which is older than the answer's version.
        assertEquals(1, BiaozhunApplication.VERSIONCODE);
        // Reporting the answer's own version_code makes the app current.
        BiaozhunApplication.VERSIONCODE = Integer.parseInt(get("version_code"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitUntil(answered::get);
        // The main-thread consumer runs only after this idle, so asserting before it could miss a
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        // 旧版本 (1)：弹出升级框并记下检查时间
        BiaozhunApplication.VERSIONCODE = 1;
        // Reset, so that the resume below checks again.
        BiaozhunApplication.isCheckedUpdate = false;
        long before = System.currentTimeMillis();
        // Pausing and resuming the same activity runs the check a second time.
        controller.pause().resume();
        List<String> texts = TestSupport.texts(updateDialog().getWindow().getDecorView());
        // The dialog shows the answer's description, version name and size, plus the two buttons.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("软件升级", get("description"),
                "最新版本：" + get("version_name"), "版本大小：" + get("size"), "立即更新", "以后再说")));
        // The check time is stored in READER_SETTINGS under READER_LATEST_CHECK_TIME; 0 is the
        // default when the key is missing.
        long time = controller.get().getSharedPreferences("READER_SETTINGS", Context.MODE_PRIVATE)
                .getLong("READER_LATEST_CHECK_TIME", 0);
        assertTrue(time >= before);
    }

    @Test
    public void updateDownloadsChecksAndInstallsAfterPermission() throws Exception {
        // VERSIONCODE is still 1, which is older than the answer, so the update dialog appears.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = updateDialog();
        dialog.findViewById(R.id.dialog_update_positive).performClick();
        assertFalse(dialog.isShowing());
        // Robolectric records a started service without running it, so the test builds the service
        // from the recorded intent.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // 下载完成 → 就绪广播 → 无安装权限时提示去开启
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // The download lands in the app's external file dir.
        assertEquals(BiaozhunApplication.getExFileDir(), FileUtils.updateFile.getParentFile());
        assertArrayEquals(ApiStandIn.releaseBytes(), Files.readAllBytes(FileUtils.updateFile.toPath()));
        assertEquals(get("md5"), Md5Util.getFileMD5String(FileUtils.updateFile));
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service creates notification channel doc88_1 for its progress notification.
        assertEquals("doc88_1", nm.getNotificationChannels().get(0).getId());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());  // 下载完成后进度通知已取消
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(ask.getWindow().getDecorView()).contains("安装应用需要打开未知来源权限，请去设置中开启权限"));
        // With no install permission, the positive button opens the unknown-sources settings
        // screen.
        ask.findViewById(R.id.dialog_custom_positive).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // 用户开启权限后返回：经 FileProvider 安装
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // Delivering RESULT_OK for the settings intent makes the activity try the install again,
        // now with permission.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        // The install intent holds a content Uri from this authority, with read permission granted
        // on it.
        assertEquals("com.chuanning.standardquery.provider", uri.getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor c = activity.getContentResolver().query(uri, null, null, null, null)) {  // provider 指向该文件
            assertTrue(c.moveToFirst());
            // The provider reports the downloaded file's size and name.
            assertEquals(FileUtils.updateFile.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals(FileUtils.updateFile.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }

    @Test
    public void badMd5OrFailedDownloadShowsErrorAndRemovesFile() throws Exception {
        // Marked as checked, so resuming MainActivity shows no update dialog and the service is
        // started directly.
        BiaozhunApplication.isCheckedUpdate = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each case gives a URL and a digest: the first uses the answer's message as the URL, the
        // second a missing release file with the answer's md5.
        String[][] cases = {{get("message"), "00000000000000000000000000000000"},
                {BiaozhunApplication.getBaseUrl() + "/release/missing.apk", get("md5")}};
        for (int i = 0; i < cases.length; i++) {
            // The service reads the URL and the MD5 from these statics.
            BiaozhunApplication.setUpdateUrl(cases[i][0]);
            BiaozhunApplication.setUpdateMD5(cases[i][1]);
            Robolectric.buildService(UpdateService.class, new Intent(activity, UpdateService.class)).create().startCommand(0, 1);
            // Toasts add up across the loop, so the expected count is i + 1; the copy also keeps
            // the lambda's value effectively final.
            int shown = i + 1;
            TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == shown);
            assertEquals("新版本下载失败", ShadowToast.getTextOfLatestToast());
            // After either failure no update file is left on disk.
            assertFalse(FileUtils.updateFile.exists());
        }
    }
}
