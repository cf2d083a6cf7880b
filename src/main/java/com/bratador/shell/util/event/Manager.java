/*
 * Dispatches an event to the handlers registered for its exact runtime class, in registration
 * order. Subclasses and interfaces don't match.
 */
package com.bratador.shell.util.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Manager {
    private Map<Class<?>,List<Handler>> map = new HashMap<>();

    public <T extends Event> void unregister(Class<T> type, Handler<T> handler) {
        if (map.containsKey(type)) {
            // Removes only the first occurrence of the handler.
            map.get(type).remove(handler);
        }
    }

    public <T extends Event> void register(Class<T> type, Handler<T> handler) {
        if (!map.containsKey(type))
            map.put(type, new ArrayList<Handler>());
        // Duplicates aren't checked, so a handler registered twice runs twice per event.
        map.get(type).add(handler);
    }

    public void fire(Event event) {
        Class type = event.getClass();
        if (map.containsKey(type)) {
            List<Handler> handlers = map.get(event.getClass());
            for (Handler handler : handlers) {
                handler.onEvent(event);
            }
        }
    }
}
