/*
 * Collects timestamps and x and y positions in three lists, then packs them into a position-series
 * message inside a new event proto.
 */
package com.solraren.android.sdk

internal class PositionSeries : SrEvent() {

    val unixTimestampsMs = ArrayList<Long>()
    val xPositions = ArrayList<Int>()
    val yPositions = ArrayList<Int>()

    override fun toProto(): SrEventProto {
        val builder = SrEventProto.newBuilder()

        // Each list is copied whole into its own field; nothing checks that the lengths match.
        PositionSeriesProto.newBuilder().apply {
            addAllUnixTimestampsMs(unixTimestampsMs)
            addAllXPositions(xPositions)
            addAllYPositions(yPositions)
        }.also {
            builder.setPositionSeries(it.build())
        }

        return builder.build()
    }
}
