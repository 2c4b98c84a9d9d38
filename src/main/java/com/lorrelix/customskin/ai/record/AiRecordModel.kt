package com.lorrelix.customskin.ai.record

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.customskin.ai.AiRecordUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The stored AI records as rows: per task a title row, then its pictures, fetched into local
 * files. A picture that cannot be fetched is left out.
 */
class AiRecordModel : ViewModel() {
    val records = MutableLiveData<List<AiRecordInfo>>()
    val deleteMode = MutableLiveData(false)

    fun loadRecords() {
        viewModelScope.launch(Dispatchers.IO) {
            val rows = mutableListOf<AiRecordInfo>()
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            for (record in AiRecordUtil.instance.getAllRecords()) {
                val taskId = record.task_id ?: continue
                rows.add(AiRecordInfo(1, taskId, record.styleId).apply {
                    title = record.styleId ?: ""
                    time = format.format(Date(record.time * 1000))
                })
                for (info in record.infos.orEmpty()) {
                    val file = try {
                        Glide.with(BaseApp.appContext).downloadOnly().load(info.url).submit().get()
                    } catch (e: Exception) {
                        null
                    } ?: continue
                    rows.add(AiRecordInfo(0, taskId, record.styleId).apply {
                        imagePath = file.path
                        isAiSkin = info.isAi
                    })
                }
            }
            records.postValue(rows)
        }
    }

    /** Deletes the task of the title row at position, with its pictures. */
    fun deleteRecord(position: Int) {
        val taskId = records.value?.getOrNull(position)?.taskId ?: return
        AiRecordUtil.instance.removeRecord(taskId)
        loadRecords()
    }
}
