/*
 * Returns the activity's ViewModelStore, read only when invoked.
 */
package com.lorrelix.expressmaker

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
