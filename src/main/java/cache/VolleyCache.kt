/*
 * Holder whose two untyped fields mean different things depending on the constructor used. Its
 * callbacks cast the fields back, so each callback works only on an instance built by the matching
 * constructor and throws ClassCastException otherwise.
 */
package cache

import android.content.Context
import com.google.android.gms.internal.ads.b5_2
import com.google.android.gms.internal.ads.by0
import com.google.android.gms.internal.ads.fq1
import com.google.android.gms.internal.ads.gb1
import com.google.android.gms.internal.ads.h12
import com.google.android.gms.internal.ads.kq1
import com.google.android.gms.internal.ads.ni2
import com.google.android.gms.internal.ads.rf0
import media.MediaTrackItem
import tasks.Task
import tasks.TaskExecutors
import java.io.File
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask

// Shared holder: what context and value contain depends on the constructor used.
class VolleyCache : b5_2, rf0, h12, gb1 {

    var context: Any? = null
    var value: Any? = null

    constructor(context: Context) {
        this.context = context
        value = null
    }

    /**
     * This pairing is what c and e read: they pass value, and in e the error, on to a member of
     * context.
     */
    constructor(kq: kq1, fq: fq1) {
        context = kq
        value = fq
    }

    /**
     * The first argument goes to value and the second to context, the reverse of the order in the
     * constructor above.
     */
    constructor(
            data: Any?,
            Unit: Any?
    ) {
        value = data
        context = Unit
    }

    constructor(item: MediaTrackItem?) {
        value = item?.value
    }

    constructor(task: Task) {
        // The latch is set before the task is submitted, so the submitted work already finds it in
        // this holder.
        context = CountDownLatch(1)
        TaskExecutors.executor().execute(FutureTask(LiveStreamInfo(this, task)))
    }

    /**
     * Sends a map with messageType htmlLoaded and the context map's id entry, which is null when
     * that entry is missing.
     */
    override fun a(z: Boolean) {
        var ad: by0 = value as by0
        var data: Map<String, String> = context as Map<String, String>
        var map: HashMap<String, String?> = HashMap()
        map["messageType"] = "htmlLoaded"
        map["id"] = data["id"]
        ad.b.b(map)
    }

    override fun c(o: Any?) {
        (context as kq1).f.c.u0(value as fq1)
    }

    override fun e(e: Throwable) {
        (context as kq1).f.c.X(value as fq1, e)
    }

    override fun f_6(o: Any?) {
        val ni = o as ni2
    }

    /**
     * The first call builds a volley folder under the Context's cache dir and keeps it in value;
     * this needs the Context constructor.
     */
    override fun zza_2(): File =
            value as File?
            ?: File((context as Context).cacheDir, "volley").also { value = it }

}
