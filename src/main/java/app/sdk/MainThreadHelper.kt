/*
 * Exposes one kd.h0_2 method whose lookup is chosen by kind, plus two static helpers. zza_2 reads
 * kd.a0_2.a, then for kind 4 returns f() of x9_2.b's value as Int, for kind 5 zza() of tb_2.b's
 * value, and for any other kind, including the no-argument default 3, h() of ca_2.b's value.
 */
package app.sdk

import android.os.Looper
import com.google.android.gms.internal.measurement.aa_2
import com.google.android.gms.internal.measurement.ba_2
import com.google.android.gms.internal.measurement.ca_2
import com.google.android.gms.internal.measurement.k9_2
import com.google.android.gms.internal.measurement.t7_2
import com.google.android.gms.internal.measurement.tb_2
import com.google.android.gms.internal.measurement.wb_2
import com.google.android.gms.internal.measurement.x9_2

class MainThreadHelper(val kind: Int) : kd.h0_2 {

    constructor() : this(3)

    override fun zza_2(): Any? {
        return when (kind) {
            4 -> {
                kd.a0_2.a
                (x9_2.b.get() as aa_2).f().toInt()
            }
            5 -> {
                kd.a0_2.a
                (tb_2.b.get() as wb_2).zza()
            }
            else -> {
                kd.a0_2.a
                (ca_2.b.get() as ba_2).h()
            }
        }
    }

    companion object {
        @JvmStatic
        fun isMainThread(): kotlin.Boolean {
            // Compares the calling thread's looper with the main looper; a thread without a looper
            // gets null and returns false.
            return Looper.myLooper() == Looper.getMainLooper()
        }

        // Calls g() on the object stored at the given field offset of target
        @JvmStatic
        fun processField(offset: Long, target: Any?) {
            (k9_2.r(offset, target) as t7_2).g()
        }
    }
}
