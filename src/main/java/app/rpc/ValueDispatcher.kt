/*
 * Dispatches on the integer type given at construction. As a value source it picks one of three
 * flag readers, and as a gm1 callback it hands that same type to an n70 receiver.
 */
package app.rpc

import android.os.RemoteException
import com.google.android.gms.internal.ads.gm1
import com.google.android.gms.internal.ads.n70
import com.google.android.gms.internal.measurement.aa_2
import com.google.android.gms.internal.measurement.pa_2
import com.google.android.gms.internal.measurement.sa_2
import com.google.android.gms.internal.measurement.x9_2
import measurement.FlagRegistry
import measurement.ValueSource

class ValueDispatcher(val type: Int) : ValueSource, gm1 {
    @Throws(RemoteException::class)
    override fun f_6(o: Any?) {
        // The argument must be a non-null n70, because the !! throws on null before z is called.
        val type = type
        (o as n70?)!!.z(type)
    }

    override fun fetchValue(): Any? {
        // Each case reads the flag list before fetching its value.
        return when (type) {
            // Returns F() from the aa_2 held in x9_2.b.
            7 -> {
                val flags = FlagRegistry.flags
                (x9_2.b.get() as aa_2).F()
            }
            // Reads the same holder as type 7 but returns z() converted to Int.
            8 -> {
                val flags2 = FlagRegistry.flags
                (x9_2.b.get() as aa_2).z().toInt()
            }
            else -> {
                // Every type other than 7 or 8, such as 0, reads from pa_2.b instead.
                val flags3 = FlagRegistry.flags
                (pa_2.b.get() as sa_2).zza()
            }
        }
    }
}
