/*
 * Loads an image from a path or URL into an ImageView through Glide, with one overload per kind of
 * host: Context, Activity, support Fragment and platform Fragment. Each overload first checks that
 * its host is usable, then issues the same request: a 500 ms cross-fade, centre cropping, and
 * defValue as the error image. Passing the host to Glide.with ties the request to that host's
 * lifecycle.
 */
package com.bravizo.doc88lib.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载工具类，基于 Glide
 */
public class GlideImageLoader {
    private static String TAG = "Glide";

    /**
     * 使用 Context 加载图片，加载失败时显示 defValue
     */
    public static void load(Context context, String urlpath, ImageView imageView, int defValue) {
        // A null context simply means no load and no error image.
        if (context == null) {
            return;
        }
        Glide.with(context).load(urlpath).transition(new DrawableTransitionOptions().crossFade(500)).apply(new RequestOptions().error(defValue).centerCrop()).into(imageView);
    }

    /**
     * 使用 Activity 加载图片，Activity 已销毁时不加载
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void load(Activity activity, String urlpath, ImageView imageView, int defValue) {
        // Starting a load for a destroyed Activity is skipped; isDestroyed needs API 17, as the
        // annotation marks.
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(urlpath).transition(new DrawableTransitionOptions().crossFade(500)).apply(new RequestOptions().error(defValue).centerCrop()).into(imageView);
        }

    }

    /**
     * 使用 v4 包的 Fragment 加载
     */
    public static void load(Fragment fragment, String urlpath, ImageView imageView, int defValue) {
        // A Fragment that is null or not attached to an Activity is skipped, so the view keeps
        // whatever it showed before.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Glide.with(fragment).load(urlpath).transition(new DrawableTransitionOptions().crossFade(500)).apply(new RequestOptions().error(defValue).centerCrop()).into(imageView);

    }

    /**
     * 使用 android.app.Fragment 加载
     */
    public static void load(android.app.Fragment fragment, String urlpath, ImageView imageView, int defValue) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Glide.with(fragment).load(urlpath).transition(new DrawableTransitionOptions().crossFade(500)).apply(new RequestOptions().error(defValue).centerCrop()).into(imageView);

    }
}
