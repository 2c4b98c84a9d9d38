/*
 * Starts a purchase through the activity's billingHelper once the task request succeeds, and does
 * nothing when it fails.
 */
package com.lorrelix.gifts

class PurchaseTaskCallBack(private val activity: VipDetailActivity) : TaskAccountUtil.TaskCallBack {
    override fun onRequestOk(info: Any?) {
        activity.billingHelper.purchase()
    }

    override fun onRequestFail(error: String?) {
        // failures are ignored
    }
}
