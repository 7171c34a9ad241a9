/*
 * Wraps a SessionRecordingBatch in an internal holder that exposes it as eventsToBatchProcessor.
 */
package com.solraren.android.sdk

internal class BatchProcessorHolder(val eventsToBatchProcessor: SessionRecordingBatch)
