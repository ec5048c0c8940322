/*
 * Declares the replace-on-conflict insert and the delete that each entity DAO inherits for its own
 * type.
 */
package com.bratatia.chaturdroid.feature.contact.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy

abstract class BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: T): Long

    @Delete
    abstract fun delete(obj: T)
}
