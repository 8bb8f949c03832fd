package com.Raldetix.ITZ.core.extensions

import android.webkit.MimeTypeMap
import java.io.File

/** Bytes of the file, or of everything under the folder. */
fun getFileSize(file: File): Long = if (file.isDirectory) file.walk().filter { it.isFile }.sumOf { it.length() } else file.length()

/** The mime type that the file's extension names. */
fun getFileType(file: File): String =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"

/**
 * Each byte becomes two lowercase hex digits, so byteArrayOf(15, -1) gives "0fff".
 */
fun ByteArray.toHexString(): String = joinToString("") { "%02x".format(it) }

/** Keeps the maxSize most recently added entries. */
class FixedSizeLinkedHashMap<K, V>(private val maxSize: Int) : LinkedHashMap<K, V>() {
    /**
     * This is checked after each put. Order is insertion order, so putting an existing key again
     * does not make it newer.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
}
