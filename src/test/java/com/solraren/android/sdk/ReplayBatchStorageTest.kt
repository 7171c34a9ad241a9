/*
 * Exercises ReplayBatchStorage in a temporary folder made fresh for each test and deleted
 * afterwards; batches live under cs/replay inside it. Each StoredBatch holds a url and a payload
 * and is written as one file, whose id orders the listing.
 */
package com.solraren.android.sdk

import com.solraren.android.common.utils.FileStorageUtil
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Replay batches kept on disk: ids listed oldest first, stray files skipped, and the whole folder
 * dropped once it grows past its limit.
 */
@RunWith(RobolectricTestRunner::class)
class ReplayBatchStorageTest {

    private lateinit var filesDir: File
    /**
     * The folder the storage writes into, checked directly to see when it is dropped.
     */
    private val replayDir get() = File(filesDir, "cs/replay")

    @Before
    fun setUp() {
        filesDir = Files.createTempDirectory("replay").toFile()
    }

    @After
    fun tearDown() {
        filesDir.deleteRecursively()
    }

    @Test
    fun batchesAreListedInOrderReadBackAndDeleted() {
        val storage = ReplayBatchStorage(filesDir.path)
        storage.writeBatch(StoredBatch("https://replay.invalid/one", byteArrayOf(1, 2, 3)))
        storage.writeBatch(StoredBatch("https://replay.invalid/two", byteArrayOf(4)))
        // A file the storage did not write; it must not appear among the ids.
        File(replayDir, "notes.txt").writeText("not a batch")

        val ids = storage.listFileIds()
        assertEquals(2, ids.size)
        // The first batch written has the smaller id and is read back first.
        assertTrue(ids[0] < ids[1])
        val first = storage.readBatch(ids[0])
        assertEquals("https://replay.invalid/one", first.url)
        assertArrayEquals(byteArrayOf(1, 2, 3), first.payload)

        storage.deleteFile(ids[0])
        assertEquals(listOf(ids[1]), storage.listFileIds())
    }

    @Test
    fun folderIsDroppedOnlyWhenPastTheLimit() {
        val payload = ByteArray(100)
        // bytes() of one batch with a 100-byte payload becomes the size limit of the storage
        // below.
        val stored = StoredBatch("u", payload).bytes().size.toLong()
        val atLimit = ReplayBatchStorage(filesDir.path, FileStorageUtil(), stored)
        atLimit.writeBatch(StoredBatch("u", payload))
        // One batch equals the limit exactly, which is not past it, so nothing is dropped.
        atLimit.enforceSizeLimit()
        assertEquals(1, atLimit.listFileIds().size)

        atLimit.writeBatch(StoredBatch("u", payload))
        // Two batches are twice the limit, so the whole folder is removed, not just the oldest
        // file.
        atLimit.enforceSizeLimit()
        assertFalse(replayDir.exists())
        // A missing folder lists as empty and is made again on the next write.
        assertTrue(atLimit.listFileIds().isEmpty())
        atLimit.writeBatch(StoredBatch("u", payload))
        assertEquals(1, atLimit.listFileIds().size)
    }
}
