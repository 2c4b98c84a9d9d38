/*
 * Keeps a feed list for an edit-and-delete screen. On creation it reads the list from
 * FeedDatabaseHelper on the IO dispatcher and publishes it through items on the main thread.
 * Callers set each item's mutable delete flag directly. updateHasSelection derives hasSelection
 * from those flags, and clearSelection resets them and leaves edit mode. performDelete removes the
 * flagged rows, reloads the whole list and leaves edit mode; a failed load is logged and shown as
 * a toast.
 */
package com.lorrelix.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.lorrelix.api.model.FeedListItem
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.softkeyboard.iraq.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedListModel : ViewModel() {

    val items = MutableLiveData<List<FeedListItem>>()
    val editMode = MutableLiveData(false)
    val hasSelection = MutableLiveData(false)

    init {
        viewModelScope.launch {
            try {
                val feedList = withContext(Dispatchers.IO) {
                    val helper = FeedDatabaseHelper(BaseApp.appContext)
                    helper.getFeedList(helper.writableDatabase)
                }
                items.value = feedList
            } catch (e: Exception) {
                showError("Could not load feed list", e)
            }
        }
    }

    private fun showError(message: String, e: Exception) {
        // Cancellation is rethrown, so clearing the ViewModel stops the coroutine quietly instead
        // of showing a failure toast.
        if (e is CancellationException) throw e
        Log.e("FeedListModel", message, e)
        Toast.makeText(BaseApp.appContext, R.string.opera_fail, Toast.LENGTH_SHORT).show()
    }

    fun clearSelection() {
        items.value?.forEach { it.delete = false }
        editMode.value = false
    }

    fun performDelete() {
        viewModelScope.launch {
            try {
                val feedList = withContext(Dispatchers.IO) {
                    val helper = FeedDatabaseHelper(BaseApp.appContext)
                    // Only rows whose delete flag is set are removed; with none flagged the call
                    // just reloads the list.
                    val delList = items.value?.filter { it.delete } ?: emptyList()
                    if (delList.isNotEmpty()) {
                        helper.deleteFeeds(helper.writableDatabase, delList)
                    }
                    helper.getFeedList(helper.writableDatabase)
                }
                items.value = feedList
                editMode.value = false
            } catch (e: Exception) {
                showError("Could not delete feeds", e)
            }
        }
    }

    fun updateHasSelection() {
        hasSelection.value = items.value?.any { it.delete } ?: false
    }
}
