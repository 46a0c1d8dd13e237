/*
 * Runs the purchase straight from onCreate and closes from inside its callback, so the activity
 * lasts only until the purchase answers and has no layout of its own.
 */
package miguel.rae;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.vending.billing.BillingService;

/**
 * Buys one coffee through the store's billing, says how it went and closes.
 */
public class ActivityDonate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BillingService.purchase("cafe", new BillingService.OnPurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(boolean paid) {
                Toast.makeText(ActivityDonate.this, paid ? R.string.gracias : R.string.compra_fallida, Toast.LENGTH_LONG).show();
                // finish runs on both outcomes, so a failed purchase also returns to the previous
                // screen.
                finish();
            }
        });
    }
}
