/*
 * Sealed marker type for selection models; implementers must share this package and module.
 */
package com.chat.gtp.ui.actAs.model

sealed interface Selection
