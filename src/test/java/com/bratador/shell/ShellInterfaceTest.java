/*
 * Robolectric tests for the JavaScript bridge object the web view exposes. Each test reads one of
 * two outputs: the intent the activity tried to start, or the last script evaluated in the page.
 * That script is how a result goes back to JavaScript, as a call on window.shellJsReceiver with
 * the uuid and result as JSON. Methods that only forward to the host are checked against
 * NativeHost.calls.
 */
package com.bratador.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;

import com.bratador.shell.host.NativeHost;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShellInterfaceTest {
    /**
     * Rebuilt before every test by createWebView, so no test sees another test's intents or
     * scripts.
     */
    private MainActivity activity;
    private WebView webView;
    private ShellInterface bridge;

    @Before
    public void createWebView() {
        // Shell.start clears NativeHost.calls, so each test's host record starts empty.
        activity = Shell.start();
        // 42 is the pointer handed to WebViewManager; the forwarding test expects it as the first
        // argument of every host call.
        webView = Shell.createWebView(activity, 42L, "https://example.org/");
        bridge = Shell.bridge(webView);
    }

    /**
     * Takes the next intent from the shadow's queue, or null when nothing was started; each call
     * consumes one intent.
     */
    private Intent startedIntent() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Only the most recent evaluated script is kept, so an answer must be read before the next
     * bridge call.
     */
    private String answer() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    // the only test that shares a file: FileProvider keeps the first test's folders for the whole run
    @Test
    public void openUrlPlatformDefSharesAFileThroughTheFileProvider() {
        // The test never writes this file; the bridge gets only its path under getFilesDir.
        File file = new File(activity.getFilesDir(), "report.pdf");
        // A file URL is expected to become a FileProvider content URI with a read grant, since
        // another app cannot open this app's private file path directly.
        bridge.openUrlPlatformDef("u1", "file://" + file.getAbsolutePath());

        Intent intent = startedIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("content://com.bratador.shell.fileprovider/files/report.pdf"), intent.getData());
        assertEquals("application/pdf", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The expected answer is script for the page: the Finish callback named after the method,
        // called with the uuid and result true.
        assertEquals("window.shellJsReceiver['openUrlPlatformDefFinish'].call({\"uuid\":\"u1\",\"result\":true})", answer());
    }

    @Test
    public void openUrlPlatformDefPassesOtherUrlsAsTheyAre() {
        bridge.openUrlPlatformDef("u2", "https://example.org/page.html");

        Intent intent = startedIntent();
        // A URL that is not a file URL goes into the intent unchanged, with its type taken from
        // the .html extension and no read grant.
        assertEquals(Uri.parse("https://example.org/page.html"), intent.getData());
        assertEquals("text/html", intent.getType());
        assertEquals(0, intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void aFileOutsideTheSharedFoldersFailsWithoutACrash() {
        // A file path outside the provider's folders is expected to start nothing and to answer
        // false rather than throw.
        bridge.openUrlPlatformDef("u9", "file:///nowhere/report.pdf");
        assertNull(startedIntent());
        assertEquals("window.shellJsReceiver['openUrlPlatformDefFinish'].call({\"uuid\":\"u9\",\"result\":false})", answer());

        // openVideo is expected to start nothing for such a path too; no answer is checked for it.
        bridge.openVideo("u10", "file:///nowhere/clip.mp4");
        assertNull(startedIntent());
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
        // The expected package URI names this app, so the settings screen opens on its own
        // details.
        bridge.openApplicationSettings("u4");

        Intent intent = startedIntent();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:com.bratador.shell"), intent.getData());
        assertEquals("window.shellJsReceiver['openApplicationSettingsFinish'].call({\"uuid\":\"u4\",\"result\":true})", answer());
    }

    @Test
    public void setApplicationStateSendsTheAppToTheBackgroundOnly() {
        // A foreground request is expected to start nothing and answer false.
        bridge.setApplicationState("u5", "foreground");
        assertNull(startedIntent());
        assertEquals("window.shellJsReceiver['setApplicationStateFinish'].call({\"uuid\":\"u5\",\"result\":false})", answer());

        // Going to the background is done by starting the home screen, an intent with
        // CATEGORY_HOME, and the bridge answers true.
        bridge.setApplicationState("u6", "background");
        assertTrue(startedIntent().hasCategory(Intent.CATEGORY_HOME));
        assertEquals("window.shellJsReceiver['setApplicationStateFinish'].call({\"uuid\":\"u6\",\"result\":true})", answer());
    }

    @Test
    public void getOpenFileNameAnswersWithAnError() {
        // Expected to report getOpenFileNameError with only the uuid, whatever the title, folder
        // and filter are.
        bridge.getOpenFileName("u7", "Open", "/", "*.txt");
        assertEquals("window.shellJsReceiver['getOpenFileNameError'].call({\"uuid\":\"u7\"})", answer());
    }

    @Test
    public void getMountedDevicesListsTheExternalStorages() throws Exception {
        bridge.getMountedDevices("u8");

        // The answer is a call that wraps one JSON object; cutting off this prefix and the closing
        // parenthesis leaves that object.
        String prefix = "window.shellJsReceiver['getMountedDevicesDone'].call(";
        assertTrue(answer().startsWith(prefix));
        JSONObject value = new JSONObject(answer().substring(prefix.length(), answer().length() - 1));
        assertEquals("u8", value.getString("uuid"));
        JSONArray devices = value.getJSONArray("result");
        // One entry is expected for each external files folder, and the first is the primary one
        // from getExternalFilesDir.
        assertEquals(activity.getExternalFilesDirs(null).length, devices.length());
        assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), devices.getJSONObject(0).getString("rootPath"));
    }

    /**
     * Builds the record NativeHost keeps for one call: the method name, the pointer 42 the web
     * view was created with, then the arguments in order. For example, host("nativeFsItemsInfo",
     * "g", "g1") gives [nativeFsItemsInfo, 42, g, g1].
     */
    private static List<Object> host(String method, Object... arguments) {
        // A mutable copy is needed because Arrays.asList is fixed-size and addAll on it would
        // throw.
        List<Object> call = new ArrayList<>(Arrays.asList(method, 42L));
        call.addAll(Arrays.asList(arguments));
        return call;
    }

    @Test
    public void everyOtherMethodForwardsToTheHost() {
        // The calls are made in one order and the record is compared as an ordered list, so a
        // reordered or missing forward fails the test.
        bridge.closeWrapper();
        bridge.downloadFile("a", "a1", "a2", "a3");
        bridge.abortDownloadFile("b", "b1");
        bridge.abortDownloadFileAll("c");
        bridge.archiveUnzip("d", "d1", "d2");
        bridge.abortArchiveUnzip("e");
        // The second argument is expected to be dropped, because the host record for
        // checkNetworkStatus carries only the uuid.
        bridge.checkNetworkStatus("f", "unused host");
        bridge.fsItemsInfo("g", "g1");
        bridge.fsItemsList("h", "h1");
        bridge.fsItemsDelete("i", "i1");
        bridge.fsItemsCopy("j", "j1");
        bridge.fsContentsRootPath("k");
        bridge.initialize("l");
        // This bridge method takes a String, so it overloads Object.finalize rather than
        // overriding it.
        bridge.finalize("m");
        bridge.startCamera("n");
        bridge.stopCamera("o");
        bridge.setCameraText("p", "p1");
        bridge.initializePlugin("q", "q1", "q2");
        bridge.dbTransaction("r");
        bridge.dbCommit("s");
        bridge.dbRollback("t");
        bridge.dbSql("u", "u1", "u2");
        bridge.dbSqlBatch("v", "v1", "v2");
        bridge.playMedia("w", "w1");
        bridge.mediaStatus("x");
        bridge.setMediaStatus("y", "y1");
        bridge.recordAudio("z", "z1");
        bridge.audioRecordStatus("A");
        bridge.audioRecordSettings("B");
        bridge.setAudioRecordStatus("C", "C1");
        bridge.setAudioRecordSettings("D", "D1");
        // getApplicationState is forwarded to the host, unlike setApplicationState, which the
        // bridge answers itself.
        bridge.getApplicationState("E");
        bridge.getSaveFileName("F", "F1", "F2", "F3");
        bridge.zipAddFiles("G", "G1", "G2", "G3");
        bridge.zipReadFiles("H", "H1", "H2");
        bridge.zipCompressDirectory("I", "I1", "I2");
        bridge.zipListContents("J", "J1");
        bridge.zipExtractFiles("K", "K1", "K2");
        bridge.loadDBItem("L", "L1");
        bridge.loadDBItems("M", "M1");
        bridge.saveDBItem("N", "N1", "N2");
        bridge.saveDBItems("O", "O1");
        bridge.getDBKeys("P", "P1");
        bridge.removeDBItems("Q", "Q1");
        bridge.pdfGenerate("R", "R1", "R2");
        bridge.requestReview("S");
        bridge.permissionCheckStatus("T", "T1");
        bridge.permissionRequestAccess("U", "U1");

        assertEquals(Arrays.asList(
                host("nativeCloseWrapper"),
                host("nativeDownloadFile", "a", "a1", "a2", "a3"),
                host("nativeAbortDownloadFile", "b", "b1"),
                host("nativeAbortDownloadFileAll", "c"),
                host("nativeArchiveUnzip", "d", "d1", "d2"),
                host("nativeAbortArchiveUnzip", "e"),
                host("nativeCheckNetworkStatus", "f"),
                host("nativeFsItemsInfo", "g", "g1"),
                host("nativeFsItemsList", "h", "h1"),
                host("nativeFsItemsDelete", "i", "i1"),
                host("nativeFsItemsCopy", "j", "j1"),
                host("nativeFsContentsRootPath", "k"),
                host("nativeInitialize", "l"),
                host("nativeFinalize", "m"),
                host("nativeStartCamera", "n"),
                host("nativeStopCamera", "o"),
                host("nativeSetCameraText", "p", "p1"),
                host("nativeInitializePlugin", "q", "q1", "q2"),
                host("nativeDBTransaction", "r"),
                host("nativeDBCommit", "s"),
                host("nativeDBRollback", "t"),
                host("nativeDBSql", "u", "u1", "u2"),
                host("nativeDBSqlBatch", "v", "v1", "v2"),
                host("nativePlayMedia", "w", "w1"),
                host("nativeMediaStatus", "x"),
                host("nativeSetMediaStatus", "y", "y1"),
                host("nativeRecordAudio", "z", "z1"),
                host("nativeAudioRecordStatus", "A"),
                host("nativeAudioRecordSettings", "B"),
                host("nativeSetAudioRecordStatus", "C", "C1"),
                host("nativeSetAudioRecordSettings", "D", "D1"),
                host("nativeGetApplicationState", "E"),
                host("nativeGetSaveFileName", "F", "F1", "F2", "F3"),
                host("nativeZipAddFiles", "G", "G1", "G2", "G3"),
                host("nativeZipReadFiles", "H", "H1", "H2"),
                host("nativeZipCompressDirectory", "I", "I1", "I2"),
                host("nativeZipListContents", "J", "J1"),
                host("nativeZipExtractFiles", "K", "K1", "K2"),
                host("nativeLoadDBItem", "L", "L1"),
                host("nativeLoadDBItems", "M", "M1"),
                host("nativeSaveDBItem", "N", "N1", "N2"),
                host("nativeSaveDBItems", "O", "O1"),
                host("nativeGetDBKeys", "P", "P1"),
                host("nativeRemoveDBItems", "Q", "Q1"),
                host("nativePdfGenerate", "R", "R1", "R2"),
                host("nativeRequestReview", "S"),
                host("nativePermissionCheckStatus", "T", "T1"),
                host("nativePermissionRequestAccess", "U", "U1")), NativeHost.calls);
    }
}
