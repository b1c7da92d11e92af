package com.garrilio.rummyguide.inapp;

/**
 * An item bought through IabHelper, handed to the purchase listener.
 */
public class Purchase {
}
