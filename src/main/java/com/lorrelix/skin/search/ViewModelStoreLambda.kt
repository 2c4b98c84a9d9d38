/*
 * Returns the activity's ViewModelStore when invoked, so ViewModels are kept in that store.
 */
package com.lorrelix.skin.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreLambda(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
