/*
 * Supplies view model creation extras, using the producer's result when it is non-null and the
 * activity's defaults otherwise.
 */
package com.lorrelix.setting

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class FeedListCreationExtras(val extrasProducer: (() -> CreationExtras?)?, val activity: ComponentActivity) : kotlin.jvm.functions.Function0<CreationExtras> {
    override fun invoke(): CreationExtras { return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras }
}
