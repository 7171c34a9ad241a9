package app.log

import app.metrics.Logger2.LogLevel
import app.metrics.Logger2.LogSink
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Collects timestamped log messages in a buffer that can be taken out in chunks.
 */
class LogBuffer : LogSink {

    var buffer = ""
        private set

    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").also {
            // UTC makes the literal 'Z' suffix true.
            it.timeZone = TimeZone.getTimeZone("UTC")
        }

    override fun onLog(level: LogLevel, message: String) {
        buffer += dateFormat.format(Date()) + ' ' + level + ": " + message + '\n'
    }

    /**
     * Removes and returns the start of the buffer, cut at the last line break within the first
     * [width] characters. The whole buffer is taken if [width] is -1, if the buffer fits, or if
     * there is no line break within [width].
     * @param width The maximum length to look for a line break in, or -1 for no limit
     * @return The removed text
     */
    fun takeLine(width: Int): String {
        val maybeNewline = if (width != -1 && buffer.length > width) {
            val windowLine = buffer.substring(0, width)

            // No line break within the width: take the whole buffer
            val maybeNewline = windowLine.lastIndexOf("\n")
            if (maybeNewline != -1) maybeNewline else buffer.length - 1
        } else buffer.length - 1

        // An empty buffer gives -1 on both sides, so "" is returned. A whole-buffer take keeps its
        // trailing newline.
        return if (maybeNewline == buffer.length - 1) {
            val prev = buffer
            buffer = ""
            prev
        } else {
            // The break is dropped from both parts. With "ab\ncd\n" and width 4, the break is at
            // 2, so "ab" is returned and "cd\n" stays.
            val prev = buffer.substring(0, maybeNewline)
            buffer = buffer.substring(maybeNewline + 1)
            prev
        }
    }
}
