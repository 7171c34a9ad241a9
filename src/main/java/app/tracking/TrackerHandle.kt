/*
 * Marker interface for a closeable tracker handle; it adds no members beyond close.
 */
package app.tracking

import java.io.Closeable

interface TrackerHandle : Closeable
