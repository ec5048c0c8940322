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
    abstract fun insertAll(users: List<ContactEntity>)

    /**
     * Rows map to UserNameAndAllPhones, so Room also loads each contact's phones.
     */
    @Query("SELECT * FROM CONTACTS")
    abstract fun getAllContacts(): Single<List<UserNameAndAllPhones>>

    /**
     * Returns null when no contact has this id.
     */
    @Query("SELECT * FROM CONTACTS WHERE id = :id")
    abstract fun getContactById(id: String): ContactEntity?


    @Query("select * from CONTACTS ORDER BY name  COLLATE NOCASE limit (:page-1)*:pageSize,:pageSize")
    abstract fun getContactsPage(page: Int, pageSize: Int): Single<List<UserNameAndAllPhones>>

    /**
     * Substring match; % and _ in query act as wildcards. Paging is 1-based: page 3, pageSize 20
     * skips 40 rows.
     */
    @Query("select * from CONTACTS WHERE name LIKE  '%'|| :query ||'%' ORDER BY name  COLLATE NOCASE limit (:page-1)*:pageSize,:pageSize")
    abstract fun searchContacts(query: String, page: Int, pageSize: Int): Single<List<UserNameAndAllPhones>>
}
