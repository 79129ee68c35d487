/*
 * Shows a WebView that loads the page named by the intent's "url" extra, with JavaScript on and
 * followed links kept in the same view.
 */
package com.bravizo.biaozhun.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravizo.biaozhun.R;

/**
 * 详情页：显示intent中"url"的网页
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        //链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        // Callers such as ProfessorSearchFragment put a full address under "url"; this activity
        // reads no other extra.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
