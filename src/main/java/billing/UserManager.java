package billing;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.gifts.TaskAccountUtil;

/**
 * The user's VIP state: a Play subscription seen by the billing client (stored by
 * VipAutoSubsUtils) or VIP time that the account server granted. With billing and the account
 * server answering unpaid, the user is no VIP.
 */
public class UserManager {

    public static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public boolean isVip() {
        if (PrefUtils.getBoolean(BaseApp.appContext, TaskAccountUtil.KEY_IS_VIP_USER, false)) {
            return true;
        }
        long expired = PrefUtils.getLong(BaseApp.appContext, TaskAccountUtil.KEY_VIP_EXPIRED, 0L);
        return expired > System.currentTimeMillis();
    }

    public boolean getIsVip() {
        return isVip();
    }

    /** The VIP offer (subscriptions, VIP skins) is shown. */
    public boolean isVipEnabled() {
        return true;
    }

    /** Coins and tasks talk to the account server. */
    public boolean isTaskEnabled() {
        return true;
    }

    /** Coins (the account server's balance) are shown and spent. */
    public boolean isCoinEnabled() {
        return isTaskEnabled();
    }

    /** The account server has given this install an account token. */
    public boolean isLoggedIn() {
        return !TaskAccountUtil.getInstance().isNotLoggedIn();
    }
}
