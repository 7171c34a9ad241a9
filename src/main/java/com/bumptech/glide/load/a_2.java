/*
 * Finds an image's orientation (a) or type (b) by asking each parser in list order and returning
 * the first known answer. If no parser has one, or the stream is null, it returns -1 or UNKNOWN.
 * Both methods mark the stream once and reset it after every parser, so each parser reads the
 * header from the same start. A stream that cannot mark is first wrapped in r_2 with the byte
 * array pool.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import r7.b_2;

import x7.r_2;

public final class a_2 {

    public static int a(List<ImageHeaderParser> parsers, InputStream is, b_2 byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }

        if (!is.markSupported()) {
            is = new r_2(is, byteArrayPool);
        }
        // 5 MB read limit while the parsers inspect the header
        is.mark(5242880);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                int orientation = parser.getOrientation(is, byteArrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // Runs even when a parser throws, so the stream is rewound to the mark before the
                // exception leaves.
                is.reset();
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> parsers, InputStream is, b_2 byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new r_2(is, byteArrayPool);
        }
        // 5 MB read limit while the parsers inspect the header
        is.mark(5242880);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
