package androidx.activity

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.i0_2

import com.google.android.gms.internal.ads.aa0
import com.google.android.gms.internal.ads.iu
import com.google.android.gms.internal.ads.p60
import com.google.android.gms.internal.ads.s5_2
import com.google.android.gms.internal.ads.yt
import com.google.android.gms.internal.cast.q1_2
import com.google.android.gms.internal.cast.r1_2

import builtins.ArrayListSerializer
import builtins.HashMapSerializer
import builtins.HashSetSerializer
import builtins.LinkedHashMapSerializer
import builtins.LinkedHashSetSerializer
import builtins.MapEntrySerializer
import builtins.PairSerializer
import builtins.ReferenceArraySerializer
import builtins.TripleSerializer

import adlogging.AdLog
import adlogging.DebugLoggingUpdater

import collection.MutableVector
import components.ComponentFactory
import concurrent.Segment
import containers.ComponentContainer
import core.FutureLogging
import core.Modifier
import descriptors.Descriptor
import references.Reference
import resolution.ResolutionContext
import resolution.ValueResolver

import it.mediaset.tg5.android.R

import kotlin.reflect.KClass
import kotlin.reflect.KType

import layout.DelegatableNode
import layout.InnerNodeCoordinator
import layout.LayoutNode
import layout.NodeCoordinator
import layout.SemanticsModifierNode

import semantics.AccessibilityAction
import semantics.SemanticsConfiguration
import semantics.SemanticsPropertyKey

import serialization.KSerializer
import serialization.SerializationException
import serialization.lookupSerializer

import session.SessionState

import tv.freewheel.ad.BuildConfig

import units.Density

class c0_2 : ComponentFactory, ValueResolver {

  override fun resolve(descriptor: Descriptor, context: ResolutionContext): Any = Unit

  override fun describe(reference: Reference, context: ResolutionContext): Descriptor? = null

  override fun create(container: ComponentContainer): Any? = null

  companion object {
    @JvmField
    var sessionState: SessionState? = null

    @JvmField
    val instance = c0_2()

    @JvmField
    val secondaryInstance = c0_2()

    @JvmField
    val tertiaryInstance = c0_2()

    @JvmStatic
    fun p60.serializerFor(type: KType): KSerializer<Any> {
      val serializer = lookupSerializer(type, true)
      if (serializer == null) {
        val kClass = s5_2.i(type)
        throw SerializationException(
          "Serializer for class '" + (kClass.simpleName ?: "<local class name not available>") +
            "' is not found.\nPlease ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
        )
      }
      return serializer
    }

    @JvmStatic
    fun p60.serializersFor(
      typeArguments: List<KType>,
      failOnMissingTypeArgSerializer: Boolean
    ): ArrayList<KSerializer<Any>>? {
      val result = ArrayList<KSerializer<Any>>(typeArguments.size)
      if (!failOnMissingTypeArgSerializer) {
        for (it in typeArguments) {
          val serializer = lookupSerializer(it, false) ?: return null
          result.add(serializer)
        }
      } else {
        for (it in typeArguments) {
          result.add(serializerFor(it))
        }
      }
      return result
    }

    /**
     * Stores [onBackPressedDispatcherOwner] as a tag on this [View].
     *
     * @param onBackPressedDispatcherOwner The [OnBackPressedDispatcherOwner] to set
     */
    @JvmStatic
    fun View.setOnBackPressedDispatcherOwner(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
      setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
    }

    @JvmStatic
    fun toIdentityString(obj: Any): String {
      val t = obj.javaClass
      val name = if (t.isAnonymousClass) t.name else t.simpleName
      return String.format("%s@%07x", name, System.identityHashCode(obj))
    }

    /** Refreshes ad debug logging when developer settings are on and logging isn't configured yet. */
    @JvmStatic
    fun updateAdDebugLogging(context: Context) {
      aa0.b
      val debugLoggingFlag = yt.a.d()
      var developerSettingsEnabled = false
      if (debugLoggingFlag) {
        try {
          if (Settings.Global.getInt(context.contentResolver, "development_settings_enabled", 0) != 0) {
            developerSettingsEnabled = true
          }
        } catch (e: Exception) {
          AdLog.logSink
        }
      }
      if (!developerSettingsEnabled) {
        return
      }
      val loggingConfigured = synchronized(aa0.b) { aa0.c }
      if (!loggingConfigured) {
        val future = DebugLoggingUpdater(context).update()
        AdLog.info("Updating ad debug logging enablement.")
        FutureLogging.logOnFailure(future, "AdDebugLogUpdater.updateEnablement")
      }
    }

    @JvmStatic
    fun logDebug(msg: String) {
      if (iu.a.d()) {
        AdLog.debug(msg)
      }
    }

    @JvmStatic
    fun createDensityScale(context: Context): Density {
      return Density(context.resources.displayMetrics.density, context.resources.configuration.fontScale)
    }

    @JvmStatic
    fun addChildNodes(stack: MutableVector<Modifier.Node>, node: Modifier.Node) {
      val children = node.getLayoutNode().children
      val size = children.size
      if (size > 0) {
        var index = size - 1
        var innerArray = children.content
        do {
          val child = innerArray[index] as LayoutNode
          stack.add(child.nodes.head)
        } while (index-- > 0)
      }
    }

    @JvmStatic
    fun clampFloat(a: Float, min: Float, max: Float): Float {
      return if (a < min) min else if (a > max) max else a
    }

    @JvmStatic
    fun clampInt(a: Int, min: Int, max: Int): Int {
      return (if (a < (min)) (min) else if ((a) > max) max else (a))
    }

    /** Combines this node's semantics configuration with that of the next semantics node in its chain. */
    @JvmStatic
    fun SemanticsModifierNode.mergeSemanticsConfiguration(): SemanticsConfiguration {
      val semanticsNode = node.child
      var outerSemanticsNode: SemanticsModifierNode? = null
      if (semanticsNode != null && semanticsNode.aggregateChildKindSet and 8 != 0) {
        var current: Modifier.Node? = semanticsNode
        while (current != null) {
          if (current.kindSet and 8 != 0) {
            outerSemanticsNode = current as? SemanticsModifierNode
            break
          } else
            current = current.child
        }
      }
      val isClearingSemantics = semanticsConfiguration.isClearingSemantics
      if (outerSemanticsNode != null && !isClearingSemantics) {
        val configuration = semanticsConfiguration
        val mergedConfiguration = SemanticsConfiguration().apply {
          isMergingSemanticsOfDescendants = configuration.isMergingSemanticsOfDescendants
          this.isClearingSemantics = configuration.isClearingSemantics
          props.putAll(configuration.props)
          val ancestorMergedSemantics = outerSemanticsNode.mergeSemanticsConfiguration()
          if (ancestorMergedSemantics.isMergingSemanticsOfDescendants) {
            this.isMergingSemanticsOfDescendants = true
          }
          if (ancestorMergedSemantics.isClearingSemantics) {
            this.isClearingSemantics = true
          }
          val ancestorProps = ancestorMergedSemantics.props
          ancestorProps.forEach { (key, value) ->
            if (!this.props.containsKey((key as SemanticsPropertyKey<*>))) {
              this.props[(key)] = value
            } else if (value is AccessibilityAction<*>) {
              val actionValue = this.props[(key)] as AccessibilityAction<*>
              this.props[(key)] =
                AccessibilityAction(actionValue.label ?: value.label, actionValue.action ?: value.action)
            }
          }
        }
        return mergedConfiguration
      } else {
        return semanticsConfiguration
      }
    }

    @JvmStatic
    fun compareLong(lhs: Long, rhs: Long): Int {
      if (lhs < rhs) return -1
      return if (lhs > rhs) 1 else 0
    }

    @JvmStatic
    fun logOmid(str: String) {
      if (BuildConfig.ENABLE_OMID_LOGS) {
        if (TextUtils.isEmpty(str)) {

        }
      }
    }

    @JvmStatic
    fun emptyDisposable(): io.reactivex.disposables.e_2 =
      io.reactivex.disposables.e_2(io.reactivex.internal.functions.a_2.b)

    /**
     * Returns whether both values are null or equal.
     *
     * @param one first value to compare.
     * @param another value to compare with [one].
     */
    @JvmStatic
    fun equalsNullSafe(one: Any?, another: Any?): Boolean =
      if (one == null) another == null else one == another

    /**
     * Division rounding toward negative infinity, for a positive divisor.
     */
    @JvmStatic
    fun floorDivLong(long: Long, divisor: Long): Long {
      return if (long >= 0L) long / divisor else (long + 1L) / divisor - 1L
    }

    /** Builds a `$`-rooted path: indices in brackets for types 1 and 2, dotted names for types 3 to 5. */
    @JvmStatic
    fun buildPathString(size: Int, types: IntArray, names: Array<String?>, location: IntArray): String {
      val result = StringBuilder().apply {
        append('$')
        for (i in 0 until size) {
          when (types[i]) {
            1, 2 -> {
              append('[')
              append(location[i])
              append(']')
            }
            3, 4, 5 -> {
              append('.')
              names[i]?.let { append(it) }
            }
          }
        }
      }
      return result.toString()
    }

    /** Returns the last element of the progression from [first] towards [last] with [step]. */
    @JvmStatic
    fun adjustToStep(first: Int, last: Int, step: Int): Int {
      var result = last
      if (step > 0) {
        if (first < last) {
          val lastMod = (last % step).let { if (it < 0) it + step else it }
          val firstMod = (first % step).let { if (it < 0) it + step else it }
          val difference = ((lastMod - firstMod) % step).let { if (it < 0) it + step else it }
          result -= difference
        }
      } else {
        if (step >= 0) {
          throw IllegalArgumentException("Step is zero.")
        }
        if (first > last) {
          val negatedStep = -step
          val firstMod = (first % negatedStep).let { if (it < 0) it + negatedStep else it }
          val lastMod = (last % negatedStep).let { if (it < 0) it + negatedStep else it }
          val difference = ((firstMod - lastMod) % negatedStep).let { if (it < 0) it + negatedStep else it }
          result += difference
        }
      }
      return result
    }

    @JvmStatic
    fun Any?.requireSegment(): Segment<*>? {
      if (this === r1_2.c)
        throw IllegalStateException("Does not contain segment")
      else
        return this as Segment<*>?
    }

    @JvmStatic
    fun Any?.isPlaceholderSegment(): Boolean = this === r1_2.c

    @JvmStatic
    fun KClass<*>.buildSerializer(
      argSerializers: ArrayList<KSerializer<Any?>>,
      typeParams: () -> Any?
    ): KSerializer<*>? {
      return when (this) {
        Collection::class, List::class, MutableList::class, ArrayList::class -> ArrayListSerializer(argSerializers[0])
        HashSet::class -> HashSetSerializer(argSerializers[0])
        Set::class, MutableSet::class, LinkedHashSet::class -> LinkedHashSetSerializer(argSerializers[0])
        HashMap::class -> HashMapSerializer(argSerializers[0], argSerializers[1])
        Map::class, MutableMap::class, LinkedHashMap::class -> LinkedHashMapSerializer(argSerializers[0], argSerializers[1])
        Map.Entry::class -> MapEntrySerializer(argSerializers[0], argSerializers[1])
        Pair::class -> PairSerializer(argSerializers[0], argSerializers[1])
        Triple::class -> TripleSerializer(argSerializers[0], argSerializers[1], argSerializers[2])
        else -> {
          if (this.java.isArray) {
            ReferenceArraySerializer(typeParams() as KClass<Any>, argSerializers[0])
          } else {
            null
          }
        }
      } ?: i0_2.e(this, *argSerializers.toTypedArray())
    }

    /** Steps into the wrapped coordinator when this node is the coordinator's tail. */
    @JvmStatic
    fun DelegatableNode.requireCoordinator(layer: Int): NodeCoordinator {
      val layerCoordinator = node.coordinator!!
      return if (layerCoordinator.tail === this && q1_2.h(layer))
        layerCoordinator.wrapped!!
      else
        layerCoordinator
    }

    @JvmStatic
    fun DelegatableNode.getLayoutNode(): LayoutNode { return node.coordinator!!.layoutNode }

    @JvmStatic
    fun checkNotNullNamed(value: Any?, name: String) {
      if (value == null) {
        throw NullPointerException(name + " must not be null")
      }
    }

    @JvmStatic
    fun DelegatableNode.getInnerCoordinator(): InnerNodeCoordinator { return getLayoutNode().innerCoordinator!! }

    /**
     * Returns the sum of its arguments,
     * throwing an exception if the result overflows an `Int`.
     */
    @JvmStatic
    fun addIntExact(a: Int, b: Int): Int {
      val result = a + b
      if (a xor result and (b xor result) < 0) {
        throw ArithmeticException("Addition overflows an int: $a + $b")
      }
      return result
    }

    /**
     * Returns the sum of its arguments,
     * throwing an exception if the result overflows an `Long`.
     */
    @JvmStatic
    fun addLongExact(a: Long, b: Long): Long {
      val result = a + b
      if (a xor result and (b xor result) < 0L) {
        throw ArithmeticException("Addition overflows a long: $a + $b")
      }
      return result
    }

    /**
     * Returns the product of its arguments,
     * throwing an exception if the result overflows a `Long`.
     */
    @JvmStatic
    fun multiplyLongExact(x: Int, y: Long): Long {
      if (x == -1) return if (y == Long.MIN_VALUE)
        throw ArithmeticException("Multiplication overflows a long: $y * $x")
      else
        -y
      if (x == 0) return 0
      if (x == 1) return y
      val result = x * y
      if (result / x != y) {
        throw ArithmeticException("Multiplication overflows a long: $y * $x")
      }
      return result
    }

    /**
     * Returns the value of the `long` argument,
     * throwing an exception if the value overflows an `int`.
     */
    @JvmStatic
    fun toIntExact(value: Long): Int {
      if ((value.toInt()).toLong() != value) {
        throw ArithmeticException("Calculation overflows an int: $value")
      }
      return value.toInt()
    }
  }
}
