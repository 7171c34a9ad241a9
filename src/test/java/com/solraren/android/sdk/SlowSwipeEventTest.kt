/*
 * Checks that a slow swipe made from its builder logs exactly one line, naming its direction and
 * the last view of its target path. Logger's printer is swapped for one that collects messages
 * into a list.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.logging.CsLogPrinter
import com.solraren.android.common.features.logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A slow swipe built after a real swipe logs its direction and the last segment of its target's path.
 */
class SlowSwipeEventTest {

    /**
     * This is the printer in place before the test, put back after each test so the collecting
     * printer does not leak into other tests.
     */
    private val printer = Logger.printer

    @After
    fun restorePrinter() {
        Logger.printer = printer
    }

    @Test
    fun builtSlowSwipeLogsItsDirectionAndTarget() {
        val lines = mutableListOf<String>()
        Logger.printer = object : CsLogPrinter.Printer {
            override fun i(tag: String, msg: String): Int {
                lines += msg
                return 0
            }
        }
        val builder = SlowSwipeEvent.SlowSwipeBuilder()
        builder.path = "DecorView>LinearLayout>RecyclerView"
        builder.direction = 3
        builder.duration = 900
        builder.distance = 240

        builder.build().log()

        // Direction 3 is expected to read as Left. Of the path, only RecyclerView, its last
        // '>'-separated part, is named, and neither duration nor distance appears in the line.
        assertEquals(listOf("Swipe Left Slow - Target: {Last view info: RecyclerView}"), lines)
    }
}
