/*
 * Each call returns the activity's own view model store.
 */
package com.lorrelix.setting

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class FeedListViewModelStore(val activity: ComponentActivity) : kotlin.jvm.functions.Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
