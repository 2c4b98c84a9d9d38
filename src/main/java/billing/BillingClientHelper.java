package billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import events.PurchaseUpdateEvent;
import events.SubsCheckEvent;

/**
 * Play Billing for one screen: connects while the screen lives, loads the coin and subscription
 * products, lists the user's subscriptions (SubsCheckEvent) and launches purchases; every result
 * of a purchase flow is posted as a PurchaseUpdateEvent.
 */
public class BillingClientHelper implements DefaultLifecycleObserver, PurchasesUpdatedListener {

    /** The product ids; the first commit names them "" (coins and subscriptions alike). */
    private static final String[] INAPP_PRODUCTS = {""};
    private static final String[] SUBS_PRODUCTS = {""};

    private final BillingClient client;
    private final Map<String, ProductDetails> productDetailsMap = new HashMap<>();
    private Runnable onProductDetailsLoaded;

    public BillingClientHelper(Context context) {
        client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryProducts(BillingClient.ProductType.INAPP, INAPP_PRODUCTS);
                    queryProducts(BillingClient.ProductType.SUBS, SUBS_PRODUCTS);
                    purchase();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        client.endConnection();
    }

    private void queryProducts(String type, String[] ids) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build());
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, list) -> {
                    for (ProductDetails details : list) {
                        productDetailsMap.put(details.getProductId(), details);
                    }
                    if (onProductDetailsLoaded != null) {
                        onProductDetailsLoaded.run();
                    }
                });
    }

    /** Lists the user's subscriptions and posts them as a SubsCheckEvent. */
    public void purchase() {
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (result, purchases) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        EventBus.getDefault().post(new SubsCheckEvent(!purchases.isEmpty(), purchases));
                    }
                });
    }

    public Map<String, ProductDetails> getProductDetailsMap() {
        return productDetailsMap;
    }

    public void onProductDetailsLoaded(Runnable callback) {
        onProductDetailsLoaded = callback;
    }

    public void setOnProductDetailsReady(Runnable callback) {
        onProductDetailsLoaded(callback);
    }

    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = client.launchBillingFlow(activity, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            EventBus.getDefault().post(new PurchaseUpdateEvent(result.getResponseCode(), result.getDebugMessage()));
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        EventBus.getDefault().post(new PurchaseUpdateEvent(result.getResponseCode(), result.getDebugMessage()));
    }
}
