/*
 * Robolectric tests that starting MainActivity makes it the activity QtNative reports and gives it
 * an event manager. They also check that the back key first closes a full-screen video shown
 * through the web view's chrome client, and only a second press finishes the activity, and that
 * the chrome client accepts a null loading view.
 */
package com.bratador.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.qtproject.qt5.android.QtNative;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Sends the down and then the up event of one back key press, because Activity runs its back
     * handling across the pair rather than on the down event alone.
     */
    private static void pressBack(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startMakesMainActivityTheQtActivity() {
        MainActivity activity = Shell.start();
        assertSame(activity, QtNative.activity());
        assertNotNull(activity.eventsManager);
    }

    @Test
    public void backKeyLeavesFullscreenVideoFirst() {
        MainActivity activity = Shell.start();
        WebView webView = Shell.createWebView(activity, 42L, "https://example.org/");
        VideoEnabledWebChromeClient client = (VideoEnabledWebChromeClient) shadowOf(webView).getWebChromeClient();
        View page = (View) webView.getParent();
        assertEquals(View.VISIBLE, client.getVideoLoadingProgressView().getVisibility());

        View video = new View(activity);
        // One-element array so the lambda can record that the custom-view callback ran.
        boolean[] hidden = {false};
        client.onShowCustomView(video, () -> hidden[0] = true);
        View videoLayout = (View) video.getParent();
        assertEquals(View.INVISIBLE, page.getVisibility());
        assertEquals(View.VISIBLE, videoLayout.getVisibility());

        // The first press is expected to be consumed by the chrome client: it calls the hide
        // callback, detaches the video, shows the page and hides the video layout, so the activity
        // keeps running.
        pressBack(activity);
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.INVISIBLE, videoLayout.getVisibility());
        assertFalse(activity.isFinishing());

        // With no video showing, the client declines the key and MainActivity falls back to the
        // default handling, which finishes the activity.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLoadingViewIsOptional() {
        MainActivity activity = Shell.start();
        VideoEnabledWebChromeClient client = new VideoEnabledWebChromeClient(new View(activity), new FrameLayout(activity), null);
        assertNull(client.getVideoLoadingProgressView());
    }
}
