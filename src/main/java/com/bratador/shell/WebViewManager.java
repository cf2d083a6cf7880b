/*
 * Shows one WebView over the Qt activity's content view and drives it through static calls,
 * posting every view change to the UI thread. The view is found again by a fixed id rather than
 * held in a field. createWebView puts the WebView inside a full-screen layout, adds a sibling
 * layout for fullscreen video, and wires a chrome client and a JavaScript bridge. URL and position
 * live in static fields that the posted Runnables read when they run, so values set before a
 * Runnable executes are the ones it applies. Application events sent before the bridge exists are
 * queued and replayed when it is built.
 */
package com.bratador.shell;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Stack;

import org.qtproject.qt5.android.QtNative;

public class WebViewManager {
    private static String mUrl = "";
    /**
     * The view is found by this id only once it is attached under the content view, which happens
     * at the end of createWebView's Runnable.
     */
    private static int mWidgetId = 19088743; // Will use this as the view id to get and remove WebView easily.
    /**
     * Holds the latest x, y, width and height; it is read when the Runnables execute, not when
     * they are posted.
     */
    private static SimpleRect mPosition = new SimpleRect();
    private static ShellInterface mShellInterface = null;
    /**
     * A Stack iterates from its oldest element, so the replay in createWebView keeps arrival
     * order.
     */
    private static Stack<String> mPendingApplicationEvents = new Stack<>();
    static VideoEnabledWebChromeClient mWebChromeClient = null; // MainActivity passes the back key to it

    /**
     * Turns true only after createWebView has set mShellInterface and added the layouts, so
     * callers that see true can use the bridge. It turns false again after destroyWebView detaches
     * the layouts.
     */
    private static boolean hasWebView()
    {
        return QtNative.activity().findViewById(mWidgetId) != null;
    }

    /**
     * Null messages are dropped. Other messages go straight to the page, or wait in the stack
     * until createWebView builds the bridge.
     */
    public static void applicationEvent(final String msg)
    {
        if (msg == null)
            return;
        if (hasWebView()) mShellInterface.applicationEvent(msg);
        else mPendingApplicationEvents.push(msg);
    }

    /**
     * Calls made before the view exists are dropped, not stored. GONE, unlike INVISIBLE, also
     * frees the view's layout space.
     */
    public static void changeWebViewVisibility(final boolean visible)
    {
        if (hasWebView())
        {
            QtNative.activity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebView myWebView = QtNative.activity().findViewById(mWidgetId);
                    if (visible) myWebView.setVisibility(View.VISIBLE);
                    else myWebView.setVisibility(View.GONE);
                }
            });
        }
    }

    public static void destroyWebView()
    {
        if (hasWebView())
        {
            QtNative.activity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebView myWebView = QtNative.activity().findViewById(mWidgetId);
                    final ViewParent nonVideoLayout = myWebView.getParent();
                    if (nonVideoLayout != null)
                    {
                        final ViewParent nonVideoLayoutParent = nonVideoLayout.getParent();
                        if (nonVideoLayoutParent != null)
                        {
                            ViewGroup group = (ViewGroup) nonVideoLayoutParent;
                            // Works only because createWebView adds videoLayout directly after
                            // nonVideoLayout. It must run before the next line: once
                            // nonVideoLayout is removed, the video layout moves down into its
                            // index, so index + 1 would name another view.
                            group.removeViewAt(group.indexOfChild((ViewGroup) nonVideoLayout) + 1); // the video layout, added right after it
                            group.removeView((ViewGroup) nonVideoLayout);
                        }
                    }
                    // Once the view is detached, hasWebView is false, so later applicationEvent
                    // calls queue again until a new createWebView replaces the bridge and chrome
                    // client.
                    myWebView.destroy();
                }
            });
        }
    }

    /**
     * If a view already exists, only the stored URL and position change here. The page is neither
     * reloaded nor moved.
     */
    public static void createWebView(int x_, int y_, int width_, int height_, final long jsInterfacePointer_, String url_)
    {
        mUrl = url_;
        mPosition.set(x_, y_, width_, height_);

        if (!hasWebView())
        {
            // This must be executed in UI thread
            QtNative.activity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Activity activity = QtNative.activity();

                    ViewGroup group = activity.findViewById(android.R.id.content);

                    // The bitwise test is non-zero only for builds marked debuggable, so remote
                    // inspection is off in release builds.
                    WebView.setWebContentsDebuggingEnabled((0 != (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)));
                    WebView myWebView = new WebView(activity);

                    RelativeLayout nonVideoLayout = new RelativeLayout(activity); // Holds the WebView; shown while no video is in fullscreen
                    RelativeLayout videoLayout = new RelativeLayout(activity); // Hosts the fullscreen video view
                    ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
                    progressBar.setIndeterminate(true);

                    // The chrome client swaps visibility between these two layouts when a video
                    // enters or leaves fullscreen. The progress bar is its loading view.
                    VideoEnabledWebChromeClient webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, progressBar);
                    myWebView.setWebChromeClient(webChromeClient);
                    mWebChromeClient = webChromeClient;
                    myWebView.setWebViewClient(new WebViewClient());

                    myWebView.setId(mWidgetId); // Set id right away.
                    myWebView.setInitialScale(1);
                    myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

                    WebSettings webSettings = myWebView.getSettings();

                    webSettings.setDomStorageEnabled(true);
                    webSettings.setDatabaseEnabled(true);
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setAllowFileAccess(true);
                    // File access stays on, but pages loaded from file URLs can't read other files
                    // or cross-origin content.
                    webSettings.setAllowFileAccessFromFileURLs(false);
                    webSettings.setAllowUniversalAccessFromFileURLs(false);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    {
                        // Lets media start without a user tap.
                        webSettings.setMediaPlaybackRequiresUserGesture(false);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        CookieManager.getInstance().setAcceptThirdPartyCookies(myWebView, true);
                    }

                    // The bridge must be set before the view is attached. Otherwise
                    // applicationEvent could see hasWebView true while mShellInterface is still
                    // null.
                    mShellInterface = new ShellInterface(jsInterfacePointer_);
                    myWebView.addJavascriptInterface(mShellInterface, "shellInterfaceMobile");

                    // Replays the queued events oldest first. The stack is cleared afterwards so
                    // no event is sent twice.
                    for (String pendingApplicationEvent : mPendingApplicationEvents)
                    {
                        mShellInterface.applicationEvent(pendingApplicationEvent);
                    }
                    mPendingApplicationEvents.clear();

                    // For example, a position of (10, 20, 300, 400) gives a 300 by 400 pixel view,
                    // offset 10 right and 20 down inside the full-screen nonVideoLayout.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mPosition.width, mPosition.height);
                    params.setMargins(mPosition.x, mPosition.y, 0, 0);
                    nonVideoLayout.addView(myWebView, params);
                    group.addView(nonVideoLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Added after nonVideoLayout, so it draws on top. destroyWebView relies on the
                    // two layouts staying adjacent in this order.
                    group.addView(videoLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Reads mUrl only now, so a loadUrl call made while this Runnable waited is
                    // the page that loads.
                    myWebView.loadUrl(mUrl);
                }
            });
        }
    }

    public static void updateWebViewPosition(int x_, int y_, int width_, int height_)
    {
        mPosition.set(x_, y_, width_, height_);

        if (hasWebView())
        {
            // This must be executed in UI thread
            QtNative.activity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebView myWebView = QtNative.activity().findViewById(mWidgetId);
                    // The cast holds because createWebView gave the view RelativeLayout params.
                    // Right and bottom margins stay zero, as at creation.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) myWebView.getLayoutParams();
                    layoutParams.width = mPosition.width;
                    layoutParams.height = mPosition.height;
                    layoutParams.setMargins(mPosition.x, mPosition.y, 0, 0);
                    myWebView.setLayoutParams(layoutParams);
                }
            });
        }
    }

    public static void loadUrl(String url_)
    {
        // Stored even with no view yet, so a pending createWebView picks it up.
        mUrl = url_;

        if (hasWebView())
        {
            QtNative.activity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebView myWebView = QtNative.activity().findViewById(mWidgetId);
                    myWebView.loadUrl(mUrl);
                }
            });
        }
    }

    public static void invokeJSCode(final String code)
    {
        if (hasWebView())
        {
            QtNative.activity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebView myWebView = QtNative.activity().findViewById(mWidgetId);
                    // KitKat and later support evaluateJavascript.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        // The result callback is null, so the script's return value is discarded.
                        myWebView.evaluateJavascript(code, null);
                    } else {
                        // This is needed by pre-KitKat phones.
                        myWebView.loadUrl("javascript:"+ code);
                    }
                }
            });
        }
    }
}
