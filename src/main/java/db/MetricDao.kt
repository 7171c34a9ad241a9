package db

import java.util.Date

/**
 * The metrics table: the SDK's sampled measurements, kept until they are sent, each with the
 * event and segment counts of the moment it was taken.
 */
abstract class MetricDao {
    /** The number of stored metrics. */
    abstract fun count(): Int

    /** Stores one metric; gives its row id. */
    abstract fun insert(
        eventCount: Int,
        segmentCount: Int,
        userId: String,
        name: String,
        value: Number,
        tags: Map<String, String>,
        time: Date,
    ): Long

    /** The stored metrics, oldest first. */
    abstract fun getAll(): List<MetricEntity>

    /** Deletes the metrics with these row ids. */
    abstract fun delete(ids: List<Long>)
}

/** One stored metric. */
data class MetricEntity(
    val id: Long,
    val eventCount: Int,
    val segmentCount: Int,
    val userId: String,
    val name: String,
    val value: Double,
    val tags: Map<String, String>,
    val time: Date,
)
