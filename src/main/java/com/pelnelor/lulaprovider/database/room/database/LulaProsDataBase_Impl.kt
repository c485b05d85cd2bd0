package com.pelnelor.lulaprovider.database.room.database

import androidx.lifecycle.a1_2
import daos.RoomDao
import h7.f_2
import schema.ProsOpenDelegate
import schema.VersionMigration
import ta.i_2
import kotlin.reflect.KClass

@Suppress("LocalVariableName", "OPT_IN_USAGE", "UNCHECKED_CAST")
class LulaProsDataBase_Impl : LulaProsDataBase() {

    /**
     * The DAO is built on first access and then reused for the lifetime of this database instance.
     */
    val daoLazy = lazy(a1_2(24, this))

    override fun d(): i_2 = i_2(
        this,
        mutableMapOf(),
        mutableMapOf(),
        "DB_MEDIA_UPLOAD_DATA",
        "DB_MEDIA_MAPPING",
        "DB_MESSAGE"
    )

    override fun e(): f_2 = ProsOpenDelegate(this)

    /**
     * Only one migration is registered, from version 1 to 2.
     */
    override fun c(autoMigrationSpecs: LinkedHashMap<Any, Any>): List<Any> =
        mutableListOf<Any>(VersionMigration(1, 2))

    override fun j(): Set<Any> = mutableSetOf<Any>()

    /**
     * RoomDao is registered with no extra dependent types.
     */
    override fun k(): LinkedHashMap<KClass<*>, List<KClass<*>>> = linkedMapOf<KClass<*>, List<KClass<*>>>(
        RoomDao::class to emptyList()
    )

    /**
     * The lazy value is stored untyped, so it is cast back to RoomDao here.
     */
    override fun getEntityDao(): RoomDao = daoLazy.value as RoomDao
}
