/*
 * Robolectric tests for the Permission plugin that read NativeHost.calls, the record kept by the
 * shadowed native methods, to see which promise each call resolved or rejected and with what
 * status. They cover the states checkStatus reports as the shadow package manager and application
 * change, and unknown permission names. They also cover request results, which count only when
 * they carry the code of the request that produced them.
 */
package com.bratador.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.bratador.shell.host.NativeHost;
import com.bratador.shell.plugin.Permission;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    @Test
    public void checkStatusResolvesTheStateOrRejectsAnUnknownName() {
        MainActivity activity = Shell.start();
        Permission permission = new Permission();

        // Nothing is granted and no rationale flag is set yet, so promise 1 is expected to resolve
        // as NotDetermined.
        permission.checkStatus(1, "camera");
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // The rationale flag is set before this check, so promise 2 is expected to get
        // RequiresRationale.
        permission.checkStatus(2, "camera");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted, Granted is expected even though the rationale flag is
        // still set.
        permission.checkStatus(3, "camera");
        permission.checkStatus(4, "no_such_permission");

        assertEquals(Arrays.asList(
                Arrays.asList("nativeResolveCheckStatus", 1L, "NotDetermined"),
                Arrays.asList("nativeResolveCheckStatus", 2L, "RequiresRationale"),
                Arrays.asList("nativeResolveCheckStatus", 3L, "Granted"),
                Arrays.asList("nativeRejectCheckStatus", 4L)), NativeHost.calls);
    }

    // Android takes one request at a time: each test answers one
    @Test
    public void requestAccessResolvesGrantedForItsOwnRequestOnly() {
        MainActivity activity = Shell.start();
        Permission permission = new Permission();
        permission.requestAccess(5, "camera");
        // This is the request code MainActivity handed to Android; a result must carry it to reach
        // promise 5.
        int request = shadowOf(activity).getLastRequestedPermission().requestCode;
        // An unknown name is rejected at once, which is why promise 6's rejection is recorded
        // before promise 5's resolution.
        permission.requestAccess(6, "no_such_permission");

        // A result with a different request code is expected to be ignored, so it leaves promise 5
        // open.
        activity.onRequestPermissionsResult(request + 1, new String[]{ Manifest.permission.CAMERA },
                new int[]{ PackageManager.PERMISSION_GRANTED });
        activity.onRequestPermissionsResult(request, new String[]{ Manifest.permission.CAMERA },
                new int[]{ PackageManager.PERMISSION_GRANTED });

        assertEquals(Arrays.asList(
                Arrays.asList("nativeRejectRequestAccess", 6L),
                Arrays.asList("nativeResolveRequestAccess", 5L, "Granted")), NativeHost.calls);
    }

    @Test
    public void requestAccessResolvesDenied() {
        MainActivity activity = Shell.start();
        new Permission().requestAccess(7, "record_audio");
        int request = shadowOf(activity).getLastRequestedPermission().requestCode;

        activity.onRequestPermissionsResult(request, new String[]{ Manifest.permission.RECORD_AUDIO },
                new int[]{ PackageManager.PERMISSION_DENIED });

        assertEquals(Arrays.asList(Arrays.asList("nativeResolveRequestAccess", 7L, "Denied")), NativeHost.calls);
    }
}
