/*
 * Stand-in for the Facebook ads SDK's Ad: the type of ad that its listeners are told about.
 */
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad declares methods such as destroy().
 */
public interface Ad {
}
