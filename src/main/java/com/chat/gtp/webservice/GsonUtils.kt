package com.chat.gtp.webservice

import com.chat.gtp.ds.ErrorDs
import com.chat.gtp.models.MError
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** The Gson the services read and write JSON with; errors go through ErrorDs. */
class GsonUtils private constructor() {
    val gson: Gson = GsonBuilder().registerTypeAdapter(MError::class.java, ErrorDs()).create()

    companion object {
        private val instance = GsonUtils()
        fun getInstance() = instance
    }
}
