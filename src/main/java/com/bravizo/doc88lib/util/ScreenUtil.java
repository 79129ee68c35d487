/*
 * Reads the default display's size in pixels into a new Point, with the width in x and the height
 * in y.
 */
package com.bravizo.doc88lib.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtil {

    /**
     * 屏幕宽高(px)
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getSize reports the area available to the app, which can leave out system bars such as
        // the navigation bar.
        wm.getDefaultDisplay().getSize(point);
        return point;
    }
}
