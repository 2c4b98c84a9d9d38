/*
 * Room database holding paste, quick and gif records at schema version 3, shared as one lazily
 * built instance per process. Migrations create the `quick` table when moving from 1 to 2 and the
 * `GifRecord` table when moving from 2 to 3. A combined 1-to-3 migration runs both steps in order.
 * Room's query executor is replaced so that each query is launched as a coroutine in the app-wide
 * scope on the IO dispatcher.
 */
package com.lorrelix.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lorrelix.api.model.GifInfo
import com.lorrelix.api.model.PasteInfo
import com.lorrelix.api.model.QuickInfo
import com.lorrelix.baselibrary.AppScope
import kotlinx.coroutines.launch

@Database(
    entities = [PasteInfo::class, QuickInfo::class, GifInfo::class], version = 3,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract val pasteDao: PasteDao
    abstract val quickDao: QuickDao
    abstract val gifDao: GifDao

    companion object {

        /**
         * Volatile so that a thread taking the fast path in getDatabase sees a fully published
         * instance.
         */
        @Volatile
        private var instance: AppDatabase? = null

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Columns and the unique index must match the QuickInfo entity exactly, or Room
                // fails its schema check after migrating.
                database.execSQL("CREATE TABLE IF NOT EXISTS `quick` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shortCut` TEXT, `content` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `preset1` INTEGER NOT NULL, `preset2` INTEGER NOT NULL, `preset3` INTEGER NOT NULL, `preset4` INTEGER NOT NULL, `preset5` TEXT NOT NULL, `preset6` TEXT NOT NULL)")
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_quick_shortCut` ON `quick` (`shortCut`)")
            }
        }
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `GifRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `tenorId` TEXT, `preset1` INTEGER NOT NULL, `preset2` INTEGER NOT NULL, `preset3` TEXT NOT NULL)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_GifRecord_url` ON `GifRecord` (`url`)")
            }
        }
        /**
         * Gives Room a direct route from version 1; it runs the 1-to-2 step before the 2-to-3
         * step, since that is the order the versions advance.
         */
        private val MIGRATION_1_3 = object : Migration(1, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                MIGRATION_1_2.migrate(database)
                MIGRATION_2_3.migrate(database)
            }
        }

        fun getDatabase(context: Context): AppDatabase {
            // Double-checked locking: the second null check inside synchronized stops two racing
            // callers from each building a database.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).apply { instance = this }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            // The database file is named "pastes" on disk; renaming it would start a fresh, empty
            // database.
            return Room.databaseBuilder(context, AppDatabase::class.java, "pastes")
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_1_3)
                .setQueryExecutor { runnable -> runInBackground(runnable) }
                .build()
        }

        /**
         * Each query runnable becomes its own coroutine, so Room work runs on the IO dispatcher
         * and lives as long as AppScope.scope.
         */
        private fun runInBackground(runnable: Runnable){
            AppScope.scope.launch(DispatcherProvider.io()) {
                runnable.run()
            }
        }
    }
}
