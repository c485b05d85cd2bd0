package com.pelnelor.lulaprovider.database.room.database

import androidx.lifecycle.a1_2
import app.media2.MediaDatabase as RoomDao
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import schema.ProsOpenDelegate
import schema.VersionMigration
import kotlin.reflect.KClass

@Suppress("LocalVariableName", "OPT_IN_USAGE", "UNCHECKED_CAST")
class LulaProsDataBase_Impl : LulaProsDataBase() {

    /**
     * The DAO is built on first access and then reused for the lifetime of this database instance.
     */
    val daoLazy = lazy(a1_2(24, this))

    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
        this,
        mutableMapOf(),
        mutableMapOf(),
        "DB_MEDIA_UPLOAD_DATA",
        "DB_MEDIA_MAPPING",
        "DB_MESSAGE"
    )

    override fun createOpenDelegate(): RoomOpenDelegate = ProsOpenDelegate(this)

    /** The tracker's tables and triggers on a newly opened connection (ProsOpenDelegate.onOpen). */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    /**
     * Only one migration is registered, from version 1 to 2.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf<Migration>(VersionMigration(1, 2))

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * RoomDao is registered with no extra dependent types.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = linkedMapOf<KClass<*>, List<KClass<*>>>(
        RoomDao::class to emptyList()
    )

    /**
     * The lazy value is stored untyped, so it is cast back to RoomDao here.
     */
    override fun getEntityDao(): RoomDao = daoLazy.value as RoomDao

    /**
     * Empties the three tables, keeping their schema.
     */
    override fun clearAllTables() {
        performClear(false, "DB_MEDIA_UPLOAD_DATA", "DB_MEDIA_MAPPING", "DB_MESSAGE")
    }
}
