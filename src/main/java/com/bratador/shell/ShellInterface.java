/*
 * Bridges calls from web page script to a native shell. Nearly every public method takes a call id
 * (uuid) and string arguments, posts them to the Qt activity's UI thread, and passes them to a
 * native method with the handle stored at construction. A few calls are handled in Java instead:
 * opening a URL or file, showing the app's settings, sending the app to the background, reporting
 * storage volumes, and two file-dialog calls. Those Java-handled calls that reply do so by running
 * script through WebViewManager.invokeJSCode, which calls a named function on
 * window.shellJsReceiver with a JSON object carrying the uuid. Because the posted work runs later,
 * a script-facing method returns before its native call has run.
 */
package com.bratador.shell;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.qtproject.qt5.android.QtNative;

public class ShellInterface {
    /**
     * Opaque handle passed unchanged as the first argument of every native call. Only the
     * constructor assigns it, so all calls from one instance reach the native side with the same
     * value.
     */
    private long mJsInterfacePointer = 0;

    /**
     * Stores the handle as given. Zero or any other value is accepted without a check.
     */
    public ShellInterface(long jsInterfacePointer) {
        mJsInterfacePointer = jsInterfacePointer;
    }

    /**
     * @brief applicationEvent
     * the method dispatches javascript events to shell.
     *
     */

    public void applicationEvent(final String data) {
        // This method has no @JavascriptInterface annotation, so page script cannot call it. Like
        // the forwarding methods, it passes the data string to native code on the UI thread.
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeApplicationEvent(mJsInterfacePointer, data);
            }
        });
    }

    @JavascriptInterface
    public void openUrlPlatformDef(final String uuid, final String filePath) {

        // Runs directly on the bridge thread with no UI-thread hop. The result starts as true and
        // turns false only when one of the two caught exceptions is thrown before startActivity
        // returns.
        boolean result = true;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && URLUtil.isFileUrl(filePath)) {
                Activity activity = QtNative.activity();
                File file = new File(Uri.parse(filePath).getPath());
                // The authority is the package name plus ".fileprovider". A FileProvider must be
                // declared with that authority and the file must sit under its configured paths;
                // otherwise getUriForFile throws IllegalArgumentException, which the catch below
                // turns into result=false.
                uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", file);
                // Lets the receiving app read the content URI for as long as its activity stays
                // alive. Without this flag it could not open the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.parse(filePath);
            }
            intent.setDataAndType(uri, URLConnection.guessContentTypeFromName(filePath));

            // startActivity throws ActivityNotFoundException when no installed app handles this
            // data and type.
            QtNative.activity().startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) { // no app for the type, or a file outside the provider's paths
            result = false;
        }
        try {
            JSONObject value = new JSONObject();
            value.put("uuid", uuid);
            value.put("result", result);
            // The JSON object is the first argument to Function.prototype.call, so the receiver
            // sees it as its this value. For example, a failure for call "a1" runs
            // openUrlPlatformDefFinish.call({"uuid":"a1","result":false}).
            WebViewManager.invokeJSCode("window.shellJsReceiver['openUrlPlatformDefFinish'].call(" + value.toString() + ")");
        } catch (JSONException e) {
        }
    }

    @JavascriptInterface
    public void openApplicationSettings(final String uuid) {
        // Opens the system "App info" screen for this package through a package: URI. For example,
        // a package "x.y" gives the URI "package:x.y".
        String packagename = QtNative.activity().getApplicationContext().getPackageName();
        Uri packageUri = Uri.parse("package:" + packagename);
        Intent settingsIntent =
            new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        // Nothing is caught here, so an exception from startActivity ends the method before any
        // reply is sent. Once it returns, the reply always carries result true.
        QtNative.activity().startActivity(settingsIntent);
        try {
            JSONObject value = new JSONObject();
            value.put("uuid", uuid);
            value.put("result", true);
            WebViewManager.invokeJSCode("window.shellJsReceiver['openApplicationSettingsFinish'].call(" + value.toString() + ")");
        } catch (JSONException e) {
        }
    }

    /**
     * @brief closeWrapper
     * the method closes the current wrapper.
     *
     */
    @JavascriptInterface
    public void closeWrapper() {
        // The request is only queued here. The method returns to script before nativeCloseWrapper
        // has run, so script gets no sign of completion from this call.
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeCloseWrapper(mJsInterfacePointer);
            }
        });
    }

    /**
     * @brief downloadFile
     * the method downloads file specified by url and saves it in relFilePath namespace with fileName.
     *
     * @param url is a local or remote URL
     * @param relFilePath is relative path for files linkage in the stored data context
     */
    @JavascriptInterface
    public void downloadFile(final String uuid, final String url, final String relFilePath, final String fileName) {
        // All four strings are captured and forwarded exactly as received; nothing is checked in
        // Java. The uuid travels with them, so whatever the native side reports can be tied back
        // to this call.
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeDownloadFile(mJsInterfacePointer, uuid, url, relFilePath, fileName);
            }
        });
    }

    /**
     * @brief archiveUnzip
     * the method unzips file specified by archivePath and saves it in uncompressPath namespace.
     *
     * @param archivePath is the archive path
     * @param uncompressPath is target path
     */
    @JavascriptInterface
    public void archiveUnzip(final String uuid, final String archivePath, final String uncompressPath) {
        // The paths are forwarded as given. Java neither resolves them nor checks that they exist.
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeArchiveUnzip(mJsInterfacePointer, uuid, archivePath, uncompressPath);
            }
        });
    }

    /**
     * @brief checkNetworkStatus
     * the method calls shell function for network status check
     *
     * @param host is not used
     */
    @JavascriptInterface
    public void checkNetworkStatus(final String uuid, final String host) {
        // The host argument is dropped: only the uuid reaches nativeCheckNetworkStatus.
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeCheckNetworkStatus(mJsInterfacePointer, uuid);
            }
        });
    }

    @JavascriptInterface
    public void fsItemsInfo(final String uuid, final String itemsPathsMap) {
        // itemsPathsMap is passed through as an opaque string. Any parsing or validation happens
        // on the native side, not here.
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeFsItemsInfo(mJsInterfacePointer, uuid, itemsPathsMap);
            }
        });
    }

    @JavascriptInterface
    public void fsItemsList(final String uuid, final String recursively) {
        // recursively arrives from script as a String, not a boolean, and is forwarded in that
        // form.
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeFsItemsList(mJsInterfacePointer, uuid, recursively);
            }
        });
    }

    @JavascriptInterface
    public void fsItemsDelete(final String uuid, final String itemsList) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                // The native declaration names this parameter itemsPathsMap, but it receives the
                // itemsList string unchanged.
                nativeFsItemsDelete(mJsInterfacePointer, uuid, itemsList);
            }
        });
    }

    @JavascriptInterface
    public void fsItemsCopy(final String uuid, final String copyParameters) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeFsItemsCopy(mJsInterfacePointer, uuid, copyParameters);
            }
        });
    }

    @JavascriptInterface
    public void fsContentsRootPath(final String uuid) {
        // No argument except the uuid is sent, so any reply must come back asynchronously from the
        // native side.
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeFsContentsRootPath(mJsInterfacePointer, uuid);
            }
        });
    }

    @JavascriptInterface
    public void abortDownloadFile(final String uuid, final String taskUuid) {
        // Two ids reach native code: the uuid of this abort call and taskUuid, a separate id
        // passed as a third argument.
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeAbortDownloadFile(mJsInterfacePointer, uuid, taskUuid);
            }
        });
    }

    @JavascriptInterface
    public void abortDownloadFileAll(final String uuid) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeAbortDownloadFileAll(mJsInterfacePointer, uuid);
            }
        });
    }

    @JavascriptInterface
    public void abortArchiveUnzip(final String uuid) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeAbortArchiveUnzip(mJsInterfacePointer, uuid);
            }
        });
    }

    /**
     * @brief initialize
     * the method should be called before using platform API
     */
    @JavascriptInterface
    public void initialize(final String uuid) {
        // The documented need to call this first is not enforced in Java. Every other method posts
        // its work whether or not initialize has run.
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeInitialize(mJsInterfacePointer, uuid);
            }
        });
    }

    /**
     * @brief finalize
     * the method should be called when using platform API finished
     */
    @JavascriptInterface
    public void finalize(final String uuid) {
        // Takes a String, so it overloads Object.finalize() rather than overriding it. It is a
        // plain script-facing call forwarded like the others.
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeFinalize(mJsInterfacePointer, uuid);
            }
        });
    }

    /**
     * @brief startCamera
     * the method launches camera widget
     *
     * @param uuid is the call id.
     */
    @JavascriptInterface
    public void startCamera(final String uuid) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                // Camera start, stop and caption text (setCameraText below) are separate posts.
                // They reach native code in the order script issued them, because runOnUiThread
                // queues work from one thread in FIFO order.
                nativeStartCamera(mJsInterfacePointer, uuid);
            }
        });
    }

    @JavascriptInterface
    public void stopCamera(final String uuid) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeStopCamera(mJsInterfacePointer, uuid);
            }
        });
    }

    @JavascriptInterface
    public void initializePlugin(final String uuid, String name, final String initParams) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                // The name parameter is not declared final but is never reassigned, so the
                // anonymous Runnable can capture it.
                nativeInitializePlugin(mJsInterfacePointer, uuid, name, initParams);
            }
        });
    }

    @JavascriptInterface
    public void dbTransaction(final String uuid) {
        // Transaction, SQL, commit and rollback are each posted separately. Calls made one after
        // another from the bridge thread run on the UI thread in that same order, which keeps a
        // begin–statements–commit sequence intact.
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeDBTransaction(mJsInterfacePointer, uuid);
            }
        });
    }

    @JavascriptInterface
    public void dbCommit(final String uuid) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeDBCommit(mJsInterfacePointer, uuid);
            }
        });
    }

    @JavascriptInterface
    public void dbRollback(final String uuid) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeDBRollback(mJsInterfacePointer, uuid);
            }
        });
    }

    @JavascriptInterface
    public void dbSql(final String uuid, final String sql, String data) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                // sql and data go to native code as raw strings. No binding or escaping is done in
                // Java.
                nativeDBSql(mJsInterfacePointer, uuid, sql, data);
            }
        });
    }

    @JavascriptInterface
    public void dbSqlBatch(final String uuid, final String sql, String data) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                // The batch variant has the same shape as dbSql. Both strings are forwarded
                // untouched for the native side to split up.
                nativeDBSqlBatch(mJsInterfacePointer, uuid, sql, data);
            }
        });
    }

    /**
     * @brief playMedia
     * the method plays media from specified path
     *
     * @param uuid is the identifier of send data
     */
    @JavascriptInterface
    public void playMedia(final String uuid, final String mediaItems) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                // mediaItems is the string the native declaration calls pathToMedia. It is
                // forwarded without parsing.
                nativePlayMedia(mJsInterfacePointer, uuid, mediaItems);
            }
        });
    }

    @JavascriptInterface
    public void mediaStatus(final String uuid) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeMediaStatus(mJsInterfacePointer, uuid);
            }
        });
    }

    @JavascriptInterface
    public void setMediaStatus(final String uuid, final String curStatus) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeSetMediaStatus(mJsInterfacePointer, uuid, curStatus);
            }
        });
    }

    @JavascriptInterface
    public void recordAudio(final String uuid, final String audioNote) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                // audioNote is forwarded into the native parameter named prefix.
                nativeRecordAudio(mJsInterfacePointer, uuid, audioNote);
            }
        });
    }

    @JavascriptInterface
    public void audioRecordStatus(final String uuid) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeAudioRecordStatus(mJsInterfacePointer, uuid);
            }
        });
    }

    @JavascriptInterface
    public void audioRecordSettings(final String uuid) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeAudioRecordSettings(mJsInterfacePointer, uuid);
            }
        });
    }

    @JavascriptInterface
    public void setAudioRecordStatus(final String uuid, final String curStatus) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                // Status and settings strings for recording are passed through without any check
                // on their values.
                nativeSetAudioRecordStatus(mJsInterfacePointer, uuid, curStatus);
            }
        });
    }

    @JavascriptInterface
    public void setAudioRecordSettings(final String uuid, final String settings) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeSetAudioRecordSettings(mJsInterfacePointer, uuid, settings);
            }
        });
    }

    @JavascriptInterface
    public void openVideo(final String uuid, final String filePath) {
        // Unlike openUrlPlatformDef, this runs on the UI thread and never replies, so the uuid
        // goes unused. Failures are swallowed and script gets no result.
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && URLUtil.isFileUrl(filePath)) {
                        Activity activity = QtNative.activity();
                        File file = new File(Uri.parse(filePath).getPath());
                        uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.parse(filePath);
                    }
                    intent.setDataAndType(uri, "video/*");
                    QtNative.activity().startActivity(intent);
                } catch (ActivityNotFoundException | IllegalArgumentException e) { // no player app, or a file outside the provider's paths
                }
            }
        });
    }

    @JavascriptInterface
    public void getApplicationState(final String uuid) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                // Reading the state goes to native code, while setApplicationState below is
                // handled entirely in Java.
                nativeGetApplicationState(mJsInterfacePointer, uuid);
            }
        });
    }

    @JavascriptInterface
    public void setApplicationState(final String uuid, String state) {
        boolean result = false;
        // Only the exact string "background" does anything, and the null check stops equals from
        // being called on null. For example, "foreground" or null leaves result false and launches
        // nothing.
        if (state != null && state.equals("background")) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            // Launching the launcher's home activity as a new task puts this app behind it without
            // finishing it.
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            QtNative.activity().startActivity(startMain);
            result = true;
        }
        try {
            JSONObject value = new JSONObject();
            value.put("uuid", uuid);
            value.put("result", result);
            WebViewManager.invokeJSCode("window.shellJsReceiver['setApplicationStateFinish'].call(" + value.toString() + ")");
        } catch (JSONException e) {
        }
    }

    @JavascriptInterface
    public void getOpenFileName(final String uuid, String title, String defaultPath, String filters) {
        // Title, defaultPath and filters are ignored. Every call immediately gets the
        // getOpenFileNameError reply carrying only its uuid.
        try {
            JSONObject value = new JSONObject();
            value.put("uuid", uuid);
            WebViewManager.invokeJSCode("window.shellJsReceiver['getOpenFileNameError'].call(" + value.toString() + ")");
        } catch (JSONException e) {
        }
    }

    @JavascriptInterface
    public void setCameraText(final String uuid, final String cameraText) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeSetCameraText(mJsInterfacePointer, uuid, cameraText);
            }
        });
    }

    @JavascriptInterface
    public void getSaveFileName(final String uuid, final String title, final String defaultName, final String filters) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                // Unlike getOpenFileName, this request is forwarded with all its arguments to
                // native code.
                nativeGetSaveFileName(mJsInterfacePointer, uuid, title, defaultName, filters);
            }
        });
    }

    @JavascriptInterface
    public void zipAddFiles(final String uuid, String zipFilePath, String placeIntoFolderPath, String sourcePaths) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                // Paths and the list of source paths are passed as strings, with their structure
                // left to native code.
                nativeZipAddFiles(mJsInterfacePointer, uuid, zipFilePath, placeIntoFolderPath, sourcePaths);
            }
        });
    }

    @JavascriptInterface
    public void zipReadFiles(final String uuid, String zipFilePath, String intraPaths) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeZipReadFiles(mJsInterfacePointer, uuid, zipFilePath, intraPaths);
            }
        });
    }

    @JavascriptInterface
    public void zipCompressDirectory(final String uuid, String dirPath, String toZipPath) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeZipCompressDirectory(mJsInterfacePointer, uuid, dirPath, toZipPath);
            }
        });
    }

    @JavascriptInterface
    public void zipListContents(final String uuid, String zipFilePath) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeZipListContents(mJsInterfacePointer, uuid, zipFilePath);
            }
        });
    }

    @JavascriptInterface
    public void zipExtractFiles(final String uuid, String zipFilePath, String extractParams) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeZipExtractFiles(mJsInterfacePointer, uuid, zipFilePath, extractParams);
            }
        });
    }

    @JavascriptInterface
    public void loadDBItem(final String uuid, String itemKey) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                // Each key-value operation forwards its strings unchanged. Plural variants
                // (loadDBItems, saveDBItems, removeDBItems) pass their whole list or parameter
                // string as one argument.
                nativeLoadDBItem(mJsInterfacePointer, uuid, itemKey);
            }
        });
    }

    @JavascriptInterface
    public void loadDBItems(final String uuid, String itemsKeys) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeLoadDBItems(mJsInterfacePointer, uuid, itemsKeys);
            }
        });
    }

    @JavascriptInterface
    public void saveDBItem(final String uuid, String itemKey, String itemValue) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeSaveDBItem(mJsInterfacePointer, uuid, itemKey, itemValue);
            }
        });
    }

    @JavascriptInterface
    public void saveDBItems(final String uuid, String dataParams) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeSaveDBItems(mJsInterfacePointer, uuid, dataParams);
            }
        });
    }

    @JavascriptInterface
    public void getDBKeys(final String uuid, String wildCard) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                // wildCard is forwarded as written. Java applies no pattern handling.
                nativeGetDBKeys(mJsInterfacePointer, uuid, wildCard);
            }
        });
    }

    @JavascriptInterface
    public void removeDBItems(final String uuid, String itemsKeys) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativeRemoveDBItems(mJsInterfacePointer, uuid, itemsKeys);
            }
        });
    }

    @JavascriptInterface
    public void pdfGenerate(final String uuid, final String params, final String html) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                // The HTML and the parameter string both go to native code, which is given the
                // whole page markup in one argument.
                nativePdfGenerate(mJsInterfacePointer, uuid, params, html);
            }
        });
    }

    @JavascriptInterface
    public void requestReview(final String uuid) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                // Only the uuid is forwarded; nothing else is passed.
                nativeRequestReview(mJsInterfacePointer, uuid);
            }
        });
    }

    @JavascriptInterface
    public void getMountedDevices(final String uuid) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                try {
                    // Returns one app-specific files directory per shared or external storage
                    // volume, with the primary volume first. An entry is null for a volume that is
                    // currently unavailable.
                    File[] storages = QtNative.activity().getExternalFilesDirs(null);
                    JSONArray resultArray = new JSONArray();
                    for (File storage : storages) {
                        // entries are null for storage that is currently unavailable
                        if (storage == null) {
                            continue;
                        }
                        JSONObject result = new JSONObject();
                        // getName gives only the last path component. For app-specific directories
                        // like these it is "files" on each volume, so name and displayName do not
                        // tell volumes apart; rootPath does.
                        result.put("name", storage.getName());
                        // isValid and isReady are set to true for every entry that is not null,
                        // without any check.
                        result.put("isValid", true);
                        result.put("isReady", true);
                        result.put("rootPath", storage.getAbsolutePath());
                        // isReadOnly is true only when the directory can be read but not written.
                        // An unreadable directory reports false.
                        result.put("isReadOnly", storage.canRead() && !storage.canWrite());
                        result.put("displayName", storage.getName());
                        // Both Environment calls take the directory itself, so removability and
                        // mount state are reported per volume, not for the primary one alone.
                        result.put("isRemovable", Environment.isExternalStorageRemovable(storage));
                        result.put("state", Environment.getExternalStorageState(storage));
                        resultArray.put(result);
                    }
                    JSONObject value = new JSONObject();
                    value.put("uuid", uuid);
                    value.put("result", resultArray);
                    WebViewManager.invokeJSCode("window.shellJsReceiver['getMountedDevicesDone'].call(" + value.toString() + ")");
                } catch (JSONException e) {
                    // The failure callback is called with no argument at all, so it carries no
                    // uuid and cannot be matched to a specific call.
                    WebViewManager.invokeJSCode("window.shellJsReceiver['getMountedDevicesFail'].call()");
                }
            }
        });
    }

    @JavascriptInterface
    public void permissionCheckStatus(final String uuid, final String permissionName) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                // permissionName is forwarded as a string. Mapping it to an Android permission, if
                // done at all, is left to native code.
                nativePermissionCheckStatus(mJsInterfacePointer, uuid, permissionName);
            }
        });
    }

    @JavascriptInterface
    public void permissionRequestAccess(final String uuid, final String permissionName) {
        QtNative.activity().runOnUiThread(new Runnable() {

            public void run() {
                nativePermissionRequestAccess(mJsInterfacePointer, uuid, permissionName);
            }
        });
    }

    /**
     * Implemented in native code and bound through JNI, so each name and signature must match a
     * native symbol. Every one takes the stored handle first.
     */
    private native void nativeApplicationEvent(long iPointer, String data);
    private native void nativeCloseWrapper(long iPointer);
    private native void nativeDownloadFile(long iPointer, String uuid, String url, String relFilePath, String fileName);
    private native void nativeArchiveUnzip(long iPointer, String uuid, String archivePath, String uncompressPath);
    private native void nativeCheckNetworkStatus(long iPointer, String uuid);
    private native void nativeFsItemsInfo(long iPointer, String uuid, String itemsPathsMap);
    private native void nativeFsItemsList(long iPointer, String uuid, String recursively);
    private native void nativeFsItemsDelete(long iPointer, String uuid, String itemsPathsMap);
    private native void nativeFsItemsCopy(long iPointer, String uuid, String copyParameters);
    private native void nativeFsContentsRootPath(long iPointer, String uuid);
    private native void nativeAbortDownloadFile(long iPointer, String uuid, String taskUuid);
    private native void nativeAbortDownloadFileAll(long iPointer, String uuid);
    private native void nativeAbortArchiveUnzip(long iPointer, String uuid);
    private native void nativeInitialize(long iPointer, String uuid);
    private native void nativeFinalize(long iPointer, String uuid);

    /**
     * Some parameter names here differ from the callers' (value, prefix, pathToMedia); only the
     * position of each argument matters.
     */
    private native void nativeStartCamera(long iPointer, String uuid);
    private native void nativeStopCamera(long iPointer, String uuid);
    private native void nativeSetCameraText(long iPointer, String uuid, String value);
    private native void nativeInitializePlugin(long iPointer, String uuid, String name, String value);
    private native void nativeDBTransaction(long iPointer, String uuid);
    private native void nativeDBCommit(long iPointer, String uuid);
    private native void nativeDBRollback(long iPointer, String uuid);
    private native void nativePlayMedia(long iPointer, String uuid, String pathToMedia);
    private native void nativeMediaStatus(long iPointer, String uuid);
    private native void nativeSetMediaStatus(long iPointer, String uuid, String status);
    private native void nativeDBSql(long iPointer, String uuid, String query, String data);
    private native void nativeDBSqlBatch(long iPointer, String uuid, String queryes, String params);
    private native void nativeRecordAudio(long iPointer, String uuid, String prefix);
    private native void nativeAudioRecordStatus(long iPointer, String uuid);
    private native void nativeAudioRecordSettings(long iPointer, String uuid);
    private native void nativeSetAudioRecordStatus(long iPointer, String uuid, String value);
    private native void nativeSetAudioRecordSettings(long iPointer, String uuid, String value);
    private native void nativeGetApplicationState(long iPointer, String uuid);
    private native void nativeGetSaveFileName(long iPointer, String uuid, String title, String defaultName, String filters);
    private native void nativeZipAddFiles(long iPointer, String uuid, String zipFilePath, String placeIntoFolderPath, String sourcePaths);
    private native void nativeZipReadFiles(long iPointer, String uuid, String zipFilePath, String intraPaths);
    private native void nativeZipCompressDirectory(long iPointer, String uuid, String dirPath, String toZipPath);
    private native void nativeZipListContents(long iPointer, String uuid, String zipFilePath);
    private native void nativeZipExtractFiles(long iPointer, String uuid, String zipFilePath, String extractParams);
    private native void nativeLoadDBItem(long iPointer, String uuid, String itemKey);
    private native void nativeLoadDBItems(long iPointer, String uuid, String datakeys);
    private native void nativeSaveDBItem(long iPointer, String uuid, String itemKey, String itemValue);
    private native void nativeSaveDBItems(long iPointer, String uuid, String dataParams);
    private native void nativeGetDBKeys(long iPointer, String uuid, String wildCard);
    private native void nativeRemoveDBItems(long iPointer, String uuid, String dataKeys);
    private native void nativePdfGenerate(long iPointer, String uuid, String params, String html);
    private native void nativeRequestReview(long iPointer, String uuid);
    private native void nativePermissionCheckStatus(long iPointer, String uuid, String permissionName);
    private native void nativePermissionRequestAccess(long iPointer, String uuid, String permissionName);
}
