/*
 * Empty open base class that repositories can extend; no members.
 */
package com.chat.gtp.repositaries

open class BaseRepository {

}
