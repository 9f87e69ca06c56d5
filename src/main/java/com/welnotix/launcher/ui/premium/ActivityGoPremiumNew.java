/*
 * Premium purchase screen with three ViewPriceNew cards for a lifetime, a yearly and a monthly
 * option. onCreate binds the views and then builds a BillingManager whose callback queries SKU
 * details for the three ids; the results are posted to the UI thread and written onto the matching
 * cards. Tapping a card updates selectedSku, the chosen highlight and the two badge backgrounds.
 * purchase uses the in-app flow for the lifetime id and the subscription flow for the others; on
 * success it sets RESULT_OK and finishes after a 500 ms delay.
 */
package com.welnotix.launcher.ui.premium;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.Nullable;

import com.android.billingclient.api.SkuDetails;
import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.premium.custom.ViewPriceNew;
import com.welnotix.launcher.utils.LauncherUtils;

import java.util.List;

import billing.BillingManager;
import billing.PurchaseListener;
import billing.SubscriptionListener;

public class ActivityGoPremiumNew extends AppCompatActivity implements View.OnClickListener {

    public String selectedSku;

    public ViewPriceNew lifetimeView;
    public ViewPriceNew yearView;
    public ViewPriceNew monthView;

    public TextView bestBadge;
    public TextView saveBadge;

    public BillingManager billing;

    /**
     * Matches each SkuDetails to a card by its SKU id. Any id that is neither the lifetime nor the
     * yearly one goes to the monthly card.
     */
    private void updatePrices(List list) {
        for (Object o : list) {
            SkuDetails sku = (SkuDetails) o;
            if (sku.getSku().equals(getString(R.string.id_pay))) {
                lifetimeView.setPrice(sku.getPrice());
            } else if (sku.getSku().equals(getString(R.string.id_sub_year))) {
                yearView.setPrice(sku.getPrice());
                // yearly amount in micros spread over 12 months
                long priceMonth = sku.getPriceAmountMicros() / 12000000L;
                // Integer division truncates. For example, 23,990,000 micros divided by 12,000,000
                // gives 1, so the card reads "Just 1 USD/month".
                yearView.setContentYear("Just " + priceMonth + " " + sku.getPriceCurrencyCode() + "/month");
            } else {
                monthView.setPrice(sku.getPrice());
            }
        }
    }

    private void loadSkus() {
        // Asks for details on the monthly, yearly and lifetime ids together; the callback hands
        // the list to onSkuListLoaded.
        billing.querySkuDetails(skuList -> onSkuListLoaded(skuList), getString(R.string.id_sub_month),
                getString(R.string.id_sub_year), getString(R.string.id_pay));
    }

    private void onSkuListLoaded(List skuList) {
        // updatePrices is posted to the UI thread because it changes views.
        runOnUiThread(() -> updatePrices(skuList));
    }

    /**
     * Must run after setContentView, since it looks up views from the inflated layout. The keys
     * set here decide which layout each ViewPriceNew draws.
     */
    public final void bindViews() {
        findViewById(R.id.im_close).setOnClickListener(v -> onCloseClicked(v));

        findViewById(R.id.tv_go_premium).setOnClickListener(v -> onPurchaseClicked(v));

        lifetimeView = findViewById(R.id.v_life);
        yearView = findViewById(R.id.v_year);
        monthView = findViewById(R.id.v_month);

        lifetimeView.setKey(R.string.id_pay);
        yearView.setKey(R.string.id_sub_year);
        monthView.setKey(R.string.id_sub_month);

        // The lifetime card starts out chosen, and selectedSku is set to match it, so purchase
        // works without a tap.
        selectedSku = getString(R.string.id_pay);
        lifetimeView.setChoose(true);

        lifetimeView.setOnClickListener(this);
        yearView.setOnClickListener(this);
        monthView.setOnClickListener(this);

        bestBadge = findViewById(R.id.tv_best);
        saveBadge = findViewById(R.id.tv_save);
    }

    private void onCloseClicked(View v) {
        onBackPressed();
    }

    private void onPurchaseClicked(View v) {
        purchase();
    }

    @Override
    public void onClick(View v) {
        // Exactly one card is marked chosen. Only the three cards use this listener, so any other
        // view falls into the monthly branch.
        lifetimeView.setChoose(v == lifetimeView);
        yearView.setChoose(v == yearView);
        monthView.setChoose(v == monthView);
        if (v == lifetimeView) {
            selectedSku = getString(R.string.id_pay);
            // The best badge is highlighted for lifetime, the save badge for yearly, and neither
            // for monthly.
            bestBadge.setBackgroundResource(R.drawable.bg_tv_best_price_choose);
            saveBadge.setBackgroundResource(R.drawable.bg_tv_save_price);
        } else if (v == yearView) {
            selectedSku = getString(R.string.id_sub_year);
            bestBadge.setBackgroundResource(R.drawable.bg_tv_best_price);
            saveBadge.setBackgroundResource(R.drawable.bg_tv_save_price_choose);
        } else {
            selectedSku = getString(R.string.id_sub_month);
            bestBadge.setBackgroundResource(R.drawable.bg_tv_best_price);
            saveBadge.setBackgroundResource(R.drawable.bg_tv_save_price);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.parseColor("#FCF2F5"));
        getWindow().setStatusBarColor(Color.parseColor("#F8FCFD"));

        // Light status bar icons need API 23 and light navigation bar icons need API 26. On older
        // versions the flags stay 0 and the default icons remain.
        int uiOption = Build.VERSION.SDK_INT >= 23 ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        if (Build.VERSION.SDK_INT >= 26) {
            uiOption |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOption);

        setContentView(R.layout.activity_go_premium_new);
        bindViews();

        // The lambda runs loadSkus when BillingManager invokes it, so prices are only queried from
        // that callback.
        billing = new BillingManager(this, false, () -> loadSkus());
    }

    public final void purchase() {
        // The lifetime id uses the one-time in-app flow; the yearly and monthly ids use the
        // subscription flow.
        if (selectedSku.equals(getString(R.string.id_pay))) {
            billing.purchaseInApp(selectedSku, new PurchaseListener() {
                @Override
                public void onCancelled() {
                }

                @Override
                public void onLoadFailed() {
                    LauncherUtils.showToast(ActivityGoPremiumNew.this, R.string.load_error);
                }

                @Override
                public void onPurchaseFailed() {
                    LauncherUtils.showToast(ActivityGoPremiumNew.this, R.string.load_error);
                }

                @Override
                public void onPurchased() {
                    // new Handler() binds to the calling thread's Looper, and finishWithSuccess
                    // runs 500 ms later. Cancelling does nothing and failures only show a toast.
                    new Handler().postDelayed(() -> finishWithSuccess(), 500);
                }

                private void finishWithSuccess() {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        } else {
            billing.purchaseSubscription(selectedSku, new SubscriptionListener() {
                @Override
                public void onCancelled() {
                }

                @Override
                public void onLoadFailed() {
                    LauncherUtils.showToast(ActivityGoPremiumNew.this, R.string.load_error);
                }

                @Override
                public void onPurchaseFailed() {
                    LauncherUtils.showToast(ActivityGoPremiumNew.this, R.string.load_error);
                }

                @Override
                public void onPurchased() {
                    // Same delayed success path as the in-app listener; onRestoreFailed exists
                    // only on the subscription listener.
                    new Handler().postDelayed(() -> finishWithSuccess(), 500);
                }

                @Override
                public void onRestoreFailed() {
                    LauncherUtils.showToast(ActivityGoPremiumNew.this, R.string.load_error);
                }

                private void finishWithSuccess() {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        }
    }

}
