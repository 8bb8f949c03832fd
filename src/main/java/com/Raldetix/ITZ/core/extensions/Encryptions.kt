/*
 * Provides String and ByteArray extensions for MD5 and SHA-256 hex hashing, Base64 encoding and
 * decoding, Base64-to-Bitmap conversion and AES/CBC/PKCS5Padding encryption. There are two AES
 * pairs. aesEncrypt and aesDecrypt take the key's UTF-8 bytes directly as both key and IV, and
 * turn any failure into an empty array. encrypt and decrypt derive the key through getSecretKey,
 * which caches specs in the shared keyMaps, use a fixed IV, and return null on failure.
 * String.aesDecrypt Base64-decodes its input first, so it expects Base64 text of aesEncrypt
 * output.
 */
package com.Raldetix.ITZ.core.extensions

import android.util.Log
import androidx.collection.ArrayMap
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Builds lowercase hex from the MD5 digest, two digits per byte. An unknown charset name or any
 * other exception yields an empty string.
 */
fun String.toMd5(charset: String = "utf-8"): String = runCatching {
    java.security.MessageDigest.getInstance("MD5").run {
        val charSet = java.nio.charset.Charset.forName(charset)
        digest(toByteArray(charSet)).run {
            return@runCatching StringBuffer().apply {
                for (byte in this@run) {
                    // Masking to 0..255 stops negative bytes from sign-extending, so byte -1
                    // becomes 255 and prints as "ff". Values below 16, such as 10, get a leading
                    // zero and print as "0a" rather than "a".
                    val no = byte.toInt() and 0xff
                    if (no < 16) append("0")
                    append(Integer.toHexString(no))
                }
            }.run { toString() }
        }
    }
}.getOrDefault("")


/**
 * sha256
 */
fun String.toSha256(): String = runCatching {
    // Encodes with the platform default charset, unlike toMd5, which takes a charset name. Any
    // exception yields an empty string.
    java.security.MessageDigest.getInstance("SHA-256").run {
        update(this@toSha256.toByteArray())
        digest().run { toHexString() }
    }
}.getOrDefault("")


/**
 * base64加密
 */
fun ByteArray.toBase64(flag: Int = android.util.Base64.DEFAULT): ByteArray = android.util.Base64.encode(this, flag)

/**
 * base64加密
 */
fun ByteArray.toBase64ToString(flag: Int = android.util.Base64.DEFAULT): String = String(android.util.Base64.encode(this, flag), java.nio.charset.StandardCharsets.ISO_8859_1)

/**
 * base64加密
 */
fun String.toBase64(flag: Int = android.util.Base64.DEFAULT): ByteArray = android.util.Base64.encode(toByteArray(Charsets.UTF_8), flag)

/**
 * base64解密
 */
fun String.base64Decode(flag: Int = android.util.Base64.DEFAULT): ByteArray = android.util.Base64.decode(this, flag)

/**
 * base64解密
 */
fun String.base64DecodeToString(flag: Int = android.util.Base64.DEFAULT): String = String(android.util.Base64.decode(this, flag), java.nio.charset.StandardCharsets.UTF_8)


/**
 * base64转BitMap
 */
fun String.base64ToBitMap(): android.graphics.Bitmap? = runCatching {
    // Tries the data-URI form first. If that yields null, the whole string is decoded as plain
    // Base64. BitmapFactory returns null for bytes it cannot decode.
    base64ToBitMapRemoveHeader() ?: run {
        val decodeByte = base64Decode()
        android.graphics.BitmapFactory.decodeByteArray(decodeByte, 0, decodeByte.size)
    }
}.onFailure {
    it.printStackTrace()
}.getOrDefault(null)

/**
 * base64转BitMap去除头部多余信息
 */
private fun String.base64ToBitMapRemoveHeader(): android.graphics.Bitmap? = runCatching {
    // Decodes only the second comma-separated part. Without a comma, index 1 throws, and
    // runCatching turns that into null, which sends the caller on to the plain decode.
    android.util.Base64.decode(split(",")[1], android.util.Base64.DEFAULT).let { decodeByte ->
        android.graphics.BitmapFactory.decodeByteArray(decodeByte, 0, decodeByte.size)
    }
}.onFailure {
    it.printStackTrace()
}.getOrDefault(null)

/**
 * base64解密
 */
fun ByteArray.base64Decode(flag: Int = android.util.Base64.DEFAULT): ByteArray = android.util.Base64.decode(this, flag)


/**
 * 对称加密算法
 * AES加密算法, 其中 AES/CBC/PKCS5Padding
 */
val AES_ALGORITHM by lazy { "AES/CBC/PKCS5Padding" }

/**
 * AES加密
 * @param key 密钥
 * @return 加密后的字节数组
 */
fun String.aesEncrypt(key: String, algorithm: String = AES_ALGORITHM): ByteArray = toByteArray().aesEncrypt(key, algorithm)

/**
 * AES加密
 * @param key 密钥
 * @return 加密后的字节数组
 */
fun ByteArray.aesEncrypt(key: String, algorithm: String = AES_ALGORITHM): ByteArray = runCatching {
    val byteKey = key.toByteArray(Charsets.UTF_8)
    // The key must be exactly 16 UTF-8 bytes. A 16-character ASCII key passes, but a 16-character
    // key with one two-byte character gives 17 bytes and yields an empty array.
    if (byteKey.count() != 16) throw RuntimeException("Invalid AES key length (must be 16 bytes)")
    val secretKey = javax.crypto.spec.SecretKeySpec(byteKey, "AES")
    val content = javax.crypto.spec.SecretKeySpec(secretKey.encoded, "AES")
    javax.crypto.Cipher.getInstance(algorithm).apply {
        // The key bytes double as the IV, so aesDecrypt must be given the same key.
        val iv = javax.crypto.spec.IvParameterSpec(byteKey)
        init(javax.crypto.Cipher.ENCRYPT_MODE, content, iv)
    }.doFinal(this@aesEncrypt)
}.run {
    // Exceptions are printed and replaced by an empty array, so a failure has the same type as an
    // empty result.
    onFailure {
        it.printStackTrace()
    }.getOrNull() ?: ByteArray(0)
}

/**
 * AES解密（Base64 密文）
 * @param key 密钥
 * @return 解密后的字节数组
 */
fun String.aesDecrypt(key: String, algorithm: String = AES_ALGORITHM): ByteArray = runCatching { base64Decode() }.getOrDefault(ByteArray(0)).aesDecrypt(key, algorithm)

/**
 * AES解密
 * @param key 密钥
 * @return 解密后的字节数组
 */
fun ByteArray.aesDecrypt(key: String, algorithm: String = AES_ALGORITHM): ByteArray = runCatching {
    // Empty input skips cipher setup and ends as an empty array. Invalid Base64 passed to
    // String.aesDecrypt arrives here as an empty array too.
    if (this.isEmpty()) return@runCatching null
    val byteKey = key.toByteArray(Charsets.UTF_8)
    if (byteKey.count() != 16) throw RuntimeException("Invalid AES key length (must be 16 bytes)")
    val secretKey = SecretKeySpec(byteKey, "AES")
    val content = SecretKeySpec(secretKey.encoded, "AES")
    javax.crypto.Cipher.getInstance(algorithm).apply {
        val iv = IvParameterSpec(byteKey)
        init(javax.crypto.Cipher.DECRYPT_MODE, content, iv)
        return@apply
    }.doFinal(this@aesDecrypt)
}.run {
    onFailure {
        it.printStackTrace()
    }.getOrNull() ?: ByteArray(0)
}

/**
 * Maps key text to its derived spec, so each distinct key string is hashed once and then stays
 * cached.
 */
private val keyMaps: ArrayMap<String, SecretKeySpec> = ArrayMap<String, SecretKeySpec>()

private fun String.getSecretKey(algorithm: String = "AES"): SecretKeySpec? = runCatching {
    // A cached spec is returned at once. Otherwise the spec is derived, stored, and read back from
    // the map.
    if (keyMaps.containsKey(this)) keyMaps[this] ?: null else {
        // The first 16 bytes of SHA-1(SHA-1(key)): the 128-bit key that a SHA1PRNG seeded with the key
        // gives, derived the same way on every runtime.
        java.security.MessageDigest.getInstance("SHA-1").run {
            digest(digest(toByteArray())).copyOf(16)
        }.run {
            SecretKeySpec(this, algorithm).apply {
                keyMaps[this@getSecretKey] = this
            }
        }.run {
            keyMaps[this@getSecretKey] ?: null
        }
    }
}.getOrElse { null }

fun ByteArray?.encrypt(key: String?): ByteArray? =
    try {
        // Sixteen ASCII characters give the 16-byte IV that CBC needs. decrypt uses the same
        // value, so the two must stay in step.
        val iv = "0000000000000000"
        val cipher = Cipher.getInstance(AES_ALGORITHM)
        cipher.init(
            Cipher.ENCRYPT_MODE,
            key?.getSecretKey(),
            IvParameterSpec(iv.toByteArray())
        )
        cipher.doFinal(this)
    } catch (e: Exception) {
        // Any exception, including one from a null key or receiver, is logged by message and
        // reported as null.
        Log.e("TAG", String.format("%s", e.message))
        null
    }

/**
 * Reverses encrypt for the same key string by using the same derived key and fixed IV. A wrong key
 * usually fails the padding check, which logs the error and returns null.
 */
fun ByteArray?.decrypt(key: String?): ByteArray? =
    try {
        val iv = "0000000000000000"
        val cipher = Cipher.getInstance(AES_ALGORITHM)
        cipher.init(
            Cipher.DECRYPT_MODE,
            key?.getSecretKey(),
            IvParameterSpec(iv.toByteArray())
        )
        cipher.doFinal(this)
    } catch (e: Exception) {
        Log.e("TAG", String.format("%s", e.message))
        null
    }
