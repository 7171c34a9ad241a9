package com.solraren.android.common.utils

import com.solraren.android.sdk.FileNameExtractor
import java.io.File
import java.io.FileOutputStream

/**
 * File operations of the SDK's local storage, all by path. Failures give false, null or 0
 * rather than throwing, except reading a file that is not there.
 */
open class FileStorageUtil {

    /**
     * Bytes of all files under the path, counted recursively; 0 when nothing is there.
     */
    open fun getPhysicalSize(path: String): Long =
        File(path).walkTopDown().filter { it.isFile }.sumOf { it.length() }

    open fun deleteRecursive(file: File): Boolean = file.deleteRecursively()

    open fun deleteFileOrFolder(path: String): Boolean = File(path).deleteRecursively()

    open fun readFileContentAsBytes(path: String): ByteArray = File(path).readBytes()

    /**
     * Names of the entries of the folder; null when the path is no folder or can't be read.
     */
    open fun listFolder(path: String): List<String>? = File(path).listFiles()?.map(FileNameExtractor)

    open fun mkdirs(path: String): Boolean {
        val folder = File(path)
        return folder.isDirectory || folder.mkdirs()
    }

    /**
     * With [overwrite] false the bytes are added after the current content.
     */
    open fun writeBytesToFile(path: String, bytes: ByteArray, overwrite: Boolean) {
        FileOutputStream(File(path), !overwrite).use { it.write(bytes) }
    }
}
