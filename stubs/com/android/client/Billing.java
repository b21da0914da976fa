/*
 * Stand-in for the outside billing service (not rebuilt here): no purchase is ever paid.
 */
package com.android.client;

public final class Billing {
    private Billing() {
    }

    /** Returns whether the purchase of the item was paid: never, here. */
    public static boolean purchase(String sku) {
        return false;
    }
}
