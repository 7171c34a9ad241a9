/*
 * Sealed SDK lifecycle states: three singletons whose toString prints their bare name, and
 * Stopped, which carries the optional error.
 */
package com.welredor.android.metrics

/**
 * Where the SDK is in its life: starting, running, idle between activities, or stopped (with the
 * error that stopped it, if any).
 */
public sealed class SdkState {
    public object Starting : SdkState() {
        override fun toString(): String = "Starting"
    }

    public object Running : SdkState() {
        override fun toString(): String = "Running"
    }

    public object Idle : SdkState() {
        override fun toString(): String = "Idle"
    }

    /**
     * Because Stopped is a data class, two Stopped values are equal when their errors are equal.
     */
    public data class Stopped(val error: Throwable?) : SdkState()
}
