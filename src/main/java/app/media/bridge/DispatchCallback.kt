/*
 * Routes one constructor-held target through several unrelated callback interfaces, choosing
 * behaviour by the kind code in invoke and test and by which interface method is called otherwise.
 * accept, e and f ignore kind and cast target straight to the type their interface expects, so a
 * target of the wrong type throws ClassCastException. test with kind 4 delegates to a function
 * target, and any other kind checks whether the holder's AuthData resolves to profile status 2.
 */
package app.media.bridge

import android.os.RemoteException

import g3.o_2

import io.reactivex.functions.Predicate

import it.mediaset.lab.sdk.internal.auth.TokenState
import it.mediaset.lab.sdk.internal.auth.TokenStateResolver
import it.mediaset.lab.sdk.model.AuthData

import app.background.d4_2
import app.background.k3_2

class DispatchCallback(@JvmField val kind: Int, @JvmField val target: Any?) : o_2.a_2<Any?>, p5.r1_2.c_2, d4_2.g_2,
    Predicate<Any?>, com.uber.rxdogtag.l_2.c_2<Any?> {
    override fun accept(o: Any?) {
        // The incoming value must be a Throwable; it is passed with the observer's fields a and b
        // to the static l_2.b call, tagged with the string onSuccess.
        val observer = target as com.uber.rxdogtag.DogTagSingleObserver<*>
        val error = o as Throwable
        val origin = observer.a
        com.uber.rxdogtag.l_2.b(observer.b, origin, error, "onSuccess")
    }

    @Throws(RemoteException::class)
    override fun e(session: p5.o_2, index: Int) {
        session.T3((target as p5.r1_2).c, index)
    }

    override fun f(controller: k3_2.f_2) {
        (target as d4_2).g.s.N()
    }

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val info = target as l3.x1_2
                val listener = o as d3.w0_2.c_2
                val flag = info.l
                listener.n0(info.e, flag)
            }
            else -> {
                o as m3.b_2
            }
        }
    }

    override fun test(o: Any?): Boolean {
        val value = target
        return when (kind) {
            4 -> {
                // Kind 4 expects target to be a function whose result is a Boolean; any other
                // result type throws on the cast.
                val predicate = value as (Any?) -> Any?
                predicate.invoke(o) as Boolean
            }
            else -> {
                val holder = o as b2.c_2
                val data = holder.a as AuthData?
                var registered = false
                // Each link of the chain is null-checked first, so missing data, token state or
                // user UID all yield false instead of throwing.
                if (data != null && data.tokenState() != null && data.tokenState().userUID() != null) {
                    val tokenState: TokenState = data.tokenState()
                    val profileStatus = TokenStateResolver.resolve(tokenState).profileStatus
                    if (profileStatus != null) {
                        val status = profileStatus.status
                        if (status == 2) {
                            registered = true
                        }
                    }
                }
                registered
            }
        }
    }
}
