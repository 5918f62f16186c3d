package com.fenterix.nppvpatientclient.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESEncrypt {
    // AES/ECB/PKCS5Padding with the UTF-8 bytes of key, Base64 without line breaks; null in, null out
    fun encryptAES(data: String?, key: String): String? {
        if (data == null) return null
        // ECB uses no IV, so the same text and key always give the same output.
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // The key must be 16, 24 or 32 UTF-8 bytes, or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        return Base64.encodeToString(cipher.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
