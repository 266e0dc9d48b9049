/*
 * Wraps a single NameValuePairs object, which Gson reads from the "nameValuePairs" key.
 */
package com.chat.gtp.models.inAppModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InAppDetails {
    @Expose
    @SerializedName("nameValuePairs")
    var nameValuePairs: NameValuePairs? = null
}
