/*
 * Connects Android runtime permissions to native promises. A type string is upper-cased and looked
 * up as a field of Manifest.permission by reflection, so "camera" becomes
 * Manifest.permission.CAMERA. checkStatus resolves its promise at once. requestAccess stores its
 * promise under a request code and starts the system dialog, and onEvent resolves the promise when
 * the activity fires the matching RequestPermissionResultEvent. The constructor registers with the
 * activity's event manager, so the Qt activity must be a MainActivity.
 */
package com.bratador.shell.plugin;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bratador.shell.MainActivity;
import com.bratador.shell.plugin.permission.RequestPermissionResultEvent;
import com.bratador.shell.util.event.Handler;

import java.util.HashMap;
import java.util.Map;

import org.qtproject.qt5.android.QtNative;

public class Permission implements Handler<RequestPermissionResultEvent> {
    /**
     * Codes cycle 1, 2, …, 9, 0. An eleventh request while the first still waits reuses code 1 and
     * replaces that stored promise.
     */
    public static final Integer MaxRequests = 10;

    private Integer currentRequest = 0;

    class RequestAccessTuple {
        public long promise;
        public String type;
    };

    private Map<Integer, RequestAccessTuple> mRequestMap = new HashMap<>();

    public Permission() {
        ((MainActivity) QtNative.activity()).eventsManager.register(RequestPermissionResultEvent.class, this);
    }

    public void checkStatus(long promise, String type) {
        try {
            // An unknown type throws NoSuchFieldException, which rejects the promise instead of
            // resolving it.
            String permission = Manifest.permission.class.getDeclaredField(type.toUpperCase()).get(null).toString();
            if (ContextCompat.checkSelfPermission(QtNative.activity(), permission) == PackageManager.PERMISSION_GRANTED) {
                nativeResolveCheckStatus(promise, "Granted");
            }
            else if (ActivityCompat.shouldShowRequestPermissionRationale(QtNative.activity(), permission)) {
                nativeResolveCheckStatus(promise, "RequiresRationale"); // TODO: show in JS the dialog providing the additional explanation
            }
            else {
                nativeResolveCheckStatus(promise, "NotDetermined");
            }
        } catch(IllegalAccessException | NoSuchFieldException e) {
            nativeRejectCheckStatus(promise);
        }
    }

    public void requestAccess(long promise, String type) {
        try {
            String permission = Manifest.permission.class.getDeclaredField(type.toUpperCase()).get(null).toString();
            currentRequest = (currentRequest + 1) % MaxRequests;
            RequestAccessTuple requestAccessTuple = new RequestAccessTuple();
            requestAccessTuple.type = type;
            requestAccessTuple.promise = promise;
            mRequestMap.put(currentRequest, requestAccessTuple);
            // The request code passed here is what onEvent uses to find the stored promise.
            ActivityCompat.requestPermissions(QtNative.activity(), new String[]{ permission }, currentRequest);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            nativeRejectRequestAccess(promise);
        }
    }

    @Override
    public void onEvent(RequestPermissionResultEvent event) {

        // Codes with no entry are ignored, including results for entries already replaced under a
        // reused code.
        RequestAccessTuple requestAccessTuple = mRequestMap.get(event.requestCode);

        if (requestAccessTuple != null) {

            // Removing the entry ensures each promise resolves at most once.
            mRequestMap.remove(event.requestCode);

            // Each request asks for a single permission, so only the first result matters. An
            // empty array, as when the interaction is cancelled, counts as Denied.
            String permissionStatus = (event.grantResults.length > 0 && event.grantResults[0] == PackageManager.PERMISSION_GRANTED) ? "Granted" : "Denied";

            nativeResolveRequestAccess(requestAccessTuple.promise, permissionStatus);
        }
    }

    private native void nativeResolveCheckStatus(long promise, String status);
    private native void nativeRejectCheckStatus(long promise);

    private native void nativeResolveRequestAccess(long promise, String status);
    private native void nativeRejectRequestAccess(long promise);
}
