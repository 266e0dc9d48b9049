/*
 * Paging metadata parsed by Gson: total item count, page count, current page and items per page,
 * each defaulting to zero.
 */
package com.chat.gtp.models.resmodels

import com.google.gson.annotations.SerializedName

data class MetaModel (

    @SerializedName("totalCount"           ) val totalCount           : Int = 0,
    @SerializedName("pageCount"            ) val pageCount            : Int = 0,
    @SerializedName("currentPage"          ) val currentPage          : Int = 0,
    @SerializedName("perPage"              ) val perPage              : Int = 0,

    )
