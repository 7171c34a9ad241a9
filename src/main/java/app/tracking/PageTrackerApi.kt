/*
 * Combines logEvent from Tracker with close from Closeable into one contract for a page-view
 * tracker.
 */
package app.tracking

import java.io.Closeable

interface PageTrackerApi : Tracker, Closeable
