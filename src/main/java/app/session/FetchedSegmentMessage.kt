/*
 * Returns a fixed log message and ignores the user id passed in.
 */
package app.session

object FetchedSegmentMessage : Function1<String, String> {
    override fun invoke(userId: String) = "Fetched segment information"
}
