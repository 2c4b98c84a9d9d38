/*
 * Returns the activity's default ViewModel factory each time it is invoked, so the lookup stays
 * lazy.
 */
package com.lorrelix.expressmaker

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProducer(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
