package com.bratador.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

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

        permission.checkStatus(1, "camera");
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        permission.checkStatus(2, "camera");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        permission.checkStatus(3, "camera");
        permission.checkStatus(4, "no_such_permission");

        assertEquals(Arrays.asList(
                Arrays.asList("nativeResolveCheckStatus", 1L, "NotDetermined"),
                Arrays.asList("nativeResolveCheckStatus", 2L, "RequiresRationale"),
                Arrays.asList("nativeResolveCheckStatus", 3L, "Granted"),
                Arrays.asList("nativeRejectCheckStatus", 4L)), NativeHost.calls);
    }
}
