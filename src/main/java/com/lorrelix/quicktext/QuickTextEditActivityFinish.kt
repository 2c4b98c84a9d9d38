/*
 * Launches the quick text sort screen, then finishes this editing activity.
 */
package com.lorrelix.quicktext

suspend fun QuickTextEditActivity.finishAfterSave() {
    QuickTextSortActivity.start(this)
    finish()
}
