/*
 * Receives events of one type from the event Manager.
 */
package com.bratador.shell.util.event;

public interface Handler<E extends Event> {
    void onEvent(E event);
};
