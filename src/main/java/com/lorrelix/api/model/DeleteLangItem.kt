package com.lorrelix.api.model

/** A downloaded language whose dictionary the storage screen can delete; [isChecked] is its tick in the list. */
data class DeleteLangItem(val dictName: String, val displayName: String, var isChecked: Boolean = false)
