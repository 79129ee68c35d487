/*
 * Downloads the update APK in a background service, shows progress in a notification and
 * broadcasts a ready or error action at the end. The static isDownloading flag lets only one
 * download start at a time. A worker thread sends its result as one Message to a Handler on the
 * starting thread, which clears the flag, removes the notification, stops the service and
 * broadcasts the outcome.
 */
package com.bravizo.biaozhun.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.util.NotificationHelper;
import com.bravizo.doc88lib.util.FileUtils;
import com.bravizo.doc88lib.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
	private final String TAG = "UpdateService";
    private static final int DOWN_OK = 1;
    private static final int DOWN_ERROR = 0;
    private static final int TIMEOUT = 10000;
    private static String updateUrl;
    private static String fileMd5;
    private final String STATUS_BAR_COVER_CLICK_ACTION= "doc88_download";

    private String fileName;
    private PendingIntent pendingIntent;
    private Intent intent;

    /**
     * Static, so it holds across repeated starts of the service in the same process. The handler
     * clears it on either outcome, and downloadFile stops writing once it is false.
     */
    private static boolean isDownloading = false;

    private boolean cancelled = false;

    private final int status = 0;

    private NotificationHelper notificationHelper = null;

    public UpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fileName = "biaozhun_install";
        // Every start reads the URL and MD5 from the application again and overwrites these static
        // fields, which a running worker reads.
        this.updateUrl = BiaozhunApplication.getUpdateUrl();
        this.fileMd5 = BiaozhunApplication.getUpdateMD5();
        if (!isDownloading) {
            // 在此即置下载标志，紧接着的第二次启动不再开下载
            isDownloading = true;
            // 初始化文件路径
            FileUtils.createFile(BiaozhunApplication.getExFileDir() + File.separator + fileName + ".apk");
            // 开启通知栏下载进度
            showProgressNotification();
            startDownload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 通知栏显示下载进度
     */
    public void showProgressNotification() {
        try {
            // If NotificationHelper cannot be loaded, the error is swallowed and
            // notificationHelper stays null; the handler checks for null before cancelling.
            notificationHelper = new NotificationHelper(this);
            notificationHelper.sendNotification(0, "正在下载示例标准", "0%");
        } catch (NoClassDefFoundError e) {
        }
    }

    /**
     * 开启下载线程
     */
    public void startDownload() {
        // A Handler built without a Looper binds to the calling thread. onStartCommand calls this
        // method, so handleMessage, stopSelf and sendBroadcast run on the service's main thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DOWN_OK:
                        isDownloading = false;
                        if(notificationHelper != null) {notificationHelper.cancelNotification(0);}
                        stopSelf();//停掉服务自身
                        Intent intent = new Intent();// 创建Intent对象
                        intent.setAction(BiaozhunApplication.INSTALL_PACKAGE_READY);
                        sendBroadcast(intent);
                        break;
                    case DOWN_ERROR:
                        isDownloading = false;
                        if(notificationHelper != null) {notificationHelper.cancelNotification(0);}
                        stopSelf();
                        Intent intent1 = new Intent();// 创建Intent对象
                        intent1.setAction(BiaozhunApplication.INSTALL_PACKAGE_ERROR);
                        sendBroadcast(intent1);
                        // Deletes the partial or mismatched file so that no bad APK is left at
                        // that path.
                        if(FileUtils.updateFile != null && FileUtils.updateFile.exists()) {
                            FileUtils.updateFile.delete();
                        }
                        break;
                    default:
                        stopSelf();
                        break;
                }
            }
        };
        // One Message is shared by all paths; each path sends it at most once and then returns.
        final Message msg = new Message();

        new Thread(new Runnable() {
            public void run() {
                // A file already at the target path whose MD5 matches, ignoring case, is reported
                // as DOWN_OK with no network access.
                if(FileUtils.updateFile != null && fileMd5 != null) {
                    try {
                        if (fileMd5.toUpperCase().equals(Md5Util.getFileMD5String(FileUtils.updateFile).toUpperCase())) {
                            msg.what = DOWN_OK;
                            handler.sendMessage(msg);
                            return;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    isDownloading = true;// 设置下载标志
                    downloadFile(updateUrl, FileUtils.updateFile.toString());
                    if (fileMd5.toUpperCase().equals(Md5Util.getFileMD5String(FileUtils.updateFile).toUpperCase())) {
                        msg.what = DOWN_OK;
                        handler.sendMessage(msg);
                    } else if (!cancelled) {
                        msg.what = DOWN_ERROR;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = DOWN_ERROR;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 文件下载处理（下载地址取自 updateUrl）
     */
    public long downloadFile(String downloadUrl, String saveFile)
            throws Exception {
        int progress = 0;
        URL url = new URL(updateUrl);// 构造URL
        HttpURLConnection conn = (HttpURLConnection) url
                .openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        int countLen = conn.getContentLength();
        // Only 404 is checked here; HttpURLConnection.getInputStream throws for other error codes,
        // which the worker turns into DOWN_ERROR.
        if (conn.getResponseCode() == 404)
            throw new Exception("fail!");
        int counttotalLen = 0;
        try (InputStream is = conn.getInputStream();
                FileOutputStream fos = new FileOutputStream(saveFile, false)) {
            byte buf[] = new byte[1024];
            int readLen = 0;
            while ((readLen = is.read(buf)) != -1) {
                // When another thread clears isDownloading, the loop ends early and the method
                // returns normally with a partial file.
                if (isDownloading) {
                    fos.write(buf, 0, readLen);
                    counttotalLen += readLen;
                    // progress goes up by at most one per chunk and only when the percent minus
                    // one reaches it. With countLen 10000, the first chunk shows 1%; after 2048
                    // bytes, newProgress is 19, so it shows 2%.
                    if (progress != 0) {
                        int newProgress = (int) (counttotalLen * 100L / countLen) - 1;
                        if (newProgress < progress) {
                            continue;
                        }
                    }
                    // 不断更新进度
                    ++progress;

                    notificationHelper.sendNotification(0, "正在下载示例阅读", progress + "%");
                } else {
                    break;
                }
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return counttotalLen;
    }
}
