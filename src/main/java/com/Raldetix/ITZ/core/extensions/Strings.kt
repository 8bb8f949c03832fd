/*
 * String helpers cover display width, phone checks, null-text replacement, bitmap decoding, query
 * parsing, dialing and exception wrapping. compress shares one file-level BitmapFactory options
 * object and a cache map built with capacity 100, keyed by file path, so a path already seen skips
 * the disk read. callPhone routes through KPermissionUtil before launching the dialer.
 */
package com.Raldetix.ITZ.core.extensions

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.Raldetix.ITZ.core.data.FunnyException
import com.Raldetix.ITZ.core.data.Response
import com.Raldetix.ITZ.core.data.Result
import com.Raldetix.ITZ.core.utils.permissions.KPermissionCode
import com.Raldetix.ITZ.core.utils.permissions.KPermissionUtil
import java.io.File
import java.io.FileInputStream
import java.util.HashMap
import java.util.Locale

/**
 * 计算字符串长度
 * 中文占两个长度
 */
fun String.counterChars(): Int {
    // Blank strings, including ones made only of spaces, return 0.
    if (isBlank()) {
        return 0
    }
    var counter = 0
    for (ch in this.toCharArray()) {
        // Codes 1 to 126 count as one and everything else as two, so "a中" gives 1 + 2 = 3; char 0
        // and 127 also count as two.
        if (ch.code in 0x1 until 0x7f) {
            counter++
        } else {
            counter += 2
        }
    }
    return counter
}

/**
 * 检查是否是电话号码
 */
fun String.checkPhoneFormat(): Boolean {
    // Only the length and the leading '1' are checked; the other characters are not checked to be
    // digits.
    return length == 11 && this.startsWith("1")
}

/**
 * 替换,自动判空
 */
fun String?.replace(newStr: String): String {
    // The literal text "null" in any letter case also counts as empty, so "NULL" yields newStr.
    if (isNullOrBlank() || this.lowercase(Locale.ROOT) == "null") {
        return newStr
    }
    return this
}

private val options = BitmapFactory.Options().apply {
    // A sample size of 8 decodes at one-eighth width and height, so 800x600 becomes 100x75.
    inSampleSize = 8
}
private val cacheMap = FixedSizeLinkedHashMap<String, Bitmap?>(100)

/**
 * 压缩图片
 */
fun String.compress(w: Int, h: Int): Bitmap? {
    val current = System.currentTimeMillis()
    // containsKey is used rather than a null check, so a cached null result is returned as well.
    if (cacheMap.containsKey(this)) {
        return cacheMap[this]
    }
    val file = File(this)
    Log.d("Koex", "-----file time: ${System.currentTimeMillis() - current}")
    // A file that cannot be opened returns null without being cached.
    val fits = runCatching { FileInputStream(file) }.getOrNull() ?: return null

    Log.d("Koex", "-----drawable time: ${System.currentTimeMillis() - current}")
    val bit = BitmapFactory.decodeStream(fits, null, options)
    // Even a null decode result is stored, so a failed path is not decoded again.
    cacheMap[this] = bit
    fits.close()
    Log.d("Koex", "-----time: ${System.currentTimeMillis() - current}-----------")
    return bit
}

/**
 * 将 "key=value&key=value" 形式的字符串解析为 Map
 */
fun String.toRequestMap(): HashMap<String, Any> {
    val map = HashMap<String, Any>()
    runCatching {
        this.split("&").forEach {
            val info = it.split("=")
            // Pieces without exactly one '=' are dropped; "a=1&b&c=2=3" yields only a=1, and
            // values stay strings.
            if (info.size == 2) {
                map[info[0]] = info[1]
            }
        }
    }
    return map
}

/**
 * 调用拨号页面
 */
fun String.callPhone(activity: FragmentActivity) {
    // The dial intent is launched from the block given after the permission code, and the trailing
    // lambda is empty.
    KPermissionUtil(activity).showActivityDialog(
        listOf(Manifest.permission.CALL_PHONE),
        KPermissionCode.CALL_PHONE, {
            val intent = Intent(Intent.ACTION_DIAL)
            // The receiver becomes the number, so "123" gives the URI "tel:123".
            intent.data = Uri.parse("tel:$this")
            activity.startActivity(intent)
        }
    ) {}
}

fun String.toFunnyException(): FunnyException {
    // LOCAL_EXCEPTION_CODE marks exceptions built from a plain message string.
    return FunnyException(Response(code = Result.LOCAL_EXCEPTION_CODE, data = null, msg = this))
}
