/*
 * Room DAO for contactPhone: bulk replace-insert and a lookup by number.
 */
package com.bratatia.chaturdroid.feature.contact.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bratatia.chaturdroid.feature.notification.PhoneEntity

@Dao
abstract class PhoneDao : BaseDao<PhoneEntity>() {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(phones: List<PhoneEntity>)

    /**
     * phoneNumber is indexed but not unique; if several rows match, Room returns the first, and
     * null if none does.
     */
    @Query("SELECT * FROM contactPhone where phoneNumber = :phoneNumber")
    abstract fun getPhoneByNumber(phoneNumber:String):PhoneEntity?
}
