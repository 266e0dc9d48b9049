package com.chat.gtp.webservice.data

import androidx.lifecycle.MutableLiveData

/**
 * App-wide LiveData fed by postValue; rapid posts may coalesce into the latest.
 */
object StreamResponse : MutableLiveData<String>()
