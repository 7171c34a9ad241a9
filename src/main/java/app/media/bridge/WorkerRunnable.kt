/*
 * Runs one of five actions chosen by kind. Kind 2 drives a constraint-tracking worker: it reads
 * the delegate class name from input data, creates the delegate, loads its work spec, sets up
 * constraint tracking, and then either returns Retry or starts the delegate. Every early exit
 * completes the worker's future h, and the remaining kinds hand target to external calls.
 */
package app.media.bridge

import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.solraren.android.sdk.fl_2
import com.solraren.android.sdk.vl_2

import it.mediaset.lab.login.kit.RTILabLoginKit
import it.mediaset.lab.player.kit.PlayerKitErrors

class WorkerRunnable(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                PlayerKitErrors.fail(target)
                // fail() never returns normally.
                throw NullPointerException()
            }
            1 -> {
                ((target as r3.n_2.a_2) as r3.l_2.a_2).b()
            }
            2 -> {
                val worker = target as ConstraintTrackingWorker
                // If h already holds a c7.a_2.b_2 value, the worker returns without doing anything
                // further.
                if (worker.h.a is c7.a_2.b_2) {
                    return
                }
                val value = worker.getInputData().a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                val className =
                    if (value is String) {
                        value
                    } else {
                        null
                    }
                r6.j_2.a()
                // A missing, non-String or empty class name completes h with Failure rather than
                // Retry.
                if (className == null || className.length == 0) {
                    worker.h.h(ListenableWorker.Result.Failure())
                    return
                }
                worker.i = worker.getWorkerFactory().a(worker.getApplicationContext(), className, worker.e)
                // The factory can return null for a class it cannot create, which also completes h
                // with Failure.
                if (worker.i == null) {
                    worker.h.h(ListenableWorker.Result.Failure())
                    return
                }
                val workManager = s6.m0_2.e(worker.getApplicationContext())
                val workSpecDao = workManager.c.y()
                val id = worker.getId().toString()
                val workSpec = workSpecDao.u(id)
                if (workSpec == null) {
                    worker.h.h(ListenableWorker.Result.Failure())
                    return
                }
                val trackers = workManager.j
                val constraints = w6.e_2(trackers)
                val dispatcher = workManager.d.a()
                val job = w6.h_2.a(constraints, workSpec, dispatcher, worker)
                worker.h.p(androidx.activity.n_2(3, job), b7.x_2())
                // Unmet constraints give Retry, unlike the setup failures above, which give
                // Failure.
                if (!constraints.a(workSpec)) {
                    worker.h.h(ListenableWorker.Result.Retry())
                    return
                }
                try {
                    val delegate = worker.i!!
                    val future = delegate.startWork()
                    // The delegate's result is handled by t6.d_2 on the background executor once
                    // its future completes.
                    future.p(t6.d_2(1, worker, future), worker.getBackgroundExecutor())
                } catch (e: Throwable) {
                    // If startWork throws, flag g, read under lock f, decides the outcome: true
                    // gives Retry and false gives Failure.
                    synchronized(worker.f) {
                        if (worker.g) {
                            worker.h.h(ListenableWorker.Result.Retry())
                        } else {
                            worker.h.h(ListenableWorker.Result.Failure())
                        }
                    }
                }
            }
            3 -> {
                vl_2.a(target as fl_2)
            }
            else -> {
                RTILabLoginKit.runDeferred(target as RTILabLoginKit)
            }
        }
    }
}
