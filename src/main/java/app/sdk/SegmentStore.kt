/*
 * Joins the callback, tracking and component host contracts with Closeable.
 */
package app.sdk

import java.io.Closeable

internal interface SegmentStore : CallbackHost, TrackingHost, ComponentHost, Closeable {
}
