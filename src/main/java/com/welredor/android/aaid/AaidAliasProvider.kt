package com.welredor.android.aaid

import alias.AliasProvider
import android.content.Context
import androidx.annotation.Keep
import fc.h_2
import gb.a_2
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.Callable

@Keep
internal class AaidAliasProvider(
    private val context: Context
) : AliasProvider(TAG) {
    private companion object {
        private const val TAG = "aaid"
    }

    /**
     * The lookup runs on a scheduler, not the constructing thread, so the alias is set or cleared
     * some time after construction.
     */
    init {
        // Looks up the advertising id info, then sets or clears the alias
        SingleFromCallable(Callable { a_2.a(context) })
            .n(Schedulers.c)
            .subscribeBy(
                { throwable ->
                    if (throwable !is IOException && throwable !is h_2) {
                        reportError(throwable)
                    }
                },
                { info ->
                    if (info.b) clearAlias() else setAlias(info.a)
                }
            )
    }
}
