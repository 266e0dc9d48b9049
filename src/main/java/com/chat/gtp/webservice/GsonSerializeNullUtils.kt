package com.chat.gtp.webservice

import com.chat.gtp.ds.ErrorDs
import com.chat.gtp.models.MError
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** Like GsonUtils, but null fields are written as JSON null, so a request can clear a value. */
class GsonSerializeNullUtils private constructor() {
    val gson: Gson = GsonBuilder().serializeNulls().registerTypeAdapter(MError::class.java, ErrorDs()).create()

    companion object {
        private val instance = GsonSerializeNullUtils()
        fun getInstance() = instance
    }
}
