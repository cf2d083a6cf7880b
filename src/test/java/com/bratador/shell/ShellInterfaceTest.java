package com.bratador.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShellInterfaceTest {
    private MainActivity activity;
    private WebView webView;
    private ShellInterface bridge;

    @Before
    public void createWebView() {
        activity = Shell.start();
        webView = Shell.createWebView(activity, 42L, "https://example.org/");
        bridge = Shell.bridge(webView);
    }

    private Intent startedIntent() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String answer() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    // the only test that shares a file: FileProvider keeps the first test's folders for the whole run
    @Test
    public void openUrlPlatformDefSharesAFileThroughTheFileProvider() {
        File file = new File(activity.getFilesDir(), "report.pdf");
        bridge.openUrlPlatformDef("u1", "file://" + file.getAbsolutePath());

        Intent intent = startedIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("content://com.bratador.shell.fileprovider/files/report.pdf"), intent.getData());
        assertEquals("application/pdf", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("window.shellJsReceiver['openUrlPlatformDefFinish'].call({\"uuid\":\"u1\",\"result\":true})", answer());
    }

    @Test
    public void openUrlPlatformDefPassesOtherUrlsAsTheyAre() {
        bridge.openUrlPlatformDef("u2", "https://example.org/page.html");

        Intent intent = startedIntent();
        assertEquals(Uri.parse("https://example.org/page.html"), intent.getData());
        assertEquals("text/html", intent.getType());
        assertEquals(0, intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void openVideoViewsTheFileAsVideo() {
        bridge.openVideo("u3", "https://example.org/clip");

        Intent intent = startedIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.org/clip"), intent.getData());
        assertEquals("video/*", intent.getType());
    }

    @Test
    public void openApplicationSettingsShowsThisAppsDetails() {
        bridge.openApplicationSettings("u4");

        Intent intent = startedIntent();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:com.bratador.shell"), intent.getData());
        assertEquals("window.shellJsReceiver['openApplicationSettingsFinish'].call({\"uuid\":\"u4\",\"result\":true})", answer());
    }

    @Test
    public void setApplicationStateSendsTheAppToTheBackgroundOnly() {
        bridge.setApplicationState("u5", "foreground");
        assertNull(startedIntent());
        assertEquals("window.shellJsReceiver['setApplicationStateFinish'].call({\"uuid\":\"u5\",\"result\":false})", answer());

        bridge.setApplicationState("u6", "background");
        assertTrue(startedIntent().hasCategory(Intent.CATEGORY_HOME));
        assertEquals("window.shellJsReceiver['setApplicationStateFinish'].call({\"uuid\":\"u6\",\"result\":true})", answer());
    }

    @Test
    public void getOpenFileNameAnswersWithAnError() {
        bridge.getOpenFileName("u7", "Open", "/", "*.txt");
        assertEquals("window.shellJsReceiver['getOpenFileNameError'].call({\"uuid\":\"u7\"})", answer());
    }

    @Test
    public void getMountedDevicesListsTheExternalStorages() throws Exception {
        bridge.getMountedDevices("u8");

        String prefix = "window.shellJsReceiver['getMountedDevicesDone'].call(";
        assertTrue(answer().startsWith(prefix));
        JSONObject value = new JSONObject(answer().substring(prefix.length(), answer().length() - 1));
        assertEquals("u8", value.getString("uuid"));
        JSONArray devices = value.getJSONArray("result");
        assertEquals(activity.getExternalFilesDirs(null).length, devices.length());
        assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), devices.getJSONObject(0).getString("rootPath"));
    }
}
