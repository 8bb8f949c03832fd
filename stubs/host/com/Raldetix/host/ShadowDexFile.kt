// Stand-in for the device's dex files under Robolectric: ARouter finds its generated route
// tables by listing the classes of the APK's dex; here the classes of the JVM's classpath are listed.
package com.Raldetix.host

import dalvik.system.DexFile
import java.io.File
import java.util.Collections
import java.util.Enumeration
import java.util.zip.ZipFile
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(DexFile::class)
class ShadowDexFile {

    @Implementation
    protected fun __constructor__(fileName: String?) {
    }

    @Implementation
    protected fun __constructor__(file: File?) {
    }

    /**
     * Gives every classpath class whatever file was named; DexFile lists only that file's classes.
     */
    @Implementation
    protected fun entries(): Enumeration<String> = Collections.enumeration(classNames)

    @Implementation
    protected fun close() {
    }

    companion object {
        /** Every class name on the classpath, from its folders and jars. */
        private val classNames: List<String> by lazy {
            System.getProperty("java.class.path").split(File.pathSeparator).map(::File).flatMap { entry ->
                when {
                    entry.isDirectory -> entry.walk().filter { it.extension == "class" }
                        .map { it.relativeTo(entry).path.removeSuffix(".class").replace(File.separatorChar, '.') }.toList()
                    entry.isFile && entry.extension == "jar" -> ZipFile(entry).use { zip ->
                        zip.entries().toList().map { it.name }.filter { it.endsWith(".class") }
                            .map { it.removeSuffix(".class").replace('/', '.') }
                    }
                    else -> emptyList()
                }
            }
        }
    }
}
