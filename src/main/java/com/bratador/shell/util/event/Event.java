/*
 * Marker type for objects that the event Manager can dispatch.
 */
package com.bratador.shell.util.event;

public interface Event { }
