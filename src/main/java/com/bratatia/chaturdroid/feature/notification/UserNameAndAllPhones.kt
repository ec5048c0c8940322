/*
 * Result shape for contact listings: id and name from contactAccount, with phones filled by Room
 * from contactPhone rows whose contactId equals id.
 */
package com.bratatia.chaturdroid.feature.notification

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import androidx.room.Relation

data class UserNameAndAllPhones(@PrimaryKey
                                       @ColumnInfo(name = "id")
                                       val id: String) {

    @ColumnInfo(name = "name")
    var name: String? = null
    @Relation(parentColumn = "id", entityColumn = "contactId")
    var phones: List<PhoneEntity>? = null
}
