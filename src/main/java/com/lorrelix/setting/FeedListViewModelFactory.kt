/*
 * Each call returns the activity's default view model factory, wrapped as a no-argument function
 * object.
 */
package com.lorrelix.setting

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FeedListViewModelFactory(val activity: ComponentActivity) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory{ return activity.defaultViewModelProviderFactory }
}
