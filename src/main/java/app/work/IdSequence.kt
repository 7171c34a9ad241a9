package app.work

import androidx.work.impl.WorkDatabase
import model.Preference

object IdSequence {

    fun getAndIncrementId(db: WorkDatabase, sequenceName: String): Int {
        val value = db.u().getLongValue(sequenceName)
        val result = value?.toInt() ?: 0
        // A missing key yields 0 and stores 1. After Int.MAX_VALUE the sequence wraps to 0.
        val next = if (result != Int.MAX_VALUE) result + 1 else 0
        db.u().insertPreference(Preference(sequenceName, next.toLong()))
        return result
    }
}
