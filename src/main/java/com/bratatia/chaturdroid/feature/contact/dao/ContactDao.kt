/*
 * Room DAO for the contactAccount table. It adds a bulk replace-insert and a single lookup by id.
 * It also returns name-ordered id and name rows, either the whole table, one page or filtered by a
 * LIKE pattern, each as an RxJava Single.
 */
package com.bratatia.chaturdroid.feature.contact.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bratatia.chaturdroid.feature.notification.ContactEntity
import com.bratatia.chaturdroid.feature.notification.UserNameAndAllPhones
import io.reactivex.Single

@Dao
abstract class ContactDao : BaseDao<ContactEntity>() {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(contacts: List<ContactEntity>)

    /**
     * Each row maps to UserNameAndAllPhones, and Room fills its phones from contactPhone. For the
     * paged variants, limit 20 with offset 40 gives rows 41 to 60 in name order.
     */
    @Query("SELECT id, name from contactAccount ORDER BY name")
    abstract fun getAllContacts(): Single<List<UserNameAndAllPhones>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM contactAccount WHERE id = :id")
    abstract fun getContactById(id: String): ContactEntity?


    @Query("SELECT id, name from contactAccount ORDER BY name limit :limit offset :offset")
    abstract fun getContactsPage(limit: Int, offset: Int): Single<List<UserNameAndAllPhones>>

    /**
     * query is the LIKE pattern as given (% and _ act as wildcards); limit rows from offset.
     */
    @Query("SELECT id, name FROM contactAccount WHERE name LIKE :query ORDER BY name limit :limit offset :offset")
    abstract fun searchContacts(query: String, limit: Int, offset: Int): Single<List<UserNameAndAllPhones>>
}
