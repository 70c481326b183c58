/*
 * Stand-in for the OneSignal push SDK's notification action under its shrunken name: a is the action
 * type (z.a_2 constants), b the id of the button pressed.
 */
package com.onesignal;

public final class z {
    public int a;
    public String b;

    public static final class a_2 {
        public static final int a = 0;
        public static final int b = 1;

        private a_2() {
        }
    }
}
