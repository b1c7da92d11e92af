package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

/**
 * STAND-IN for Google Play's in-app billing service, which cannot be had here. It answers every
 * purchase unpaid (1, the user cancelled) unless a test itself calls setPaid(true); a bought sku
 * is owned from then on and a second purchase answers 7 (already owned). The app never calls
 * setPaid.
 */
public class InAppBillingService {
    private static boolean paid = false;
    private static final Set<String> owned = new HashSet<>();

    /** For tests only: whether the user pays when asked. */
    public static void setPaid(boolean userPays) {
        paid = userPays;
        owned.clear();
    }

    public static boolean isBillingSupported(String packageName) {
        return true;
    }

    public static int buy(String sku) {
        if (owned.contains(sku)) return 7;
        if (!paid) return 1;
        owned.add(sku);
        return 0;
    }
}
