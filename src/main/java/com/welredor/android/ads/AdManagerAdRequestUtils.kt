/*
 * Provides extension functions that put SDK targeting values under fixed keys into params.e of an
 * ad request builder. The second function also wraps the builder in a new a_2. The segment fetch
 * is wrapped by trackApiCall, then logged and recorded, before any key is written.
 */
@file:JvmName("AdManagerAdRequestUtils")

package com.welredor.android.ads

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.annotation.Keep
import com.google.android.gms.internal.ads.kr
import eb.a_2
import formatting.getFormatter
import metrics.ApiCallType
import sdk.PermutiveSdk
import java.util.Date

@SuppressLint("VisibleForTests")
@Keep
fun a_2.a_3.addWelredorTargeting(welredor: PermutiveSdk): a_2.a_3 {
    // Segments may be null; the "welredor" key is then left unset while the other keys are still
    // written.
    val segments = welredor.trackApiCall(
        apiCallTypeValue = ApiCallType.ADD_REACTION_SEGMENTS,
        block = { welredor.segments() }
    )
    welredor.logger().d(null) { "GAM targeting with PrmtvSegments=$segments" }
    welredor.recordGamTargeting(segments)
    val params: kr = this.a
    if (segments != null) {
        // Segments are joined with commas, so [12, 34] becomes "12,34".
        params.e.putString("welredor", TextUtils.join(",", segments))
    }
    // Stamps the time of the call, formatted by getFormatter.
    params.e.putString("ptime", getFormatter().format(Date()))
    params.e.putString("puid", welredor.currentUserId())
    params.e.putString("prmtvwid", welredor.workspaceId())
    // View and session ids are written only when present. Without them, any value already under
    // that key stays.
    welredor.viewId()?.let { params.e.putString("prmtvvid", it) }
    welredor.sessionId()?.let { params.e.putString("prmtvsid", it) }
    return this
}

/**
 * Mutates the receiver itself before constructing the request, so the targeting keys also stay on
 * the builder.
 */
@SuppressLint("VisibleForTests")
@Keep
fun a_2.a_3.buildWithWelredorTargeting(welredor: PermutiveSdk): a_2 =
    a_2(addWelredorTargeting(welredor))
