/*
 * Posts and cancels ongoing notifications that use the app's launcher icon, switching on the
 * running SDK level. On Android O and later, sendNotification first registers a single silent,
 * minimum-importance channel, then builds a channel-bound Notification.Builder. On older versions
 * it uses NotificationCompat.Builder with no channel. The NotificationManager is fetched lazily
 * and cached, and the channel object is kept so that it is registered only once per helper
 * instance.
 */
package com.bravizo.biaozhun.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.bravizo.biaozhun.R;

/**
 * Wraps a Context so that getSystemService, getResources and getApplicationContext go to the
 * wrapped context.
 */
public class NotificationHelper extends ContextWrapper {
    // 通知管理者
    private NotificationManager manager;
    // 通知渠道的id
    public String id = "doc88_1";
    // 用户可以看到的通知渠道的名字.
    public String name = "doc88_1_name";
    /**
     * Stays null until createNotificationChannel runs, and doubles as the guard that keeps the
     * channel from being registered twice; id and name must be set before that first call.
     */
    public NotificationChannel channel = null;

    public NotificationHelper(Context context) {
        super(context);
    }
    /**
     * 创建通知渠道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        if (channel == null) {
            // IMPORTANCE_MIN makes notifications on this channel silent and low in the shade.
            channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_MIN);
            //关闭振动
            channel.enableVibration(false);
            //关闭通知出现时的闪光(如果 通知指示灯 在设备上可用)。
            channel.enableLights(false);
            getManager().createNotificationChannel(channel);
        }
    }
    /**
     * 获取通知管理者
     */
    private NotificationManager getManager() {
        if (manager == null) {
            //得到通知系统服务
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
    /**
     * 创建通知来信息
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String content) {
        // The channel id passed here must match the channel registered in
        // createNotificationChannel, which sendNotification calls first.
        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setOngoing(true)
                .setAutoCancel(false); // 设置自动取消
    }
    /**
     * 创建通知
     */
    public NotificationCompat.Builder getNotification_25(String title, String content) {
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setOngoing(true)
                .setAutoCancel(false); // 设置自动取消
    }
    /**
     * 发送通知
     */
    public void sendNotification(int id, String title, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = getChannelNotification(title, content).build();
            getManager().notify(id, notification);
        } else {
            Notification notification = getNotification_25(title, content).build();
            getManager().notify(id, notification);
        }
    }
    /**
     * 取消通知
     */
    public void cancelNotification(int id) {
        // Takes the same int id that was given to sendNotification.
        getManager().cancel(id);
    }
}
