/*
 * Stand-in for the Facebook ads SDK's event bus: a(f...) subscribes, b(f...) unsubscribes, a(event)
 * hands the event to every subscriber whose a() names the event's class.
 */
package com.facebook.ads.internal.j;

import java.util.ArrayList;
import java.util.List;

public class e {
    private final List<f<?>> subscribers = new ArrayList<f<?>>();

    public void a(f<?>... list) {
        for (f<?> subscriber : list) {
            if (!subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }
    }

    public void b(f<?>... list) {
        for (f<?> subscriber : list) {
            subscribers.remove(subscriber);
        }
    }

    public void a(d event) {
        // A copy, so a subscriber may subscribe or unsubscribe while the event is handed out.
        for (f<?> subscriber : new ArrayList<f<?>>(subscribers)) {
            if (subscriber.a() == event.getClass()) {
                subscriber.a(event);
            }
        }
    }
}
