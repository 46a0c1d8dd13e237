// Stand-in for the store's in-app billing service, which is not rebuilt here: it charges nothing
// and answers every purchase as unpaid.
package com.android.vending.billing;

public class BillingService {

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(boolean paid);
    }

    private static boolean paid = false;

    public static void purchase(String sku, OnPurchaseFinishedListener listener) {
        listener.onPurchaseFinished(paid);
    }
}
