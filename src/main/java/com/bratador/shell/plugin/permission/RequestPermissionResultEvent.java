/*
 * Carries a permission request's result to handlers registered with the event Manager.
 */
package com.bratador.shell.plugin.permission;

import com.bratador.shell.util.event.Event;

public class RequestPermissionResultEvent implements Event {
    public int requestCode;
    public String[] permissions;
    public int[] grantResults;
}
