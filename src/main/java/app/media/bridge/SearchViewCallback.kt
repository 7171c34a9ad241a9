/*
 * Adapts one constructor-held target to five callback interfaces, where every method except g
 * casts target to its own expected type, so an instance works only for the interface matching what
 * it was built with.
 */
package app.media.bridge

import android.os.RemoteException
import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.google.android.material.search.SearchView

import g3.o_2

import io.reactivex.functions.Predicate

import app.background.d4_2
import app.background.k3_2
import app.background.q3_2

class SearchViewCallback(@JvmField val target: Any?) : o_2.a_2<Any?>, q3_2.e_2, d4_2.g_2,
    OnApplyWindowInsetsListener, Predicate<Any?> {
    override fun f(controller: k3_2.f_2) {
        (target as d4_2).g.s.u()
    }

    @Throws(RemoteException::class)
    override fun g(command: k3_2.e_2, index: Int) {
        command.o()
    }

    override fun invoke(o: Any?) {
        val info = target as l3.x1_2
        (o as d3.w0_2.c_2).V(info.e)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Insets handling is passed to SearchView's static e with the same view and insets, and
        // its result is returned unchanged.
        return SearchView.e(target as SearchView, view, insets)
    }

    override fun test(o: Any?): Boolean {
        val predicate = target as (Any?) -> Any?
        return predicate.invoke(o) as Boolean
    }
}
