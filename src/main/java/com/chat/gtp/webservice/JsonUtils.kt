package com.chat.gtp.webservice

import com.google.gson.JsonObject

/**
 * Returns false when the key is missing or holds JSON null. Any other value, including 0 or false,
 * counts as present.
 */
fun JsonObject.hasProperty(propertyName: String): Boolean {
    return this.has(propertyName) && this[propertyName].isJsonNull.not()
}
