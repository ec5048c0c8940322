/*
 * Hands out the single injected `ContactsViewModel` to the `ViewModelProvider` for any class
 * assignable from `ContactsViewModel`. Any other class throws.
 */
package com.bratatia.chaturdroid.feature.ui.invite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

class ContactsViewModelFactory @Inject constructor(private val contactsViewModel: ContactsViewModel) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel?> create(modelClass: Class<T>): T {

    return when {
      // Returns the injected instance itself rather than constructing a new one.
      modelClass.isAssignableFrom(ContactsViewModel::class.java) -> contactsViewModel as T
      else -> throw IllegalArgumentException("Unknown class name")
    }

  }
}
