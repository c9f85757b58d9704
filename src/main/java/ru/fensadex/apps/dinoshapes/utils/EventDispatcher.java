/*
 * Keeps a list of listeners and sends events to them outside any stage. Listeners are matched by
 * identity, so one instance is registered at most once. fire calls each listener in the order it
 * was added, and marks the event handled when a listener returns true. Removing a listener during
 * a fire is deferred until that fire ends.
 */
package ru.fensadex.apps.dinoshapes.utils;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.badlogic.gdx.utils.Disposable;

public class EventDispatcher implements Disposable {

    /**
     * Removals during begin/end are held back until end, so fire can index the array without
     * skipping entries.
     */
    private final DelayedRemovalArray<EventListener> listeners =
            new DelayedRemovalArray<EventListener>(0);

    public boolean addListener(EventListener listener) {
        // Identity comparison: an equal but distinct listener is still added.
        if (!listeners.contains(listener, true)) {
            listeners.add(listener);
            return true;
        }
        return false;
    }

    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public void dispose() {
        clearListeners();
    }

    public boolean fire() {
        // A fresh Event is never cancelled unless a listener cancels it.
        return fire(new Event());
    }


    public boolean fire(Event event) {
        if (listeners.size == 0) return event.isCancelled();

        listeners.begin();
        // n is read once, so a listener added during this fire is not called until the next fire.
        for (int i = 0, n = listeners.size; i < n; i++) {
            if (listeners.get(i).handle(event)) {
                event.handle();
            }
        }
        listeners.end();
        return event.isCancelled();
    }

    /**
     * Returns the live array, so changes to it affect later fires.
     */
    public Array<EventListener> getListeners() {
        return listeners;
    }

    public boolean removeListener(EventListener listener) {
        return listeners.removeValue(listener, true);
    }
}
