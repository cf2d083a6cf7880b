package com.bratador.shell;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity under Robolectric, creates the web view as the Qt side does, on the URL
 * given with -Durl, and prints what the screen holds. Run alone (see README); not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // The URL comes from the url system property, with example.org as the fallback.
        WebView webView = Shell.createWebView(Shell.start(), 1L, System.getProperty("url", "https://example.org/"));
        // The layout params carry the rectangle: the margins hold x and y.
        ViewGroup.MarginLayoutParams rect = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        System.out.println("web view id: " + webView.getId());
        System.out.println("rectangle: x=" + rect.leftMargin + " y=" + rect.topMargin
                + " width=" + rect.width + " height=" + rect.height);
        System.out.println("loaded URL: " + shadowOf(webView).getLastLoadedUrl());
        // The bridge is looked up under the name shellInterfaceMobile.
        if (Shell.bridge(webView) != null) {
            System.out.println("bridge object: shellInterfaceMobile");
        }
    }
}
