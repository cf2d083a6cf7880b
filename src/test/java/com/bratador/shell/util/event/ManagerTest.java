/*
 * Checks that Manager delivers an event only to handlers registered for its class and stops after
 * unregister: of three fires, only the first reaches the handler.
 */
package com.bratador.shell.util.event;

import static org.junit.Assert.assertEquals;

import com.bratador.shell.plugin.permission.RequestPermissionResultEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ManagerTest {
    @Test
    public void handlersGetTheirOwnEventTypeUntilUnregistered() {
        Manager manager = new Manager();
        List<Event> received = new ArrayList<>();
        // A method reference to received.add, so the list records each delivered event in order.
        Handler<RequestPermissionResultEvent> handler = received::add;
        manager.register(RequestPermissionResultEvent.class, handler);

        RequestPermissionResultEvent event = new RequestPermissionResultEvent();
        manager.fire(event);
        manager.fire(new Event() { });
        manager.unregister(RequestPermissionResultEvent.class, handler);
        manager.fire(event);

        assertEquals(Arrays.asList(event), received);
    }
}
