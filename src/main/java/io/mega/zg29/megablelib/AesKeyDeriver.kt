/*
 * Derives a 5-byte key from a MAC address or a token string. It builds one 16-byte block from 6
 * parsed bytes, writes the same bytes into the shared seed key, and AES-encrypts the block with
 * that key.
 */
package io.mega.zg29.megablelib

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesKeyDeriver {
    // AES seed key; its first 6 bytes are overwritten with the MAC or token bytes
    private val seedKey = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)

    fun macToKey(mac: String): ByteArray {
        val data = ByteArray(16)
        val bytes = UtilsData.macToBytes(mac)
        System.arraycopy(bytes, 0, AesKeyDeriver.seedKey, 0, 6)
        System.arraycopy(bytes, 0, data, 0, 6)
        // The 16-byte block is exactly one AES block, as ECB without padding needs. Bytes 11 to 15
        // of the ciphertext are kept, and a failed encryption makes !! throw.
        return  AesKeyDeriver.encryptAes(data, AesKeyDeriver.seedKey)!!.copyOfRange(11, 16)
    }

    fun tokenToKey(token: String): ByteArray {
        val data = ByteArray(16)
        val bytes = UtilsData.randomToBytes(token)
        System.arraycopy(bytes, 0, AesKeyDeriver.seedKey, 0, 6)
        System.arraycopy(bytes, 0, data, 0, 6)
        return  AesKeyDeriver.encryptAes(data, AesKeyDeriver.seedKey)!!.copyOfRange(11, 16)
    }

    /**
     * Returns null instead of throwing when the cipher cannot be built or run.
     */
    private fun encryptAes(data: ByteArray, key: ByteArray): ByteArray? {
        return try {
            SecretKeySpec(key, "AES").let { sec ->
                Cipher.getInstance("AES/ECB/NoPadding").apply {
                    init(Cipher.ENCRYPT_MODE, sec)
                }.doFinal(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
