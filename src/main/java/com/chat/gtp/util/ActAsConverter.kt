/*
 * Lets ObjectBox store a list of ActAsData as one JSON string column. Gson converts in both
 * directions, and null maps to null.
 */
package com.chat.gtp.util

import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.objectbox.converter.PropertyConverter

class ActAsConverter : PropertyConverter<ArrayList<ActAsData>?, String?> {
    val gson: Gson = Gson()

    override fun convertToEntityProperty(value: String?): ArrayList<ActAsData>? {
        return if (value != null) {
            // The anonymous TypeToken keeps the element type at runtime, which Gson needs to build
            // ActAsData objects rather than generic maps.
            val listType = object : TypeToken<java.util.ArrayList<ActAsData?>?>() {
            }.type
            gson.fromJson(value, listType)
        } else {
            null
        }
    }

    override fun convertToDatabaseValue(entityProperty: ArrayList<ActAsData>?): String? {
        return if (entityProperty != null) {
            gson.toJson(entityProperty)
        } else {
            null
        }
    }
}
