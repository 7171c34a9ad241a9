/*
 * Hands out ints from a named counter stored as a preference. It returns the current value, stores
 * the next one, and wraps to 0 after Int.MAX_VALUE.
 */
package app.work

import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference

object IdSequence {

    fun getAndIncrementId(db: WorkDatabase, sequenceName: String): Int {
        val value = db.preferenceDao().getLongValue(sequenceName)
        val result = value?.toInt() ?: 0
        // For example, a stored 5 returns 5 and stores 6, while a missing entry returns 0 and
        // stores 1.
        val next = if (result != Int.MAX_VALUE) result + 1 else 0
        db.preferenceDao().insertPreference(Preference(sequenceName, next.toLong()))
        return result
    }
}
