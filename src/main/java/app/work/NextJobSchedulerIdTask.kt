/*
 * Takes the next job scheduler id from the database held by the owner. Any value outside 0..maxId
 * is reset so the result stays in range.
 */
package app.work

import androidx.work.impl.WorkDatabase
import model.Preference
import java.util.concurrent.Callable

class NextJobSchedulerIdTask(
    val owner: CallbackAdapter,
    val maxId: Int
) : Callable<Any?> {

    val minId = 0

    override fun `call`(): Any {
        val db = owner.target as WorkDatabase
        var id = IdSequence.getAndIncrementId(db, "next_job_scheduler_id")
        // For example, with maxId 100 a drawn id of 101 returns 0 and stores 1, so the next call
        // gets 1.
        if (!(minId <= id && id <= maxId))
        {
            val value = minId
            id = value
            db.u().insertPreference(Preference("next_job_scheduler_id", value + 1L))
        }
        return id
    }
}
