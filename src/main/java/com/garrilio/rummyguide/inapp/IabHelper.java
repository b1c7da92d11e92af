package com.garrilio.rummyguide.inapp;

import android.app.Activity;
import android.content.Context;

import com.android.vending.billing.InAppBillingService;

/**
 * Sets up in-app billing and runs purchases through the billing service, reporting each outcome
 * to a listener as an IabResult.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    Context mContext;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(InAppBillingService.isBillingSupported(mContext.getPackageName())
                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
                : new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
    }

    /**
     * Asks the billing service to buy sku. Any response but 0 (1 the user cancelled, 7 already
     * owned) reaches the listener with no Purchase.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        int response = InAppBillingService.buy(sku);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
            return;
        }
        listener.onIabPurchaseFinished(new IabResult(response, "Success"), new Purchase());
    }
}
