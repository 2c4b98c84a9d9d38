package events;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** The user's Play subscriptions: whether one is active, and the purchases. */
public class SubsCheckEvent {
    public final boolean result;
    public final List<Purchase> purchases;

    public SubsCheckEvent(boolean result, List<Purchase> purchases) {
        this.result = result;
        this.purchases = purchases;
    }
}
