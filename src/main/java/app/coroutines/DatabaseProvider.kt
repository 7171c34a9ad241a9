/*
 * Creates a WebtrekkDatabase named "webtrekk-db", always from the application context rather than
 * the caller's context. The builder that s_2.a returns gets two flags and one shared callback
 * before b() builds it.
 */
package app.coroutines

import android.content.Context
import c6.s_2
import c6.t_2
import i6.c_2
import nq.l_2
import webtrekk.android.sdk.data.WebtrekkDatabase

object DatabaseProvider {

    private val callback = DatabaseCallback()

    @JvmStatic
    fun buildDatabase(context: Context): t_2 = s_2.a(
        context.applicationContext,
        WebtrekkDatabase::class.java,
        "webtrekk-db",
    ).apply {
        // configure the builder before adding the callback
        l_3 = false
        m = true
        d.add(callback)
    }.b()

    /**
     * One instance serves every build, and it only writes debug logs.
     */
    private class DatabaseCallback : t_2.b_2() {

        override fun a(db: c_2) {
            l_2.a_2.a().b().debug("onCreate")
        }

        override fun b(db: c_2) {
            l_2.a_2.a().b().debug("onDestructiveMigration")
        }
    }
}
