/*
 * Stand-in for the Facebook ads SDK's AdError: the reason a load failed.
 */
package com.facebook.ads;

public final class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String message;

    /**
     * Message only; the SDK's AdError also carries an error code.
     */
    public AdError(String message) {
        this.message = message;
    }

    // The app appends the error to a StringBuilder
    @Override
    public String toString() {
        return message;
    }
}
