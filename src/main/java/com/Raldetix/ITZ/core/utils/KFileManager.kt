/*
 * Resolves app folders for image, ad and download caches and a "youqu" folder under the public
 * DCIM directory, and writes or copies files into that folder. Each path string is computed once,
 * but every public getter calls checkFileExist on each read, so a folder removed by clearCache is
 * recreated on next use. Saving and copying both end by announcing the new file to the media
 * scanner, through a broadcast and MediaScannerConnection.scanFile. notifyToDCIM sends only that
 * announcement, for a file already in place.
 */
package com.Raldetix.ITZ.core.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import com.Raldetix.ITZ.core.data.withIO
import com.Raldetix.ITZ.core.extensions.getFileSize
import com.Raldetix.ITZ.core.extensions.getFileType
import java.io.File
import java.io.FileOutputStream

class KFileManager(private val context: Context) {
    private val _imageCachePath by lazy { File(context.cacheDir, "kimage").absolutePath }
    private val _adCachePath by lazy { File(context.cacheDir, "kad").absolutePath }
    private val _dcimPath by lazy {
        File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            "youqu"
        ).absolutePath
    }
    private val _downloadCachePath by lazy {
        File(
            context.externalCacheDir,
            "kdownload"
        ).absolutePath
    }

    /**
     * Checks on every read rather than once, because clearCache deletes the whole cache tree,
     * including this folder.
     */
    val imageCachePath: String
        get() {
            checkFileExist(_imageCachePath)
            return _imageCachePath
        }

    val adCachePath: String
        get() {
            checkFileExist(_adCachePath)
            return _adCachePath
        }

    val dcimPath: String
        get() {
            checkFileExist(_dcimPath)
            return _dcimPath
        }

    val downloadCachePath: String
        get() {
            checkFileExist(_downloadCachePath)
            return _downloadCachePath
        }

    /**
     * Adds the sizes of the internal and external cache trees; a null externalCacheDir counts as
     * 0L, so 4096 bytes internal with no external cache gives 4096.
     */
    suspend fun calculateCacheSize() = withIO {
        getFileSize(context.cacheDir) + (context.externalCacheDir?.let { getFileSize(it) } ?: 0L)
    }

    /**
     * Deletes both cache roots and everything under them, including kimage, kad and kdownload; the
     * path getters rebuild those folders when next read.
     */
    suspend fun clearCache() = withIO {
        context.cacheDir.deleteRecursively()
        context.externalCacheDir?.deleteRecursively()
    }

    /**
     * @param fileName: fileName with extension
     */
    fun saveToDCIM(bitmap: Bitmap?, fileName: String): String {
        // A null bitmap returns an empty string, while any failure after this point throws
        // instead.
        if (bitmap == null) return ""
        val targetPath = "$dcimPath/$fileName"
        return runCatching {
            val targetFile = File(targetPath)
            // An existing file is deleted and then recreated by FileOutputStream below, so the old
            // image is replaced; for a new name the parent folders are made first.
            if (targetFile.exists())
                targetFile.delete()
            else {
                File(targetFile.parent).apply {
                    if (!exists()) mkdirs()
                }
                targetFile.createNewFile()
            }
            // takeIf keeps the file only when compress returns true; a false result or any
            // exception caught by runCatching becomes null and ends in the exception below.
            targetFile.takeIf { file ->
                FileOutputStream(file).use { output ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                }
            }
        }.getOrNull()?.also { file ->
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                data = Uri.fromFile(file)
            })
            MediaScannerConnection.scanFile(
                context,
                arrayOf(file.absolutePath),
                arrayOf(getFileType(file))
            ) { _, _ -> }
        }?.absolutePath ?: throw Exception("save file failed")
    }

    /**
     * copyTo is called without overwrite, so an existing target name throws and the method returns
     * false; a scanner error after a successful copy also returns false.
     */
    fun copyToDCIM(context: Context, file: File?, fileName: String): Boolean {
        if (file == null) return false
        return runCatching {
            val targetFile = file.copyTo(File("$dcimPath/$fileName"))
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                data = Uri.fromFile(targetFile)
            })
            MediaScannerConnection.scanFile(
                context,
                arrayOf(targetFile.absolutePath),
                arrayOf(getFileType(targetFile))
            ) { _, _ -> }
        }.isSuccess
    }

    fun copyToDCIM(context: Context, file: File?): Boolean {
        if (file == null) return false
        return runCatching {
            // Same as the overload above, but the copy keeps the source file's own name inside the
            // DCIM folder.
            val targetFile = file.copyTo(File(dcimPath, file.name))
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                data = Uri.fromFile(targetFile)
            })
            MediaScannerConnection.scanFile(
                context,
                arrayOf(targetFile.absolutePath),
                arrayOf(getFileType(targetFile))
            ) { _, _ -> }
        }.isSuccess
    }

    /**
     * True means only that the broadcast and scan request raised no exception; the scan callback
     * is ignored, so completion is not awaited.
     */
    fun notifyToDCIM(file: File?): Boolean {
        if (file == null) return false
        return runCatching {
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                data = Uri.fromFile(file)
            })
            MediaScannerConnection.scanFile(
                context,
                arrayOf(file.absolutePath),
                arrayOf(getFileType(file))
            ) { _, _ -> }
        }.isSuccess
    }

    /**
     * Creates the directory chain only when the path is missing; existing paths are left
     * untouched.
     */
    private fun checkFileExist(path: String) {
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
            file.createNewFile()
        }
    }
}
