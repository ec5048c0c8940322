/*
 * Reads contacts from the contact and phone DAOs and imports loaded contacts into them. The three
 * list queries turn DAO results into Observables and attach a size logger through doOnNext.
 * findContactName resolves a number through phoneDao and then contactDao on the caller's thread.
 * importContacts wraps the callback-based LogReader.loadContacts in a Completable that works on a
 * doAsync thread. It normalises each phone with libphonenumber and keeps mobile-capable numbers
 * labelled WhatsApp, then writes all phones and then all contacts in one batch each.
 */
package com.bratatia.chaturdroid.feature.repository

import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.contact.dao.ContactDao
import com.bratatia.chaturdroid.feature.contact.dao.PhoneDao
import com.bratatia.chaturdroid.feature.notification.ContactEntity
import com.bratatia.chaturdroid.feature.notification.PhoneEntity
import com.bratatia.chaturdroid.feature.notification.UserNameAndAllPhones
import com.bratatia.logs.reader.LogReader
import com.bratatia.logs.reader.ContactProvider.Contact
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.Completable
import io.reactivex.Observable
import org.jetbrains.anko.doAsync
import java.util.regex.Pattern

class ContactRepository (val contactDao: ContactDao, val phoneDao: PhoneDao){

    fun loadAllContacts() : Observable<List<UserNameAndAllPhones>> {
        return contactDao.getAllContacts().toObservable().doOnNext(
            ContactQueryLogger)
    }

    fun loadContactsPage(limit: Int, offset: Int) : Observable<List<UserNameAndAllPhones>> {
        return contactDao.getContactsPage(limit, offset).toObservable().doOnNext(
            ContactRangeLogger)
    }

    fun searchContacts(searchQuery: String, limit: Int, offset: Int) : Observable<List<UserNameAndAllPhones>> {
        // The query is wrapped in the % wildcard on both sides, so "ram" is sent as "%ram%".
        return contactDao.searchContacts("%$searchQuery%", limit, offset).toObservable().doOnNext(
            ContactSearchLogger)
    }

    /**
     * Returns null when no phone row is found for the number, or when that phone's contactId has
     * no contact row.
     */
    fun findContactName(phone: String): String? {
        return phoneDao.getPhoneByNumber(phone)?.let { phoneEntity ->
            contactDao.getContactById(phoneEntity.contactId)?.name
        }
    }

    fun importContacts(contactsManager: LogReader, phoneUtil: PhoneNumberUtil): Completable {

        // Nothing runs until subscription, and doAsync then moves the load off the subscribing
        // thread. The emitter is signalled only from inside the loader callback.
        return Completable.create { emitter ->
            doAsync {
                    contactsManager.loadContacts(
                        object : LogReader.ResultCallback<List<Contact>?> {
                            override fun onResult(error: Exception?, contacts: List<Contact>?) {
                                if (error != null) {
                                    // A loader error ends the Completable with that error, and
                                    // nothing is written.
                                    emitter.onError(error)
                                } else {
                                    // Removes whitespace, plus signs, every non-digit and anything
                                    // from an @ onward, which leaves digits only; for example,
                                    // "+91 98765 43210" becomes "919876543210".
                                    val regex = Pattern.compile("\\s|\\+|@\\/?(.*)|[^0-9]")
                                    AppLogger.e(
                                        "StartingParsing",
                                        System.currentTimeMillis().toString()
                                    )
                                    // Keyed by contactId and by phone id, so a contact with
                                    // several kept phones is stored once, and a repeated phone id
                                    // replaces the earlier entry.
                                    val contactEntities = HashMap<String, ContactEntity>()
                                    val phoneEntities = HashMap<String, PhoneEntity>()

                                    // A null contacts list still leads to two empty inserts and
                                    // completion.
                                    contacts?.forEachIndexed { _, contact ->

                                        contact.phones?.let {
                                           val validPhones = ArrayList<Contact.ContactPhone>()
                                            it.forEachIndexed phones@{ _, contactPhone ->
                                                try {
                                                    var cleanedPhone = regex.matcher(contactPhone.value).replaceAll("")
                                                    // A number with no leading 0 whose length is not 10
                                                    // gets a + prefix, so "919876543210" becomes
                                                    // "+919876543210". A 10-digit "9876543210" or
                                                    // "09876543210" stays as it is and is read against
                                                    // the IN default region.
                                                    if ((!cleanedPhone.startsWith("0") && cleanedPhone.length!=10))
                                                        cleanedPhone = "+$cleanedPhone"
                                                    val phoneNumber  = phoneUtil.parse(cleanedPhone,"IN")
                                                    // Only valid numbers get their regionCode and E.164
                                                    // value written back into the loaded Contact object.
                                                    // A parsed but invalid number keeps its original raw
                                                    // value.
                                                    if(phoneUtil.isPossibleNumber(phoneNumber) && phoneUtil.isValidNumber(phoneNumber)) {
                                                        contactPhone.regionCode =
                                                            phoneUtil.getRegionCodeForCountryCode(phoneNumber.countryCode)
                                                        contactPhone.value  =
                                                            phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
                                                    }

                                                    // Only numbers that may be mobile numbers are kept
                                                    if(phoneUtil.getNumberType(phoneNumber) != PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE) {
                                                        // The type is fetched again here so that only MOBILE
                                                        // survives among the types that are not
                                                        // FIXED_LINE_OR_MOBILE.
                                                        val type = phoneUtil.getNumberType(phoneNumber)
                                                        if(type == PhoneNumberUtil.PhoneNumberType.MOBILE)
                                                            validPhones.add(contactPhone)
                                                    }else
                                                        validPhones.add(contactPhone)
                                                }catch (exception :Exception){
                                                    // Any exception, such as a parse failure, drops only
                                                    // this phone; the contact's other phones are still
                                                    // processed.
                                                    AppLogger.e("Error:",contactPhone.value + ": " + exception.localizedMessage)
                                                }
                                            }

                                            // Groups kept phones by their possibly normalised
                                            // value, so the same number listed twice under
                                            // different labels ends up in one group.
                                            val phoneGroups = validPhones.groupBy { phone -> phone.value }

                                            // Within each group, only phones whose label equals
                                            // "WhatsApp" exactly are stored. A contact with no
                                            // such phone is never written.
                                            phoneGroups.values.forEach { phonesGroup ->
                                                val whatsAppPhones = ArrayList<Contact.ContactPhone>()
                                                phonesGroup.forEachIndexed { _, groupPhone ->
                                                    if(groupPhone.label == "WhatsApp")
                                                        whatsAppPhones.add(groupPhone)
                                                }

                                                // The contact entity is rebuilt for each WhatsApp
                                                // phone, but its map key makes repeats replace each
                                                // other with equal data.
                                                whatsAppPhones.forEach {phone ->
                                                    contactEntities[contact.contactId] = ContactEntity(
                                                        contact.contactId,
                                                        contact.name,
                                                        contact.photoUri
                                                    )
                                                    // Keyed by phone id rather than number, so two
                                                    // WhatsApp entries with the same number but
                                                    // different ids are both stored.
                                                    phoneEntities[phone.id] = PhoneEntity(
                                                        phone.id,
                                                        contact.contactId,
                                                        phone.value,
                                                        phone.regionCode,
                                                        type = phone.label
                                                    )
                                                }
                                            }
                                         }
                                    }
                                    // Both inserts happen on the doAsync thread, only after every
                                    // contact has been processed.
                                    phoneDao.insertAll(phoneEntities.values.toList())
                                    contactDao.insertAll(contactEntities.values.toList())
                                    AppLogger.e("EndParsing", System.currentTimeMillis().toString())
                                    // Completion is signalled before the count is logged. The
                                    // count is of loaded contacts, not stored ones, and reads
                                    // "null" when the list is null.
                                    emitter.onComplete()
                                    AppLogger.log("Contacts", "${contacts?.size}  Imported")
                                }
                            }
                        })
            }
        }
    }
}
