/*
 * Builds an MError from a JSON object for Gson, copying the Code, Name and Message members into
 * code, name and message when the hasProperty check accepts them.
 */
package com.chat.gtp.ds

import com.chat.gtp.models.MError
import com.chat.gtp.webservice.hasProperty
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class ErrorDs : JsonDeserializer<MError> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): MError {
        val m = MError()
        // asJsonObject throws if the element is not a JSON object, so an array or primitive fails
        // here instead of giving an empty MError.
        val jsonObject = json.asJsonObject
        if (jsonObject.hasProperty("Code")) {
            val code: String = jsonObject.get("Code").asString
            m.code = code
        }
        if (jsonObject.hasProperty("Name")) {
            val name: String = jsonObject.get("Name").asString
            m.name = name
        }
        if (jsonObject.hasProperty("Message")) {
            val message: String = jsonObject.get("Message").asString
            m.message = message
        }
        // Any member the checks skip keeps whatever default MError() assigns.
        return m
    }

}
