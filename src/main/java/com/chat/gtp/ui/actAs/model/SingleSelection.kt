/*
 * Holds a named option list and a mutable selected index, defaulting to -1, which matches no
 * option.
 */
package com.chat.gtp.ui.actAs.model

data class SingleSelection<T>(
    val id: String,
    val name: String,
    val options: List<T>,
    var selectedIndex: Int = -1,
) : Selection
