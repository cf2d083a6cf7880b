/*
 * Qt activity that republishes Android permission results as events on its own event manager and
 * lets the web view's chrome client take the back key first.
 */
package com.bratador.shell;

import com.bratador.shell.plugin.permission.RequestPermissionResultEvent;
import com.bratador.shell.util.event.Manager;

import org.qtproject.qt5.android.bindings.QtActivity;

public class MainActivity extends QtActivity {
    public Manager eventsManager = new Manager();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RequestPermissionResultEvent event = new RequestPermissionResultEvent();
        event.requestCode = requestCode;
        event.permissions = permissions;
        event.grantResults = grantResults;
        eventsManager.fire(event);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when there is no chrome client or the client reports the
        // key unhandled.
        if (WebViewManager.mWebChromeClient == null || !WebViewManager.mWebChromeClient.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
