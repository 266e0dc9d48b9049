/*
 * Bundles a tag byte array and a ciphertext byte array into one value.
 */
package com.chat.gtp.base

class EncryptionOutput(val tag: ByteArray, val ciphertext: ByteArray)
