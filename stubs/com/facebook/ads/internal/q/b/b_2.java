/*
 * Stand-in for the Facebook ads SDK's icon names, drawn by q.b.c_2.
 */
package com.facebook.ads.internal.q.b;

public enum b_2 {
    SOUND_ON,
    SOUND_OFF,
    IC_AD_CHOICES
}
