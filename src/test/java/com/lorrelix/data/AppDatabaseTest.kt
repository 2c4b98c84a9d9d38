package com.lorrelix.data

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.lorrelix.Await
import com.lorrelix.api.model.PasteInfo
import com.lorrelix.api.model.QuickInfo
import com.lorrelix.baselibrary.AppScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Before
    fun freshDatabase() = emptyDatabase()

    @Test
    fun rowsStayAfterTheDatabaseIsOpenedAgain() = runBlocking(Dispatchers.IO) {
        val db = AppDatabase.getDatabase(ctx)
        db.quickDao.insert(QuickInfo(shortCut = "hi", content = "Hello there", timeStamp = 5))
        db.pasteDao.saveClip("copied text", false)
        db.pasteDao.saveClip("copied text", true)
        closeSharedDatabase()
        val again = AppDatabase.getDatabase(ctx)
        assertEquals("Hello there", again.quickDao.getAll().single().content)
        val pastes = again.pasteDao.getAll()
        assertEquals(1, pastes.size)
        assertTrue(pastes[0].lock)
        closeSharedDatabase()
    }

    @Test
    fun quickShortcutsStayUniqueAndEditsKeepTheRow() = runBlocking(Dispatchers.IO) {
        val dao = Room.inMemoryDatabaseBuilder(ctx, AppDatabase::class.java).build().quickDao
        dao.insertAll(listOf(QuickInfo(shortCut = "a", content = "one", timeStamp = 1), QuickInfo(content = "two", timeStamp = 2)))
        val one = dao.findByContent("one")!!
        assertEquals(0, dao.countConflicts(one.id, "a"))
        assertEquals(1, dao.countConflicts(one.id + 100, "a"))
        dao.updateRow("uno", "a", 9, one.id)
        assertEquals(listOf("uno", "two"), dao.getAll().map { it.content })
        dao.deleteById(one.id)
        assertNull(dao.findByContent("uno"))
    }

    @Test
    fun versionOneDatabaseIsMigrated() = runBlocking(Dispatchers.IO) {
        val file = ctx.getDatabasePath("pastes")
        file.parentFile?.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE IF NOT EXISTS `pastes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `lock` INTEGER NOT NULL, `isEdit` INTEGER NOT NULL, `preset1` INTEGER NOT NULL, `preset2` INTEGER NOT NULL, `preset3` INTEGER NOT NULL, `preset4` INTEGER NOT NULL, `preset5` TEXT NOT NULL, `preset6` TEXT NOT NULL)")
            execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pastes_content` ON `pastes` (`content`)")
            execSQL("INSERT INTO pastes (content,timeStamp,lock,isEdit,preset1,preset2,preset3,preset4,preset5,preset6) VALUES ('old',1,1,0,0,0,0,0,'','')")
            version = 1
            close()
        }
        closeSharedDatabase()
        val db = AppDatabase.getDatabase(ctx)
        assertEquals("old", db.pasteDao.getLockedPaste().single().content)
        assertTrue(db.quickDao.getAll().isEmpty())
        closeSharedDatabase()
    }

    companion object {
        /** Closes AppDatabase's shared instance as a restart of the app would, so the next call opens the file again. */
        fun closeSharedDatabase() {
            val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
            (field.get(null) as AppDatabase?)?.close()
            field.set(null, null)
        }

        /**
         * An empty database file, as before the first start put the preset quick texts in. The app's own
         * background jobs end first (the start puts those presets in on its own thread); AppScope outlives
         * each test, so jobs an earlier test left running are stopped, lest they open the database again
         * while it is closed and deleted here.
         */
        fun emptyDatabase() {
            val jobs = AppScope.coroutineContext[Job]!!
            Await.until(10_000) { jobs.children.none { it.isActive } }
            jobs.children.forEach { it.cancel() }
            Await.until(3_000) { jobs.children.all { it.isCompleted } }
            closeSharedDatabase()
            RuntimeEnvironment.getApplication().deleteDatabase("pastes")
        }
    }
}
