package com.chat.gtp.webservice

import com.chat.gtp.models.BaseModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.Response

/**
 * Returns false when the key is missing or holds JSON null. Any other value, including 0 or false,
 * counts as present.
 */
fun JsonObject.hasProperty(propertyName: String): Boolean {
    return this.has(propertyName) && this[propertyName].isJsonNull.not()
}

/**
 * The "message" of a non-2xx reply, which Retrofit keeps in errorBody() while body() is null. The
 * error body is peeked, not consumed, so it can be read again. Null when it holds no such message.
 */
fun Response<*>.errorMessage(): String? = try {
    errorBody()?.source()?.peek()?.readUtf8()?.let { Gson().fromJson(it, BaseModel::class.java)?.message }
        ?.takeIf { it.isNotEmpty() }
} catch (e: Exception) {
    null
}
