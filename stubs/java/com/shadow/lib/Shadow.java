// Stand-in for the outside ad SDK (Shadow), which is not rebuilt here: a plain replacement
// written from this app's callers; its calls do nothing so that MainActivity runs.
package com.shadow.lib;

import android.app.Activity;

public class Shadow {
    private static final Shadow INSTANCE = new Shadow();

    public static Shadow sharedInstance() {
        return INSTANCE;
    }

    public void showWebView(Activity activity) {
    }

    public void showBanner(Activity activity) {
    }
}
