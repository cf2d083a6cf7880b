package com.bratador.shell;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.robolectric.Robolectric;

/** Starts MainActivity and plays the Qt side's part in creating the web view. */
class Shell {
    static final int WEB_VIEW_ID = 19088743;

    static MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    static WebView createWebView(MainActivity activity, long pointer, String url) {
        WebViewManager.createWebView(10, 20, 300, 400, pointer, url);
        return activity.findViewById(WEB_VIEW_ID);
    }

    static ShellInterface bridge(WebView webView) {
        return (ShellInterface) shadowOf(webView).getJavascriptInterface("shellInterfaceMobile");
    }
}
