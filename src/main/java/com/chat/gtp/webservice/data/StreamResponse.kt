package com.chat.gtp.webservice.data

import androidx.lifecycle.MutableLiveData

/**
 * App-wide LiveData: ChunksInterceptor sets each chunk on the main thread; the stream's end is
 * posted as "".
 */
object StreamResponse : MutableLiveData<String>()
