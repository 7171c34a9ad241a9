/*
 * Joins two cohort lists, others first, keeping duplicates and order.
 */
package app.sdk

internal object CohortIntersectionFlow {
    fun combine(qs: List<String>, others: List<String>): List<String> = others + qs

}
