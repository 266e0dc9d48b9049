/*
 * Wraps AES in GCM mode for string keys. encryptKK returns the IV, tag and ciphertext as separate
 * arrays, and decrypt takes those same three pieces back, with the key rebuilt as a SecretKeySpec.
 * encryptGCM returns Base64 text, and encrypt returns raw cipher output. Each method builds its
 * key from the raw bytes of the key string, which must come to 16, 24 or 32 bytes or init throws.
 */
package com.chat.gtp.util

import android.util.Base64
import timber.log.Timber
import java.nio.charset.StandardCharsets
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoHelper {
    const val TAG_LENGTH = 16 // 16 bytes (128 bits)

    class EncryptionOutput(
        val iv: ByteArray,
        val tag: ByteArray,
        val ciphertext: ByteArray
    )

    /**
     * Shared by every encryptKK call and re-initialized each time, so that method's IV is
     * generated by the provider.
     */
    private var cipher = Cipher.getInstance("AES/GCM/NoPadding")
    fun encryptKK(key: String, message: String): EncryptionOutput {
        val keyBytes = key.toByteArray()
        val secretKey: SecretKey = SecretKeySpec(keyBytes, "AES")

        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val iv = Arrays.copyOf(cipher.iv, cipher.iv.size)

        /**
         * The output is the ciphertext followed by the tag. A 5-byte message gives 21 bytes, which
         * are split below into bytes 0–4 and 5–20.
         */
        val ciphertextAndTag = cipher.doFinal(message.toByteArray())

        // The ciphertext excludes the last TAG_LENGTH bytes, which form the tag.
        val ciphertext =
            ciphertextAndTag.copyOfRange(0, ciphertextAndTag.size - TAG_LENGTH)
        val tag = ciphertextAndTag.copyOfRange(
            ciphertextAndTag.size - TAG_LENGTH,
            ciphertextAndTag.size
        )

        return EncryptionOutput(iv, tag, ciphertext)
    }

    const val GCM_TAG_LENGTH = 16

    fun encryptGCM(key: String, plaintext: String): String {
        val secretKey: SecretKey = SecretKeySpec(key.toByteArray(), "AES")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The key bytes double as the IV.
        val ivSpec = IvParameterSpec(key.toByteArray(Charsets.UTF_8))
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)

        val ciphertext = cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))
        Timber.e(ciphertext.toString(StandardCharsets.UTF_8))
        Timber.e(Base64.encodeToString(ciphertext, Base64.DEFAULT))
        Timber.e(ciphertext.toHex())
        // Base64.DEFAULT inserts line breaks and ends the text with a newline.
        return Base64.encodeToString(ciphertext, Base64.DEFAULT)
    }

    fun decrypt(key: SecretKey, iv: ByteArray, tag: ByteArray, ciphertext: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val spec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.DECRYPT_MODE, key, spec)
        // GCM decryption expects the tag appended, so the pieces are joined back. A wrong key, IV
        // or tag makes doFinal throw.
        return cipher.doFinal(ciphertext + tag)
    }

    /**
     * Each byte becomes two lowercase hex digits. For example, byte -1 gives ff and 10 gives 0a.
     */
    fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }

    fun encrypt(plaintext: ByteArray, key: String): ByteArray {
        val secretKey: SecretKey = SecretKeySpec(key.toByteArray(), "AES")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val keySpec = SecretKeySpec(secretKey.encoded, "AES")
        val gcmSpec = GCMParameterSpec(128, cipher.iv)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, gcmSpec)
        return cipher.doFinal(plaintext)
    }
}
