/*
 * Generic paged response: the items key parses into data and _meta into MetaModel, and isSuccess
 * is true whenever items were present.
 */
package com.chat.gtp.models.resmodels

import com.google.gson.annotations.SerializedName

class ObjectBaseModel<T> : BaseRes() {
    @SerializedName("items")
    var data: T? = null
        private set

    @SerializedName("_meta")
    var _meta: MetaModel? = null
        private set

    val isSuccess: Boolean
        get() = data != null
}
