package com.lorrelix.quicktext

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.lorrelix.Await
import com.lorrelix.api.model.QuickInfo
import com.lorrelix.data.AppDatabase
import com.lorrelix.data.AppDatabaseTest
import com.lorrelix.softkeyboard.iraq.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QuickTextSortActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.getDatabase(app).quickDao

    @Before
    fun freshDatabase() = AppDatabaseTest.emptyDatabase()

    private fun contents() = runBlocking(Dispatchers.IO) { dao.getAll().map { it.content } }

    @Test
    fun reorderAndDeleteQuickTexts() {
        runBlocking(Dispatchers.IO) {
            dao.insertAll(listOf(QuickInfo(content = "one", timeStamp = 3), QuickInfo(content = "two", timeStamp = 2),
                QuickInfo(content = "three", timeStamp = 1)))
        }
        val controller = Robolectric.buildActivity(QuickTextSortActivity::class.java,
            Intent(app, QuickTextSortActivity::class.java)).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.sorted_list)
        val adapter = list.adapter as QuickTextSortActivity.SortAdapter
        Await.until(3_000) { adapter.itemCount == 3 }

        // A drag of the first row to the end, as the touch helper reports it.
        adapter.onItemMove(0, 1)
        adapter.onItemMove(1, 2)
        controller.pause()
        Await.until(3_000) { contents() == listOf("two", "three", "one") }
        assertEquals(listOf("two", "three", "one"), contents())
        controller.resume()

        // Tick "three" and press the delete menu.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        Await.until(3_000) { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.checkbox).performClick()
        activity.findViewById<android.view.View>(R.id.toolbar_icon).performClick()
        Await.until(3_000) { contents().size == 2 }
        assertEquals(listOf("two", "one"), contents())
    }
}
