/*
 * Base response shape that other models extend. Gson fills success, status and message by JSON
 * key, and any key missing from the JSON keeps the default below.
 */
package com.chat.gtp.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BaseModel : Serializable {
    @SerializedName(value = "success")
    var success = 0

    @SerializedName(value = "status")
    var status = "ok"

    @SerializedName(value = "message")
    var message = ""

    /**
     * Only the value 1 counts as success, so 0, 2 and -1 all give false.
     */
    open val isSuccess: Boolean
        get() = success == 1

    /**
     * The match is exact and case-sensitive, so "OK" gives false, while a missing status key keeps
     * "ok" and gives true.
     */
    open val isStatusSuccess: Boolean
        get() = status == "ok"
}
