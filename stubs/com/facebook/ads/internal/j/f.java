/*
 * Stand-in for the Facebook ads SDK's event subscriber: a() names the event class it wants, a(event)
 * receives each published event of that class.
 */
package com.facebook.ads.internal.j;

public abstract class f<T extends d> {
    public abstract Class<T> a();

    public abstract void a(d event);
}
