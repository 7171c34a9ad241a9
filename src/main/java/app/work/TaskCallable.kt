/*
 * Runs one of several unrelated jobs chosen by kind, and each job casts source to the type it
 * expects, so a mismatched source fails with a ClassCastException. Kind 1 reads the stored event
 * row with the highest offline_id and returns its value, or -1 if there is none. Kinds 2 and 3
 * delegate to static helpers on the cast source. Kind 0 takes the next alarm id from the shared id
 * sequence. Every other kind chains auth steps and mappers over stored preferences and returns the
 * combined result.
 */
package app.work

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.appcompat.app.h0_2
import androidx.work.impl.WorkDatabase
import app.metrics.Logger2
import authflow.AuthStep
import eventstore.EventStore
import events.Evento
import it.mediaset.lab.login.kit.LoginKitChainedStep
import it.mediaset.lab.ovp.kit.KitMapper
import it.mediaset.lab.ovp.kit.RTILabOVPKit
import it.mediaset.lab.player.kit.RTILabPlayerKit
import app.reactive.TaggedMapper
import it.mediaset.lab.sdk.internal.auth.EncryptedPrefsProvider
import it.mediaset.lab.sdk.internal.auth.SyntheticUserInfoStore
import mapping.ResultMapper
import java.util.Arrays
import java.util.concurrent.Callable

class TaskCallable(
    val kind: Int,
    val source: Any?
) : Callable<Any?> {

    override fun call(): Any? {
        when (kind) {
            1 -> {
                val h0 = (source as EventStore).dbHelper
                val listaEventi = ArrayList<Evento>()
                var realm: SQLiteDatabase? = null

                var cur: Cursor? = null
                try {
                    // A null database handle skips the query entirely and leads to the -1 result.
                    realm = h0.l()
                    if (realm != null) {
                        // Orders the Event table by offline_id descending with limit 1, so at most
                        // one row is read; the selection comes from h0_2.i() and takes no
                        // arguments.
                        cur = realm.query(
                            "Event",
                            arrayOf("uid", "json_events", "date_update", "offline_id"),
                            h0_2.i(),
                            null,
                            null,
                            null,
                            "offline_id DESC",
                            "1"
                        )
                        try {
                            // An empty cursor leaves the list empty, and a conversion error is
                            // logged while any rows already added are kept.
                            if (cur.moveToFirst()) {
                                /*** Ciclo i risultati.  */
                                do {
                                    listaEventi.add(h0_2.j(cur))
                                } while (cur.moveToNext())
                            }
                        } catch (e: Exception) {
                            Logger2.logException(e)
                        }
                    }
                } catch (e: Exception) {
                    Logger2.logException(e)
                } finally {
                    // Closes the cursor even when the query or the row conversion threw.
                    if (cur != null) {
                        cur!!.close()
                    }
                }

                // With no rows the event is null; otherwise the first row is used, and an error is
                // logged when more than one row was collected.
                val evento = if (listaEventi.size != 0) {
                    if (listaEventi.size != 1) {
                        Logger2.Log2.error(
                            String.format(
                                "More than one event was found for %s with value %s, only first will be returned",
                                Arrays.toString(null as Array<Any?>?),
                                Arrays.toString(null as Array<Any?>?)
                            )
                        )
                    }
                    listaEventi[0]
                } else
                    null
                // An empty result, a failed query and a null value all give -1.
                return evento?.value ?: -1
            }
            2 -> return RTILabOVPKit.loggerDeviceName(source as RTILabOVPKit)
            3 -> {
                val instance = source as RTILabPlayerKit
                return RTILabPlayerKit.updateYospaceActivation(instance)
            }
            // Delegates to IdSequence, so the returned id is the stored value before it advances;
            // for example, a stored 7 returns 7 and stores 8.
            0 -> {
                val helper = source as CallbackAdapter
                val database = helper.target as WorkDatabase
                return IdSequence.getAndIncrementId(database, "next_alarm_manager_id")
            }
            else -> {
                // Reached for every kind other than 0 to 3, such as 4 or -1.
                val instance2 = source as SyntheticUserInfoStore
                val defaultValue = SyntheticUserInfoStore.DEFAULT_VALUE
                // Holding the store's monitor serializes this setup with any other code that locks
                // the same instance.
                synchronized(instance2) {
                    val authStep = AuthStep(2, instance2)
                    val deferred = io.reactivex.internal.operators.single.c_2(authStep)
                    val kitMapper = KitMapper(4)
                    val mapped = io.reactivex.internal.operators.single.v_2(deferred, kitMapper)
                    // Creates the shared provider the first time any caller reaches this point.
                    if (EncryptedPrefsProvider.instance == null) {
                        EncryptedPrefsProvider.instance = EncryptedPrefsProvider()
                    }
                    // Opens the ovp-auth preferences and reads them once through the store; the
                    // chained login step receives the same preferences object.
                    val preferences = EncryptedPrefsProvider.instance.preferences(instance2.context, "ovp-auth")
                    val stored = instance2.read(preferences)
                    val chainedStep = LoginKitChainedStep(1, instance2, preferences)
                    val chained = io.reactivex.internal.operators.single.k_2(stored, chainedStep)
                    val taggedMapper = TaggedMapper(3, instance2)
                    val tagged = io.reactivex.internal.operators.single.y_2(chained, taggedMapper)
                    val resultMapper = ResultMapper(3)
                    val mappedResult = io.reactivex.internal.operators.single.v_2(tagged, resultMapper)
                    val valueFunction = io.reactivex.internal.functions.a_2.t_2(mappedResult)
                    // Combines the first chain, built from the auth step and kit mapper, with a
                    // function that wraps the second chain built from the stored read, and returns
                    // the combined result.
                    return io.reactivex.internal.operators.single.y_2(mapped, valueFunction)
                }
            }
        }
    }
}
