// Stand-in for the Qt shell's native (C++) side of the Permission plugin, a host program these machines cannot
// build or run: each native method records its call in NativeHost and does nothing else.
package com.bratador.shell.host;

import com.bratador.shell.plugin.Permission;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Permission.class)
public class ShadowPermission {
    @Implementation
    protected void nativeResolveCheckStatus(long promise, String status) {
        NativeHost.record("nativeResolveCheckStatus", promise, status);
    }

    @Implementation
    protected void nativeRejectCheckStatus(long promise) {
        NativeHost.record("nativeRejectCheckStatus", promise);
    }

    @Implementation
    protected void nativeResolveRequestAccess(long promise, String status) {
        NativeHost.record("nativeResolveRequestAccess", promise, status);
    }

    @Implementation
    protected void nativeRejectRequestAccess(long promise) {
        NativeHost.record("nativeRejectRequestAccess", promise);
    }
}
