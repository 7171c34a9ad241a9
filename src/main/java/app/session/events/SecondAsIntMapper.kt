/*
 * Returns the Int second element of a String-Int pair.
 */
package app.session.events

object SecondAsIntMapper : (Pair<String, Int>) -> Int {
    override fun invoke(p: Pair<String, Int>): Int {
        return p.second
    }
}
