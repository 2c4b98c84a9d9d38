package com.lorrelix.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrelix.Await;
import com.lorrelix.api.model.TaskListBean;
import com.lorrelix.ServerCase;
import com.lorrelix.softkeyboard.skin.Skin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import billing.UserManager;

/** The coins/VIP account server answers unpaid: no coins, no VIP, and a VIP skin stays locked. */
@RunWith(RobolectricTestRunner.class)
public class TaskAccountUtilTest extends ServerCase {

    /** Waits for a request's callback; the answer: null for ok, else the failure message. */
    private static String[] call(java.util.function.Consumer<TaskAccountUtil.TaskCallBack> request) throws Exception {
        String[] answer = new String[2];
        request.accept(new TaskAccountUtil.TaskCallBack() {
            @Override
            public void onRequestOk(Object message) {
                answer[0] = "ok";
            }

            @Override
            public void onRequestFail(String errorMsg) {
                answer[0] = "fail";
                answer[1] = errorMsg;
            }
        });
        Await.until(10_000, () -> answer[0] != null);
        return answer;
    }

    @Test
    public void signsInWithoutCoinsOrVipAndExchangesAreRefused() throws Exception {
        TaskAccountUtil account = TaskAccountUtil.getInstance();
        assertTrue(account.isNotLoggedIn());

        assertEquals("ok", call(cb -> account.requestEToken(TaskAccountUtil.REQUEST_ACCOUNT_INFO, cb, "", ""))[0]);
        assertFalse(account.isNotLoggedIn());
        assertEquals(0, account.getCoins());
        assertFalse(UserManager.getInstance().isVip());

        String[] exchange = call(cb -> account.exchangeCoin("skin_vip_gold", TaskAccountUtil.GIFT_TYPE_VIP_SKIN, "", null, null, cb));
        assertEquals("fail", exchange[0]);
        assertEquals("Not enough coins", exchange[1]);
        assertFalse(account.isSkinUnlocked("skin_vip_gold"));

        Skin vipSkin = new Skin();
        vipSkin.setName("skin_vip_gold");
        vipSkin.setVip_only(true);
        assertTrue(account.isVipSkinLocked(vipSkin));
    }

    @Test
    public void aHandledTaskListOrActiveReportIsToldAsSuccess() throws Exception {
        TaskAccountUtil account = TaskAccountUtil.getInstance();
        assertEquals("ok", call(cb -> TaskAccountUtilHandleTaskListRequestKt.handleTaskListRequest(account, new TaskListBean(), cb))[0]);
        assertEquals("ok", call(cb -> TaskAccountUtilHandleReportActiveKt.handleReportActive(account, cb))[0]);
    }
}
