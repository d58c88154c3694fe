/*
 * Gives Room DAOs for any entity type T the standard insert, update and delete operations. Every
 * insert replaces a row with the same primary key. The RxJava wrappers at the bottom do not touch
 * the database themselves: they pass this DAO, cast to BaseDao<Any>, plus the entities to writer
 * classes from app.database inside Single.create or Completable.create. Nothing is written until
 * the returned Single or Completable is subscribed, and the writers' results are cast back to T.
 */
package net.lantetix.phone.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import app.database.ArrayEntityWriter
import app.database.EntityListWriter
import app.database.EntityWriter
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The casts to BaseDao<Any>, Any and back to T are unchecked; they hold only because generics are
 * erased at runtime.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseDao<T> {

    /** The writers work on erased entities. */
    private val anyDao: BaseDao<Any> get() = this as BaseDao<Any>

    /**
     * REPLACE deletes the existing row with the same primary key and inserts the new one, so a
     * repeated insert never throws a conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertEntities(vararg entity: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertEntities(entities: List<T>)

    @Update
    abstract fun updateEntities(vararg entity: T)

    @Delete
    abstract fun deleteEntities(vararg entity: T)

    @Delete
    abstract fun deleteEntities(entities: List<T>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertEntity(entity: T)

    @Delete
    abstract fun deleteEntity(entity: T)

    @Update
    abstract fun updateEntity(entity: T)

    /**
     * The third EntityWriter argument is 2 here, 0 in insertOrUpdateWithSingle and 1 in
     * insertOrUpdateWithCompletable; keep each value with its method.
     */
    fun updateWithSingle(entity: T): Single<T> = Single.create(
            EntityWriter(anyDao, entity as Any, 2)) as Single<T>

    fun insertOrUpdateWithSingle(entity: T): Single<T> = Single.create(
            EntityWriter(anyDao, entity as Any, 0)) as Single<T>

    fun insertOrUpdateEntitiesWithSingle(entities: List<T>): Single<List<T>> = Single.create(
            EntityListWriter(anyDao, entities as List<Any>)) as Single<List<T>>

    fun deleteWithCompletable(vararg entity: T): Completable = Completable.create(
            ArrayEntityWriter(anyDao, entity as Array<out Any>))

    fun deleteWithSingle(vararg entity: T): Single<List<T>> = Single.create(
            ArrayEntityWriter(anyDao, entity as Array<out Any>)) as Single<List<T>>

    /**
     * Returns a Completable, not a Single, and hands the list to the same EntityListWriter that
     * insertOrUpdateEntitiesWithSingle uses.
     */
    fun deleteEntitiesWithSingle(entities: List<T>): Completable = Completable.create(
            EntityListWriter(anyDao, entities as List<Any>))

    fun insertOrUpdateWithCompletable(entity: T): Completable =
            Completable.create(EntityWriter(anyDao, entity as Any, 1))
}
