package com.lorrelix.expressmaker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The emoji maker's pages: the part icons of each category, in EmojiStore's category order. */
class ExpressMkrModel : ViewModel() {
    val categoryItems = MutableLiveData<List<List<String>>>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            categoryItems.postValue(EmojiStore.paths.map { EmojiStore.listEmojis(it!!.substringAfterLast('/')) ?: emptyList() })
        }
    }
}
