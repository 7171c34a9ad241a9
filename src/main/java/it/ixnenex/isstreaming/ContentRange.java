/*
 * Parses a Content-Range header value into its total length, accepting a numeric or starred range
 * and a numeric or starred total on either side of the slash.
 */
package it.ixnenex.isstreaming;

/**
 * The value of a Content-Range reply header ("bytes 0-1/12345"), as read by
 * HlsMediaPlaylistHelper to learn a segment's full length from a two-byte range request.
 */
class ContentRange {
    /**
     * The full length of the resource, or -1 when the server gives it as unknown ("*").
     */
    final long totalLength;

    private ContentRange(long totalLength) {
        this.totalLength = totalLength;
    }

    /**
     * Returns null when the header is absent or is not a byte range.
     */
    static ContentRange parse(String header) {
        if (header == null)
            return null;
        String value = header.trim();
        // The unit must be exactly "bytes " in that case; "bytes 0-1/12345" leaves "0-1/12345" to
        // split.
        if (!value.startsWith("bytes "))
            return null;
        value = value.substring("bytes ".length()).trim();
        int slash = value.indexOf('/');
        if (slash < 0)
            return null;
        String range = value.substring(0, slash).trim();
        String total = value.substring(slash + 1).trim();
        // The range bounds are only checked for shape; they are neither compared nor kept.
        if (!range.equals("*") && !range.matches("\\d+-\\d+"))
            return null;
        try {
            return new ContentRange(total.equals("*") ? -1 : Long.parseLong(total));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
