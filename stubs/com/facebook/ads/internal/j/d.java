/*
 * Stand-in for the Facebook ads SDK's event base (video-view events travel on the bus as these).
 */
package com.facebook.ads.internal.j;

public abstract class d {
}
