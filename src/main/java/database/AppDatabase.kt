/*
 * Declares the Room database by hand: one entries table made on first open, an invalidation
 * tracker over it, and no converters or migrations. The tracker, started in onOpen, is what
 * re-runs EntryDao's observed queries after writes to entries.
 */
package database

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

class AppDatabase : RoomDatabase() {
    /**
     * Created with the database, so all callers share one EntryDao bound to it.
     */
    val entryDao = EntryDao(this)

    override fun createOpenDelegate() = object : RoomOpenDelegate(1, "entries", "entries") {
        // Booleans are stored as INTEGER; AUTOINCREMENT never reuses ids of deleted rows.
        override fun createAllTables(connection: SQLiteConnection) = connection.execSQL(
            "CREATE TABLE entries (id INTEGER PRIMARY KEY AUTOINCREMENT, startTime INTEGER, " +
                "endTime INTEGER, reminderTime INTEGER, title TEXT, note TEXT, isEnabled INTEGER, isRepeating INTEGER)",
        )
        override fun dropAllTables(connection: SQLiteConnection) = connection.execSQL("DROP TABLE entries")
        override fun onCreate(connection: SQLiteConnection) {}
        // Without this call, writes would not notify flows built by EntryDao.observe.
        override fun onOpen(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
        override fun onPreMigrate(connection: SQLiteConnection) {}
        override fun onPostMigrate(connection: SQLiteConnection) {}
        // Any existing schema is accepted without checking its columns.
        override fun onValidateSchema(connection: SQLiteConnection) = ValidationResult(true, null)
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, emptyMap(), emptyMap(), "entries")
    override fun getRequiredTypeConverterClasses() = emptyMap<KClass<*>, List<KClass<*>>>()
    override fun getRequiredAutoMigrationSpecClasses() = emptySet<KClass<out AutoMigrationSpec>>()
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>) =
        emptyList<Migration>()
}
