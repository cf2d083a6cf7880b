package com.bratador.shell;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

public class VideoEnabledWebChromeClient extends WebChromeClient {
    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private View loadingView;
    private View videoViewContainer;
    private WebChromeClient.CustomViewCallback videoViewCallback;
    private boolean isVideoFullscreen; // Indicates if the video is being displayed using a custom view (typically full-screen)

    /**
     * The constructor fixes the starting state: the non-video view is shown, and the video
     * container and the loading view are hidden.
     */
    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.isVideoFullscreen = false;
        if (this.loadingView != null) this.loadingView.setVisibility(View.INVISIBLE);
        this.activityVideoView.setVisibility(View.INVISIBLE);
        this.activityNonVideoView.setVisibility(View.VISIBLE);
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    /** Called when the HTML5 video DOM element is put in fullscreen.
    *  @override
    */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Store the video view
        isVideoFullscreen = true;
        videoViewContainer = view;
        videoViewCallback = callback;
        activityNonVideoView.setVisibility(View.INVISIBLE);
        // The video view fills the container, which covers the whole content area, while the
        // non-video view stays hidden underneath.
        activityVideoView.addView(videoViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
    }

    /** Called when the HTML5 video DOM element requests a different orientation of the Activity.
    *  @param view The video DOM element in the HTML DOM
    *  @param requestedOrientation The requested orientation of the Activity
    *  @param callback The callback object to be invoked to inform that the view associated with view has been hidden
    *  @override
    */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is ignored; this behaves exactly like the two-argument
        // overload.
        onShowCustomView(view, callback);
    }

    /** Called when the HTML5 video DOM element is unfullscreened.
    *  @override
    */
    @Override
    public void onHideCustomView() {
        // Skipped when nothing is in fullscreen, so a repeated call does not remove a view or use
        // a callback that has already been cleared.
        if(isVideoFullscreen) {
            // Hide the video view, remove it, and show the non-video view
            activityVideoView.setVisibility(View.INVISIBLE);
            // Removed before the WebView is notified, so the view is detached from this container
            // when the callback runs.
            activityVideoView.removeView(videoViewContainer);
            activityNonVideoView.setVisibility(View.VISIBLE);

            // Inform the WebView that the custom view has been hidden
            videoViewCallback.onCustomViewHidden();

            // Reset the state
            isVideoFullscreen = false;
            videoViewContainer = null;
            videoViewCallback = null;
        }
    }

    /** Shows the loading view while the video loads, if one was given. */
    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView != null) {
            // Made visible before it is handed to the WebView, because the constructor starts it
            // as INVISIBLE.
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        else {
            return super.getVideoLoadingProgressView();
        }
    }

    /** Notifies the class that the back key has been pressed by the user.
    *  @return Returns <code>true</code> if this class handled the onBackPressed();, otherwise returns <code>false</code> and the parent class should handle it.
    */
    public boolean onBackPressed() {
        // Only an active fullscreen video uses up the back key; otherwise the caller handles it as
        // usual.
        if (this.isVideoFullscreen) {
            this.onHideCustomView();
            return true;
        }
        else {
            return false;
        }
    }
}
