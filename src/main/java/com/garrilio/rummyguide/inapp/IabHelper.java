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
    public static final int IABHELPER_NOT_SET_UP = -1008;

    Context mContext;
    String mSignatureBase64;
    boolean mSetupDone = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        mSetupDone = InAppBillingService.isBillingSupported(mContext.getPackageName());
        listener.onIabSetupFinished(mSetupDone
                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
                : new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
    }

    /**
     * Asks the billing service to buy sku. Any response but 0 (1 the user cancelled, 7 already
     * owned) reaches the listener with no Purchase.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (!mSetupDone) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_NOT_SET_UP, "IAB helper is not set up."), null);
            return;
        }
        int response = InAppBillingService.buy(act.getPackageName(), sku);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
            return;
        }
        listener.onIabPurchaseFinished(new IabResult(response, "Success"), new Purchase(sku, extraData));
    }
}
