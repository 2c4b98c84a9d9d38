/*
 * Supplies CreationExtras for a ViewModel, using the given producer's result when it yields one
 * and the activity's default extras otherwise.
 */
package com.lorrelix.expressmaker

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // A null producer and a producer returning null both fall back to the defaults.
        val extras: CreationExtras? = extrasProducer?.invoke()
        if (extras != null) return extras else return activity.defaultViewModelCreationExtras
    }
}
