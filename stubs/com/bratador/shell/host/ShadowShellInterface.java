// Stand-in for the Qt shell's native (C++) side of ShellInterface, a host program these machines cannot build
// or run: each native method records its call in NativeHost and does nothing else.
package com.bratador.shell.host;

import com.bratador.shell.ShellInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ShellInterface.class)
public class ShadowShellInterface {
    @Implementation
    protected void nativeApplicationEvent(long iPointer, String data) {
        NativeHost.record("nativeApplicationEvent", iPointer, data);
    }

    @Implementation
    protected void nativeCloseWrapper(long iPointer) {
        NativeHost.record("nativeCloseWrapper", iPointer);
    }

    @Implementation
    protected void nativeDownloadFile(long iPointer, String uuid, String url, String relFilePath, String fileName) {
        NativeHost.record("nativeDownloadFile", iPointer, uuid, url, relFilePath, fileName);
    }

    @Implementation
    protected void nativeArchiveUnzip(long iPointer, String uuid, String archivePath, String uncompressPath) {
        NativeHost.record("nativeArchiveUnzip", iPointer, uuid, archivePath, uncompressPath);
    }

    @Implementation
    protected void nativeCheckNetworkStatus(long iPointer, String uuid) {
        NativeHost.record("nativeCheckNetworkStatus", iPointer, uuid);
    }

    @Implementation
    protected void nativeFsItemsInfo(long iPointer, String uuid, String itemsPathsMap) {
        NativeHost.record("nativeFsItemsInfo", iPointer, uuid, itemsPathsMap);
    }

    @Implementation
    protected void nativeFsItemsList(long iPointer, String uuid, String recursively) {
        NativeHost.record("nativeFsItemsList", iPointer, uuid, recursively);
    }

    @Implementation
    protected void nativeFsItemsDelete(long iPointer, String uuid, String itemsPathsMap) {
        NativeHost.record("nativeFsItemsDelete", iPointer, uuid, itemsPathsMap);
    }

    @Implementation
    protected void nativeFsItemsCopy(long iPointer, String uuid, String copyParameters) {
        NativeHost.record("nativeFsItemsCopy", iPointer, uuid, copyParameters);
    }

    @Implementation
    protected void nativeFsContentsRootPath(long iPointer, String uuid) {
        NativeHost.record("nativeFsContentsRootPath", iPointer, uuid);
    }

    @Implementation
    protected void nativeAbortDownloadFile(long iPointer, String uuid, String taskUuid) {
        NativeHost.record("nativeAbortDownloadFile", iPointer, uuid, taskUuid);
    }

    @Implementation
    protected void nativeAbortDownloadFileAll(long iPointer, String uuid) {
        NativeHost.record("nativeAbortDownloadFileAll", iPointer, uuid);
    }

    @Implementation
    protected void nativeAbortArchiveUnzip(long iPointer, String uuid) {
        NativeHost.record("nativeAbortArchiveUnzip", iPointer, uuid);
    }

    @Implementation
    protected void nativeInitialize(long iPointer, String uuid) {
        NativeHost.record("nativeInitialize", iPointer, uuid);
    }

    @Implementation
    protected void nativeFinalize(long iPointer, String uuid) {
        NativeHost.record("nativeFinalize", iPointer, uuid);
    }

    @Implementation
    protected void nativeStartCamera(long iPointer, String uuid) {
        NativeHost.record("nativeStartCamera", iPointer, uuid);
    }

    @Implementation
    protected void nativeStopCamera(long iPointer, String uuid) {
        NativeHost.record("nativeStopCamera", iPointer, uuid);
    }

    @Implementation
    protected void nativeSetCameraText(long iPointer, String uuid, String value) {
        NativeHost.record("nativeSetCameraText", iPointer, uuid, value);
    }

    @Implementation
    protected void nativeInitializePlugin(long iPointer, String uuid, String name, String value) {
        NativeHost.record("nativeInitializePlugin", iPointer, uuid, name, value);
    }

    @Implementation
    protected void nativeDBTransaction(long iPointer, String uuid) {
        NativeHost.record("nativeDBTransaction", iPointer, uuid);
    }

    @Implementation
    protected void nativeDBCommit(long iPointer, String uuid) {
        NativeHost.record("nativeDBCommit", iPointer, uuid);
    }

    @Implementation
    protected void nativeDBRollback(long iPointer, String uuid) {
        NativeHost.record("nativeDBRollback", iPointer, uuid);
    }

    @Implementation
    protected void nativePlayMedia(long iPointer, String uuid, String pathToMedia) {
        NativeHost.record("nativePlayMedia", iPointer, uuid, pathToMedia);
    }

    @Implementation
    protected void nativeMediaStatus(long iPointer, String uuid) {
        NativeHost.record("nativeMediaStatus", iPointer, uuid);
    }

    @Implementation
    protected void nativeSetMediaStatus(long iPointer, String uuid, String status) {
        NativeHost.record("nativeSetMediaStatus", iPointer, uuid, status);
    }

    @Implementation
    protected void nativeDBSql(long iPointer, String uuid, String query, String data) {
        NativeHost.record("nativeDBSql", iPointer, uuid, query, data);
    }

    @Implementation
    protected void nativeDBSqlBatch(long iPointer, String uuid, String queryes, String params) {
        NativeHost.record("nativeDBSqlBatch", iPointer, uuid, queryes, params);
    }

    @Implementation
    protected void nativeRecordAudio(long iPointer, String uuid, String prefix) {
        NativeHost.record("nativeRecordAudio", iPointer, uuid, prefix);
    }

    @Implementation
    protected void nativeAudioRecordStatus(long iPointer, String uuid) {
        NativeHost.record("nativeAudioRecordStatus", iPointer, uuid);
    }

    @Implementation
    protected void nativeAudioRecordSettings(long iPointer, String uuid) {
        NativeHost.record("nativeAudioRecordSettings", iPointer, uuid);
    }

    @Implementation
    protected void nativeSetAudioRecordStatus(long iPointer, String uuid, String value) {
        NativeHost.record("nativeSetAudioRecordStatus", iPointer, uuid, value);
    }

    @Implementation
    protected void nativeSetAudioRecordSettings(long iPointer, String uuid, String value) {
        NativeHost.record("nativeSetAudioRecordSettings", iPointer, uuid, value);
    }

    @Implementation
    protected void nativeGetApplicationState(long iPointer, String uuid) {
        NativeHost.record("nativeGetApplicationState", iPointer, uuid);
    }

    @Implementation
    protected void nativeGetSaveFileName(long iPointer, String uuid, String title, String defaultName, String filters) {
        NativeHost.record("nativeGetSaveFileName", iPointer, uuid, title, defaultName, filters);
    }

    @Implementation
    protected void nativeZipAddFiles(long iPointer, String uuid, String zipFilePath, String placeIntoFolderPath, String sourcePaths) {
        NativeHost.record("nativeZipAddFiles", iPointer, uuid, zipFilePath, placeIntoFolderPath, sourcePaths);
    }

    @Implementation
    protected void nativeZipReadFiles(long iPointer, String uuid, String zipFilePath, String intraPaths) {
        NativeHost.record("nativeZipReadFiles", iPointer, uuid, zipFilePath, intraPaths);
    }

    @Implementation
    protected void nativeZipCompressDirectory(long iPointer, String uuid, String dirPath, String toZipPath) {
        NativeHost.record("nativeZipCompressDirectory", iPointer, uuid, dirPath, toZipPath);
    }

    @Implementation
    protected void nativeZipListContents(long iPointer, String uuid, String zipFilePath) {
        NativeHost.record("nativeZipListContents", iPointer, uuid, zipFilePath);
    }

    @Implementation
    protected void nativeZipExtractFiles(long iPointer, String uuid, String zipFilePath, String extractParams) {
        NativeHost.record("nativeZipExtractFiles", iPointer, uuid, zipFilePath, extractParams);
    }

    @Implementation
    protected void nativeLoadDBItem(long iPointer, String uuid, String itemKey) {
        NativeHost.record("nativeLoadDBItem", iPointer, uuid, itemKey);
    }

    @Implementation
    protected void nativeLoadDBItems(long iPointer, String uuid, String datakeys) {
        NativeHost.record("nativeLoadDBItems", iPointer, uuid, datakeys);
    }

    @Implementation
    protected void nativeSaveDBItem(long iPointer, String uuid, String itemKey, String itemValue) {
        NativeHost.record("nativeSaveDBItem", iPointer, uuid, itemKey, itemValue);
    }

    @Implementation
    protected void nativeSaveDBItems(long iPointer, String uuid, String dataParams) {
        NativeHost.record("nativeSaveDBItems", iPointer, uuid, dataParams);
    }

    @Implementation
    protected void nativeGetDBKeys(long iPointer, String uuid, String wildCard) {
        NativeHost.record("nativeGetDBKeys", iPointer, uuid, wildCard);
    }

    @Implementation
    protected void nativeRemoveDBItems(long iPointer, String uuid, String dataKeys) {
        NativeHost.record("nativeRemoveDBItems", iPointer, uuid, dataKeys);
    }

    @Implementation
    protected void nativePdfGenerate(long iPointer, String uuid, String params, String html) {
        NativeHost.record("nativePdfGenerate", iPointer, uuid, params, html);
    }

    @Implementation
    protected void nativeRequestReview(long iPointer, String uuid) {
        NativeHost.record("nativeRequestReview", iPointer, uuid);
    }

    @Implementation
    protected void nativePermissionCheckStatus(long iPointer, String uuid, String permissionName) {
        NativeHost.record("nativePermissionCheckStatus", iPointer, uuid, permissionName);
    }

    @Implementation
    protected void nativePermissionRequestAccess(long iPointer, String uuid, String permissionName) {
        NativeHost.record("nativePermissionRequestAccess", iPointer, uuid, permissionName);
    }
}
