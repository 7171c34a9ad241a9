/*
 * Holds a single ReplayBatchStorage, exposed as the read-only batchWriterReader property.
 */
package com.solraren.android.sdk

internal class BatchWriterHolder(val batchWriterReader: ReplayBatchStorage)
