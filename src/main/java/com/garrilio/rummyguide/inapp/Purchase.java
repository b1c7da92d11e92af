package com.garrilio.rummyguide.inapp;

/**
 * An item bought through IabHelper: its sku and the extra data given with the purchase.
 */
public class Purchase {
    String mSku;
    String mDeveloperPayload;

    public Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }
}
