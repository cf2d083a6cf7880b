package com.bratador.shell;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bratador.shell.host.NativeHost;

import org.robolectric.Robolectric;

/** Starts MainActivity with an empty host record, and plays the Qt side's part in creating the web view. */
class Shell {
    /**
     * The id WebViewManager gives its web view. The tests find the view by it.
     */
    static final int WEB_VIEW_ID = 19088743;

    static MainActivity start() {
        // The host record is static, so it is cleared before each test.
        NativeHost.calls.clear();
        return Robolectric.setupActivity(MainActivity.class);
    }

    static WebView createWebView(MainActivity activity, long pointer, String url) {
        WebViewManager.createWebView(10, 20, 300, 400, pointer, url);
        return activity.findViewById(WEB_VIEW_ID);
    }

    static ShellInterface bridge(WebView webView) {
        // The bridge is registered under the name the page uses.
        return (ShellInterface) shadowOf(webView).getJavascriptInterface("shellInterfaceMobile");
    }
}
