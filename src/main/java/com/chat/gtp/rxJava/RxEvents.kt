/*
 * Empty class in the RxJava package; it declares no members.
 */
package com.chat.gtp.rxJava

class RxEvents {
}
