/*
 * Groups independent static helpers: an argument check, recursive walks over f_2 trees, reader
 * helpers, unsigned decimal parsers, MediaFormat setters and three shared constants. Only the
 * companion fields hold state. The two parsers share one overflow scheme that returns null instead
 * of throwing.
 */
package app.support

import android.graphics.Rect
import android.media.MediaFormat
import ap.b_2
import com.google.android.gms.internal.ads.ao0
import com.google.android.gms.internal.ads.c22
import com.google.android.gms.internal.ads.la0
import com.google.android.gms.internal.ads.p12
import com.google.android.gms.internal.ads.r0_2
import com.google.android.gms.internal.ads.ws
import e0.f_2
import e0.m_2
import f0.d_2
import r.v0_2
import u7.t_2
import java.io.BufferedReader
import java.io.StringWriter
import java.nio.ByteBuffer

class CommonUtils {

    companion object {

        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            // Zero or a negative value throws IllegalArgumentException.
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        @JvmStatic
        fun findOuterNode(node: f_2): f_2? = when (v0_2.b(node.d)) {
            1, 4 -> findOuterNode(node.e ?: throw IllegalStateException("no child"))
            0, 2 -> node
            3, 5 -> null
            else -> throw c22()
        }

        @JvmStatic
        fun forEachLine(reader: BufferedReader, action: (String) -> Unit) {
            // useLines closes the reader once the lines are consumed.
            reader.useLines { it.forEach(action) }
        }

        /**
         * XORs the high 32 bits into the low ones before truncating, so 1L shl 32 hashes to 1.
         */
        @JvmStatic
        fun hashLong(l: Long): Int = (l xor (l ushr 32))
            .toInt()

        /**
         * Copies the reader in 8192-char chunks until read returns -1 and leaves the reader open.
         */
        @JvmStatic
        fun readText(reader: BufferedReader): String {
            val buffer = StringWriter()
            val charBuffer = CharArray(8192)
            var read = reader.read(charBuffer)
            while (read >= 0) {
                buffer.write(charBuffer, 0, read)
                read = reader.read(charBuffer)
            }
            return buffer.toString()
        }

        @JvmStatic
        fun toRect(f: d_2): Rect =
            Rect(f.a.toInt(), f.b.toInt(), f.c.toInt(), f.d.toInt())

        /**
         * Accepts an optional leading '+' followed by decimal digits. Empty input, a lone '+', a
         * '-' or any non-digit gives null. "4294967295" parses, but "4294967296" returns null.
         */
        @JvmStatic
        fun parseIntOrNull(s: String): UInt? {
            b_2.i(10)
            val length = s.length
            if (length == 0) return null

            val start: Int
            val firstChar = s[0]
            if (firstChar < '0') {
                if (length == 1 || firstChar != '+') return null
                start = 1
            } else {
                start = 0
            }

            // UInt.MAX_VALUE / 36, narrowed to UInt.MAX_VALUE / 10 once exceeded
            var limitBeforeMul: UInt = 119304647u
            var result: UInt = 0u
            var index = start
            while (index < length) {
                val digit = s[index].digitToIntOrNull(0xA) ?: -1
                if (digit < 0) return null
                // 429496729 is the largest value that can still be multiplied by 10, so passing it
                // a second time returns null.
                if (result > limitBeforeMul) {
                    if (limitBeforeMul != 119304647u) return null
                    limitBeforeMul = UInt.MAX_VALUE / 10u
                    if (result > limitBeforeMul) return null
                }
                val resultRadix = result * 10u
                result = resultRadix + digit.toUInt()
                // A smaller sum means adding the digit wrapped: 429496729 * 10 + 6 wraps to 0.
                if (result < resultRadix) return null
                ++index
            }
            return result
        }

        /**
         * Uses the same scheme as parseIntOrNull, for ULong: "18446744073709551615" parses and any
         * larger value gives null.
         */
        @JvmStatic
        fun parseLongOrNull(s: String): ULong? {
            b_2.i(10)

            val length = s.length
            if (length == 0) return null
            val start: Int
            val firstChar = s[0]
            if (firstChar < '0') {
                if (length == 1 || firstChar != '+') return null
                start = 1
            } else {
                start = 0
            }

            // ULong.MAX_VALUE / 36, narrowed to ULong.MAX_VALUE / 10 once exceeded
            var limitBeforeMul: ULong = 512409557603043100uL
            var result: ULong = 0.toULong()
            var index = start
            while (index < length) {
                val digit = s[index].digitToIntOrNull(10) ?: -1
                if (digit < 0) return null
                if (result > limitBeforeMul) {
                    if (limitBeforeMul != 512409557603043100uL) return null
                    limitBeforeMul = ULong.MAX_VALUE / 10uL
                    if (result > limitBeforeMul) return null
                }
                val resultRadix: ULong = result * 10uL
                result = resultRadix + digit.toUInt()
                if (result < resultRadix) return null
                ++index
            }
            return result
        }

        @JvmStatic
        fun resetNodes(rootNode: f_2) {
            // Visits the node before its children, then recurses into each of the c.c entries of
            // c.a in order. An entry that is not an f_2 throws ClassCastException.
            m_2.a(rootNode)
            val size = rootNode.c.c
            if (size > 0) {
                var i = 0
                val content = rootNode.c.a
                do {
                    resetNodes(content[i] as f_2)
                } while (++i < size)
            }
        }

        @JvmStatic
        fun setIntegerIfSet(format: MediaFormat, key: String, value: Int) {
            // -1 marks an unset value, so the key stays absent from the format.
            if (value != -1) format.setInteger(key, value)
        }

        @JvmStatic
        fun putTag(tag: p12, value: String) {
            ws.s(tag, ao0(1, value), la0.f)
        }

        @JvmStatic
        fun setCsdBuffers(format: MediaFormat, list: List<ByteArray>) {
            for (i in list.indices) {
                val array: ByteArray = list[i]
                // Each array gets its own key built from its index i.
                format.setByteBuffer(r0_2.d(15, "csd-", i), ByteBuffer.wrap(array))
            }
        }

        @JvmField
        val RESUME_TOKEN = t_2(12, "RESUME_TOKEN")

        /**
         * PENDING and CLOSED are separate instances without an overridden equals, so they only
         * match themselves by reference.
         */
        @JvmField
        val PENDING = CommonUtils()

        @JvmField
        val CLOSED = CommonUtils()
    }
}
