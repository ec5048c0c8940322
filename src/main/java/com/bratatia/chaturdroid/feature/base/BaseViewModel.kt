/*
 * Common base for view models: it exposes title, message and loading LiveData for screens to
 * observe, and holds a disposable bag that is cleared when the view model is cleared.
 */
package com.bratatia.chaturdroid.feature.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {
  protected val disposables: CompositeDisposable = CompositeDisposable()
  val title = MutableLiveData<String>()
  val message = MutableLiveData<String>()
  val loading = MutableLiveData<Boolean>()

  override fun onCleared() {
    super.onCleared()
    disposables.clear()
  }
}
