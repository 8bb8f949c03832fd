package com.Raldetix.ITZ.module.main.util

import com.Raldetix.ITZ.core.extensions.aesDecrypt
import com.Raldetix.ITZ.core.extensions.base64Decode

/**
 * The config's encrypted fields (BACK_COM): Base64 text of AES/CBC/PKCS5Padding with KEY as key
 * and IV, as Encryptions.kt's aesEncrypt writes them.
 */
object AESUtil {
    /**
     * The tests encrypt the config with this key, so changing it stops existing encrypted fields
     * from decrypting.
     */
    const val KEY = "RaldetixITZ2026!"

    /** The plain text, or "" when data is empty or does not decrypt with key. */
    fun decrypt(data: String?, key: String): String =
        runCatching { String(data.orEmpty().base64Decode().aesDecrypt(key), Charsets.UTF_8) }.getOrDefault("")
}
