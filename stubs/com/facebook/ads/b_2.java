/*
 * Stand-in for the Facebook ads SDK's native-ad listener under its shrunken name: a() loaded,
 * a(AdError) failed.
 */
package com.facebook.ads;

public interface b_2 {
    void a();

    void a(AdError error);
}
