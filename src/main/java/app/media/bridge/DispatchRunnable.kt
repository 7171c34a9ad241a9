/*
 * Runs one of four unrelated actions chosen by kind, casting target and argument to the types that
 * action needs. Kind 0 applies a playback update: it subtracts the update's count from the
 * player's pending counter and records flags, and only once the counter reaches zero does it
 * rebuild per-item timelines, derive a position and call v1. Kind 2 wraps its work in two nested
 * guard-and-catch blocks keyed by class, and the last case passes argument to target's a.
 */
package app.media.bridge

import java.util.Arrays

class DispatchRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val player = target as l3.s0_2
                val update = argument as l3.a1_2.d_2
                // F counts outstanding updates; with F = 3 and update.c = 2 it becomes 1, so the
                // block under pendingAcks == 0 is skipped until a later update brings it to 0.
                player.F -= update.c
                val pendingAcks = player.F
                var changed = true
                if (update.d) {
                    player.G = update.e
                    player.H = true
                }
                if (update.f) {
                    player.I = update.g
                }
                if (pendingAcks == 0) {
                    val timeline = update.b.a
                    if (!player.i0.a.x() && timeline.x()) {
                        player.j0 = -1
                        player.k0 = 0L
                    }
                    if (!timeline.x()) {
                        val timelines = Arrays.asList(*(timeline as l3.a2_2).n)
                        // The rebuilt list must match player.n in size, because entry i of
                        // timelines is written into entry i of n.
                        androidx.compose.ui.platform.k0_2.k(timelines.size == player.n.size)
                        for (i in timelines.indices) {
                            (player.n[i] as l3.s0_2.d_2).c = timelines[i] as d3.e1_2
                        }
                    }
                    var positionUs = -9223372036854775807L
                    if (player.H) {
                        // If the period id and requested position equal the player's current ones,
                        // changed turns false and positionUs keeps its initial value.
                        if (update.b.b.equals(player.i0.b) && update.b.d == player.i0.r) {
                            changed = false
                        }
                        if (changed) {
                            if (!timeline.x() && !update.b.b.b()) {
                                val info = update.b
                                val periodId = info.b
                                val requestedPositionUs = info.d
                                val period = player.m
                                timeline.j(periodId.a, period)
                                // The requested position is shifted by the period's e field; a
                                // request of 5000 with e = 1000 gives 6000.
                                positionUs = requestedPositionUs + period.e
                            } else {
                                positionUs = update.b.d
                            }
                        }
                    } else {
                        positionUs = -9223372036854775807L
                        changed = false
                    }
                    // H is cleared before v1 so the next update starts with no pending flag from
                    // this one.
                    player.H = false
                    player.v1(update.b, 1, player.I, changed, player.G, positionUs, -1, false)
                }
            }
            1 -> {
                val listener = target as f4.r_2.a_2
                val format = argument as d3.p1_2
                listener.b.g(format)
            }
            2 -> {
                val applicationId = target as String
                val event = argument as y8.d_2
                // Each step runs only while r9.a_2.b returns false for its class, and any
                // Throwable it raises goes to r9.a_2.a with that class instead of propagating.
                if (!r9.a_2.b(i9.b_2::class.java)) {
                    try {
                        val events = ib.a_2.d(event)
                        if (!r9.a_2.b(i9.d_2::class.java)) {
                            try {
                                i9.d_2.a.b(i9.d_2.a_2.CUSTOM_APP_EVENTS, applicationId, events)
                            } catch (e: Throwable) {
                                r9.a_2.a(i9.d_2::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        r9.a_2.a(i9.b_2::class.java, e)
                    }
                }
            }
            else -> {
                (target as bg.f_2).a(argument as bg.e_2)
            }
        }
    }
}
