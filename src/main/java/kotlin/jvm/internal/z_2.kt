/*
 * Gathers unrelated static helpers on the companion object of z_2. They cover list bounds and
 * argument checks, a small fixed thread pool, child mapping for layout nodes, bridges from
 * coroutine code to RxJava types, and handling of exceptions from undelivered-element handlers.
 * They also build missing-field errors for serialization and convert packed colors. emitNext,
 * emitComplete and emitError must share one AtomicInteger and one error container per observer,
 * because only the thread that moves that counter away from zero calls the observer. The class
 * also implements several interfaces, and five prebuilt instances are published as static fields.
 */
package kotlin.jvm.internal

import android.os.IBinder
import android.os.IInterface
import channels.OverflowPolicy
import collection.ItemVector
import colorspace.Connector
import colorspace.IdentityConnector
import colorspace.RgbSpace
import colorspace.SpaceModel
import colorspace.Spaces
import com.google.android.gms.internal.ads.ar2
import com.google.android.gms.internal.ads.aw1
import com.google.android.gms.internal.ads.ba0
import com.google.android.gms.internal.ads.cc1
import com.google.android.gms.internal.ads.dw0
import com.google.android.gms.internal.ads.dw1
import com.google.android.gms.internal.ads.hs0
import com.google.android.gms.internal.ads.jl1
import com.google.android.gms.internal.ads.k40
import com.google.android.gms.internal.ads.l40
import com.google.android.gms.internal.ads.m40
import com.google.android.gms.internal.ads.ni2
import com.google.android.gms.internal.cast.w1_2
import com.google.android.gms.internal.measurement.k8_2
import com.google.android.gms.internal.measurement.l8_2
import completion.CoroutineSource
import concurrent.CompletableTask
import concurrent.DispatcherExecutor
import concurrent.ExceptionHandlers
import concurrent.ExecutorDispatcher
import concurrent.JobHandle
import concurrent.RootScope
import contexts.EmptyRunContext
import contexts.RunContext
import errors.FieldsMissingException
import flows.ChannelBackedFlow
import graphics.PackedColor
import internals.AliasStorage
import io.reactivex.internal.util.c_2
import io.reactivex.internal.util.f_2
import io.reactivex.plugins.a_2
import io.reactivex.r_2
import io.reactivex.y_2
import layout.Node
import rxbridge.CompletableBody
import rxbridge.ObservableCollector
import scopes.ScopeContext
import serial.Descriptor
import tasks.PoolThreadFactory
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * The overrides are small. Apart from d, which resolves a binder, they cast their argument, throw,
 * return false or build a new aw1.
 */
class z_2() : ba0, hs0, cc1, k8_2, dw1 {
    constructor(variant: Int) : this()

    override fun f_6(value: Any?) {
        (value as jl1).q()
    }

    /**
     * Always throws IllegalStateException through error(). The neighbouring a answers false for
     * every class.
     */
    override fun b(type: Class<*>): l8_2 {
        error("This should never be called.")
    }

    override fun a(type: Class<*>): Boolean {
        return false
    }

    override fun c(value: Any?, arg: ar2) {
        value as ni2
    }

    override fun e(dw: dw0, sequence: CharSequence): Iterator<*> {
        return aw1(dw, sequence)
    }

    override fun d(binder: IBinder?): Any? {
        l40.a
        val creator: m40?
        if (binder == null) {
            creator = null
        } else {
            // queryLocalInterface gives a non-null object only for a binder in this process
            // registered under this descriptor. Such an object is returned directly when it is an
            // m40, and any other binder is wrapped in a new k40.
            val localInterface: IInterface? =
                binder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator")
            if (localInterface is m40) {
                creator = localInterface
            } else {
                creator = k40(binder)
            }
        }
        return creator
    }

    companion object {
        /**
         * These are five separate instances, built with the no-argument constructor when the
         * companion initializes, so they are never identical to each other.
         */
        @JvmField val first: z_2 = z_2()
        @JvmField val second: z_2 = z_2()
        @JvmField val third: z_2 = z_2()
        @JvmField val fourth: z_2 = z_2()
        @JvmField val fifth: z_2 = z_2()

        @JvmStatic
        fun shiftLowBitsUp(value: Long): Long {
            PackedColor.FLAGS
            // Keeps the low 32 bits and moves them into the high half, leaving the low half zero;
            // the sign extension from toLong() is shifted out. For example, 0x1_0000_00FF gives
            // 0xFF_0000_0000.
            return (value and 4294967295L).toInt().toLong() shl 32
        }

        @JvmStatic
        fun checkElementIndex(index: Int, list: List<*>) {
            val size = list.size
            // Valid indexes run from 0 to size - 1, so every index throws for an empty list, and
            // index 3 throws for a list of three.
            if (index < 0 || index >= size)
                throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
        }

        @JvmStatic
        fun checkRangeBounds(fromIndex: Int, toIndex: Int, list: List<*>) {
            val size = list.size
            // Order is checked first, so fromIndex 5 with toIndex 2 raises
            // IllegalArgumentException even on an empty list. Equal indexes pass as an empty
            // range, and toIndex may equal size: (0, 3) on a three-element list passes.
            if (fromIndex > toIndex) throw IllegalArgumentException(
                "Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
            if (fromIndex < 0) throw IndexOutOfBoundsException(
                "fromIndex ($fromIndex) is less than 0.")
            if (toIndex > size) throw IndexOutOfBoundsException(
                "toIndex ($toIndex) is more than than the list size ($size)")
        }

        // Pool of two to four threads, one fewer than the available processors.
        @JvmStatic
        fun newExecutor(factoryFlag: Boolean): ExecutorService {
            val factory = PoolThreadFactory(factoryFlag)
            // The thread count is max(2, min(processors - 1, 4)). Eight processors give 4 threads,
            // four give 3, and a single processor gives 2.
            return Executors.newFixedThreadPool(
                2.coerceAtLeast((Runtime.getRuntime().availableProcessors() - 1)
                    .coerceAtMost(4)),
                factory)
        }

        // Maps each child of the node into the target vector and trims the target to the child count.
        @JvmStatic
        fun mapChildren(node: Node, target: ItemVector<Any?>, transform: Function1<Node, Any?>) {
            val children = node.nodeVector()
            val count = children.count
            // A do-while runs its body before testing, hence this guard. With no children nothing
            // is mapped, and only the trim below runs.
            if (count > 0) {
                val items = children.items
                var index = 0
                do {
                    val child = items[index] as Node
                    // Slots the target already has are overwritten in place, and positions past
                    // its end are appended. Either way, transform runs exactly once per child.
                    if (target.count <= index) {
                        target.append(transform.invoke(child))
                    } else {
                        val mapped = transform.invoke(child)
                        val targetItems = target.items
                        targetItems[index] = mapped
                    }
                } while (++index < count)
            }
            // Drops everything from nodeList().size to the target's end. For example, with 3
            // entries in nodeList() and 5 in the target, the items at 3 and 4 are removed.
            target.removeRange(node.nodeList().size, target.count)
        }

        @JvmStatic
        fun createCompletable(block: CompletableTask, context: ScopeContext): io.reactivex.internal.operators.completable.b_2 {
            val body = CompletableBody(block, null)
            // Any JobHandle element in the context makes require throw IllegalArgumentException,
            // so no completable is built for such a context.
            require(context.get(JobHandle.Key.INSTANCE) == null) {
                "Completable context cannot contain job in it. " +
                        "Its lifecycle should be managed via Disposable handle. Had $context"
            }
            // The body is attached to RootScope with the caller's context through CoroutineSource,
            // and the returned b_2 wraps that source.
            return io.reactivex.internal.operators.completable.b_2(CoroutineSource(RootScope.INSTANCE, context, body))
        }

        @JvmStatic
        fun asFlow(source: r_2<Any?>): ChannelBackedFlow<Any?> {
            val collector = ObservableCollector(source, null)
            return ChannelBackedFlow(collector, EmptyRunContext.INSTANCE, -2, OverflowPolicy.SUSPEND)
        }

        @JvmStatic
        fun callUndeliveredElement(onUndelivered: Function1<Any?, Unit>, element: Any?, context: RunContext) {
            // Passes no earlier exception, so a throwing handler always yields a fresh
            // AliasStorage, which then goes with the context to ExceptionHandlers.handle. A
            // handler that returns normally leaves nothing to report.
            val exception = catchUndeliveredElement(onUndelivered, element, null)
            if (exception != null) ExceptionHandlers.handle(context, exception)
        }

        @JvmStatic
        fun <T : Any?> catchUndeliveredElement(onUndelivered: Function1<T?, Unit>, element: T?, previous: AliasStorage?): AliasStorage? {
            try { onUndelivered.invoke(element) } catch (ex: Throwable) {
                // With no earlier exception, or one whose cause is this very throwable, a new
                // AliasStorage is returned with the element in its message and the throwable as
                // cause.
                if (previous == null || previous.cause == ex) {
                    return AliasStorage("Exception in undelivered element handler for $element", ex)
                }
                // Otherwise the throwable is handed to w1_2.b along with the existing instance,
                // and that same instance is returned so callers can thread it through repeated
                // calls.
                w1_2.b(previous, ex)
            }
            // Also reached when the handler returns normally, giving back previous unchanged,
            // which may be null.
            return previous
        }

        @JvmStatic
        fun checkArgument(message: String, condition: Boolean) {
            if (!condition) throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            // Zero passes; only negative values throw, and the exception carries no message.
            if (value < 0) throw IllegalArgumentException()
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String) {
            if (value == null) throw NullPointerException(message)
        }

        @JvmStatic
        fun asDispatcher(executor: Executor): ExecutorDispatcher {
            if (executor is DispatcherExecutor) {
                val dispatcherExecutor: DispatcherExecutor = executor
            }
            return ExecutorDispatcher(executor)
        }

        @JvmStatic
        fun <T : Any?> fromArray(array: Array<T>): ArrayIterator<T> =
            ArrayIterator(array)

        // Completes or fails the observer unless another emission is still in progress.
        @JvmStatic
        fun emitComplete(observer: y_2<*>, wip: AtomicInteger, errors: c_2) {
            // The increment is never undone here, so after it emitNext's zero check fails and
            // later values are dropped. If emitNext holds the counter at 1, this raises it to 2
            // and delivers nothing, and emitNext, seeing 1 after its decrement, delivers the
            // terminal event itself.
            if (wip.getAndIncrement() == 0) {
                val ex = f_2.b(errors)
                if (ex != null) observer.onError(ex) else observer.onComplete()
            }
        }

        // Records the error; only the first one reaches the observer, later ones go to the global handler.
        @JvmStatic
        fun emitError(observer: y_2<Any?>, error: Throwable, wip: AtomicInteger, errors: c_2) {
            // When f_2.a returns true, the observer receives f_2.b(errors) rather than the
            // argument itself, and only if the counter was zero. As in emitComplete, the increment
            // is not reverted.
            if (f_2.a(errors, error)) {
                if (wip.getAndIncrement() == 0) observer.onError(f_2.b(errors))
            } else a_2.c(error)
        }

        // Emits the value when no other emission is running, then delivers a terminal event that arrived meanwhile.
        @JvmStatic
        fun emitNext(observer: y_2<Any?>, value: Any?, wip: AtomicInteger, errors: c_2) {
            // The plain get() skips the atomic write when another call already holds the counter.
            // In that case the value is dropped, not queued.
            if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
                observer.onNext(value)
                // A non-zero result means emitComplete or emitError ran during onNext and deferred
                // to this thread. For example, the counter goes 1 to 2 during onNext and 2 to 1
                // here, so the stored outcome is delivered and the counter stays at 1, blocking
                // later values.
                if (wip.decrementAndGet() == 0) return
                val ex = f_2.b(errors)
                if (ex != null) observer.onError(ex) else observer.onComplete()
            }
        }

        // Collects the names of required fields whose bits are missing from the seen mask and throws.
        @JvmStatic
        fun throwMissingFields(seenMask: Int, requiredMask: Int, descriptor: Descriptor) {
            val missing = ArrayList<String>()
            // These are the bits set in requiredMask but clear in seenMask. For example, seen
            // 0b0101 and required 0b0111 give 0b0010, so only elementName(1) is collected.
            var missingBits = seenMask.inv() and requiredMask
            // Bit n maps to the descriptor's element n and is checked from 0 to 31, so names are
            // collected in ascending element order.
            for (bit in 0 until 32) {
                if ((missingBits and 1) != 0) {
                    missing.add(descriptor.elementName(bit))
                }
                missingBits = missingBits ushr 1
            }
            val serialName = descriptor.serialName()
            // Exactly one name gives the singular message, and zero or several give the plural
            // list form. There is no early return, so every call throws.
            val message = if (missing.size == 1)
                "Field '${missing[0]}' is required for type with serial name '$serialName', but it was missing"
            else "Fields $missing are required for type with serial name '$serialName', but they were missing"
            throw FieldsMissingException(missing, message, null)
        }

        // Converts a packed color to an 8-bit ARGB int, transforming its components when it is in another space.
        @JvmStatic
        fun toArgbInt(color: Long): Int {
            PackedColor.FLAGS
            // The low six bits of the packed value select the color space as an index from 0 to 63
            // into Spaces.all.
            val space = Spaces.all[(0x3fL and color).toInt()]
            // For an sRGB space the high 32 bits already hold the ARGB int and are returned
            // without conversion.
            if (space.isSrgb()) return (color ushr 32).toInt()
            val components = floatArrayOf(
                PackedColor.red(color),
                PackedColor.green(color),
                PackedColor.blue(color),
                PackedColor.alpha(color)
            )
            val destination = Spaces.srgb
            val connector: Connector
            // The same space gets an identity connector. When both the source and sRGB use the RGB
            // model, the RGB-specific connector is chosen; otherwise the general one is used.
            if (space === destination) {
                connector = IdentityConnector(space)
            } else {
                val rgbModel = SpaceModel.RGB
                connector = if (SpaceModel.matches(space.model, rgbModel) && SpaceModel.matches(destination.model, rgbModel)) {
                    Connector.RgbConnector(space as RgbSpace, destination, 0)
                } else {
                    Connector(space, destination, 0)
                }
            }
            // The result is not captured: the lines below read the converted values back from
            // components, relying on transform to write them in place.
            connector.transform(components)
            // Each channel is scaled by 255 and rounded by adding 0.5 before truncating, so 0.5
            // becomes 128 and 1.0 becomes 255.
            val r = (components[0] * 255.0f + 0.5f).toInt()
            val g = (components[1] * 255.0f + 0.5f).toInt()
            val b = (components[2] * 255.0f + 0.5f).toInt()
            val a = (components[3] * 255.0f + 0.5f).toInt()
            // Packs alpha, red, green and blue from the high byte down, the same ARGB layout
            // returned for sRGB colors above.
            return (a shl 24) or (r shl 16) or (g shl 8) or b
        }
    }
}
