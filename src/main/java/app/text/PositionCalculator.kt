package app.text

/**
 * Maps packed positions in both directions.
 */
interface PositionCalculator {
    /**
     * Both directions take and return packed Long positions.
     */
    fun mapForward(pos: Long): Long
    fun mapBackward(pos: Long): Long

}
