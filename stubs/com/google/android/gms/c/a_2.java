/*
 * Stand-in for Google Play services' task completion listener under its shrunken name.
 */
package com.google.android.gms.c;

public interface a_2<T> {
    void a(e<T> task);
}
