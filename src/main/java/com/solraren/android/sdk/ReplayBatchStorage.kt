/*
 * Keeps replay batches as files in one replay folder, one file per batch, each named by a numeric
 * id. writeBatch creates the files; listFileIds returns their ids in ascending order; readBatch
 * and deleteFile address a file by one of those ids. enforceSizeLimit drops the whole folder once
 * it grows past maxSizeBytes. Ids begin with the write time in milliseconds, so ascending order
 * follows write time.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.logging.Logger
import com.solraren.android.common.utils.FileStorageUtil
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class ReplayBatchStorage internal constructor(
    appFilesLocation: String,
    val storageUtil: FileStorageUtil,
    val maxSizeBytes: Long
) {

    private val logger = Logger("BatchWriterReader")
    /**
     * The folder is <appFilesLocation>/cs/replay; every read, write, delete and listing resolves
     * against it.
     */
    private val replayDirectory = appFilesLocation + File.separator + "cs" + File.separator + "replay"
    /**
     * This counter is shared by all writes through this instance, and only its value modulo 2^19
     * reaches a file name.
     */
    private val fileIdCounter = AtomicInteger(0)


    constructor(appFilesLocation: String) : this(
        appFilesLocation,
        FileStorageUtil(),
        // 20 MiB allowed for the replay folder
        20_971_520L
    )

    /**
     * Removes the whole replay folder once its size exceeds the limit
     */
    fun enforceSizeLimit() {
        val folderSize = storageUtil.getPhysicalSize(replayDirectory)
        logger.d("current size of path $replayDirectory is $folderSize bytes")
        // The comparison is strict, so a folder exactly at the limit is kept; past it, every
        // stored batch is deleted, not only the oldest.
        if (maxSizeBytes < folderSize) {
            logger.d("space used on path $replayDirectory has reached $folderSize bytes. it will be deleted")
            storageUtil.deleteRecursive(File(replayDirectory))
        }
    }

    /**
     * reads the whole batch content into memory.
     */
    fun readBatch(id: Long): StoredBatch {
        logger.d("Retrieving file content for id $id")

        // The file name is the decimal id, matching what writeBatch creates and listFileIds
        // parses.
        return StoredBatch.parse(storageUtil.readFileContentAsBytes("${replayDirectory}${File.separator}${id}"))
    }

    fun deleteFile(id: Long) {
        val filePath = "${replayDirectory}${File.separator}${id}"
        logger.d("deleting file on path: $filePath")
        // A failed delete is only logged; the file remains and will appear again in listFileIds.
        if (!storageUtil.deleteFileOrFolder(filePath)) {
            logger.e("failed to delete file for, file ${id} in path $filePath")
        }
    }

    /**
     * Lists the ids of the files in the storage dir, sorted
     */
    fun listFileIds(): ArrayList<Long> {
        val storedBatchList = ArrayList<Long>()

        val list = storageUtil.listFolder(replayDirectory)
        if (list == null) {
            logger.w("error while listing folder, returning an empty array.")
            return storedBatchList
        }

        // Names that are not decimal longs are logged and left out, so one stray file does not
        // spoil the listing.
        list.forEach { fileName ->
            try {
                storedBatchList.add(fileName.toLong())
            } catch (e: NumberFormatException) {
                logger.e(e, "Failed to parse the file name $fileName to Long")
            }
        }
        storedBatchList.sort()

        return storedBatchList
    }

    /**
     * The id is millis·524288 plus counter mod 524288; at millis 1000 with counter 3 it is
     * 524288003. Writes within the same millisecond differ by the counter value.
     */
    fun writeBatch(storedBatch: StoredBatch) {
        // timestamp in the high bits, a rolling counter in the low 19 bits
        val fileName = (System.currentTimeMillis() shl 19) +
                fileIdCounter.incrementAndGet() % (1 shl 19)
        val path = "$replayDirectory${File.separator}$fileName"

        logger.d("Storing file to path: $path")

        // The folder is created before each write because enforceSizeLimit may have removed it.
        storageUtil.mkdirs(replayDirectory)
        storageUtil.writeBytesToFile(
            path,
            storedBatch.bytes(),
            true
        )
    }

}
