/*
 * Robolectric tests for WebViewManager's static calls, which place, show, hide, load, script and
 * remove the web view. Each test starts a fresh activity through Shell and creates the web view at
 * x 10, y 20, 300 by 400. It then checks layout params, settings, shadow state or
 * NativeHost.calls.
 */
package com.bratador.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.bratador.shell.host.NativeHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewManagerTest {
    @Test
    public void createWebViewPutsTheWebViewOverTheContent() {
        MainActivity activity = Shell.start();
        WebView webView = Shell.createWebView(activity, 42L, "https://example.org/app");

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(400, params.height);
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        // The web view sits in its own layout, and that layout is added to the activity's content
        // view, so the content view is the web view's grandparent.
        assertSame(activity.findViewById(android.R.id.content), webView.getParent().getParent());

        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getAllowFileAccess());
        // File access is on for the page, but file URLs are expected to be barred from reading
        // other files or other origins.
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertTrue(settings.getLoadWithOverviewMode());
        assertTrue(settings.getUseWideViewPort());
        assertTrue(Shell.bridge(webView) instanceof ShellInterface);
        assertTrue(shadowOf(webView).getWebChromeClient() instanceof VideoEnabledWebChromeClient);
        assertEquals("https://example.org/app", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void updateWebViewPositionMovesAndResizesTheWebView() {
        WebView webView = Shell.createWebView(Shell.start(), 42L, "https://example.org/");
        // Arguments are x, y, width and height, in the same order as createWebView's first four,
        // so 5 and 6 become the margins and 70 by 80 the size.
        WebViewManager.updateWebViewPosition(5, 6, 70, 80);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        assertEquals(70, params.width);
        assertEquals(80, params.height);
        assertEquals(5, params.leftMargin);
        assertEquals(6, params.topMargin);
    }

    @Test
    public void changeWebViewVisibilityShowsAndHidesTheWebView() {
        WebView webView = Shell.createWebView(Shell.start(), 42L, "https://example.org/");
        WebViewManager.changeWebViewVisibility(false);
        // Hidden means GONE, not INVISIBLE, so the web view also gives up its layout space.
        assertEquals(View.GONE, webView.getVisibility());
        WebViewManager.changeWebViewVisibility(true);
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void destroyWebViewTakesItsLayoutOffTheScreen() {
        MainActivity activity = Shell.start();
        WebView webView = Shell.createWebView(activity, 42L, "https://example.org/");
        WebViewManager.destroyWebView();
        assertNull(activity.findViewById(Shell.WEB_VIEW_ID));
        // The web view's own layout is expected to be detached from the screen, not just emptied.
        assertNull(((View) webView.getParent()).getParent());
    }

    @Test
    public void loadUrlLoadsTheNewUrl() throws InterruptedException {
        WebView webView = Shell.createWebView(Shell.start(), 42L, "https://example.org/");
        WebViewManager.loadUrl("https://example.org/next");
        assertEquals("https://example.org/next", shadowOf(webView).getLastLoadedUrl());

        // A call from a thread other than the main one is expected to be posted to the main looper
        // rather than run at once.
        Thread host = new Thread(() -> WebViewManager.loadUrl("https://example.org/from-host"));
        host.start();
        host.join();
        assertEquals("https://example.org/next", shadowOf(webView).getLastLoadedUrl()); // not on the host's thread
        // Running the queued main-thread work is what applies the posted load.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.org/from-host", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void invokeJSCodeEvaluatesInThePageOnlyWithAWebView() {
        MainActivity activity = Shell.start();
        // With no web view yet, the script is expected to be dropped rather than kept for later,
        // so the new view has evaluated nothing.
        WebViewManager.invokeJSCode("early()");
        WebView webView = Shell.createWebView(activity, 42L, "https://example.org/");
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        WebViewManager.invokeJSCode("go()");
        assertEquals("go()", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void applicationEventsReachTheHostOnceThereIsAWebView() {
        MainActivity activity = Shell.start();
        // Before a web view exists, events are held back, and a null event is expected to be
        // skipped, so the record stays empty.
        WebViewManager.applicationEvent("early");
        WebViewManager.applicationEvent(null);
        assertTrue(NativeHost.calls.isEmpty());

        Shell.createWebView(activity, 42L, "https://example.org/");
        WebViewManager.applicationEvent("late");
        WebViewManager.applicationEvent(null);
        // The held event arrives once the view exists, with its pointer 42 and ahead of the later
        // event, and neither null leaves a trace.
        assertEquals(Arrays.asList(
                Arrays.asList("nativeApplicationEvent", 42L, "early"),
                Arrays.asList("nativeApplicationEvent", 42L, "late")), NativeHost.calls);

        WebViewManager.destroyWebView();
        Shell.createWebView(activity, 43L, "https://example.org/");
        // Creating a second web view with pointer 43 is expected to send nothing held over, so the
        // record still has two calls.
        assertEquals(2, NativeHost.calls.size());
    }
}
