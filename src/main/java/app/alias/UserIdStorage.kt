/*
 * Adds writing the user id to the read-only user id contract.
 */
package app.alias

interface UserIdStorage : UserIdReader {
    fun setUserId(id: String)
}
