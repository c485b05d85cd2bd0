/*
 * Static helpers sit on the companion of an abstract response callback: overflow-checked integer
 * math, a dependency-cycle check, reuse of a cached layout entry, readers for futures and Bundles,
 * device detection, and lazily created shared executors and dispatchers. The lazy getters share
 * one pattern: an unlocked read of a static instance field, then a lock on the class object and a
 * second check. Concurrent first calls through a getter therefore create one instance.
 * initializeAsync builds its future chain once and keeps it in a shared holder for later callers.
 */
package app.util3

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.chat.ui.ChatComposables
import app.chat.ui.DefaultDispatcher
import app.chat.ui.DefaultExecutor
import app.chat.ui.MainThreadExecutor
import app.chat.ui.SharedPool
import app.dispatch.DeepLinkHolder
import app.dispatch.DispatchToken
import app.location.internal.ItemClickListener
import app.availability.model.InvalidResponse
import app.media5.AnalyticsEvent
import app.tasks2.ListenableFuture
import app.ids.IndexedTask
import app.ids.RectFBoundsMatcher
import app.ui.composables.LineItemCollection
import app.ui.composables.LineItemGroup
import bounds.Boundary
import bounds.FixedBoundary
import bounds.ScaleType
import cache.CachedEntry
import cancellation.CancelSignal
import cancellation.CancelTarget
import cancellation.Cancelable
import cancellation.RecorderSurfaceProvider
import checks.KeyChecks
import com.bumptech.glide.TextFormat
import components.Dependency
import components.DependencyCycleException
import components.GraphNode
import components.NodeKey
import components.PredictScore
import components.QualifiedType
import constants.Constants
import display.DisplayInfo
import display.LayoutDirection
import display.Size2D
import flow.FlowUtils
import futures.ChainedFuture
import futures.Futures
import futures.InitFuture
import futures.Task
import imaging.ImageTransformation
import screen.ScreenState
import screen.standardizedScreenState
import singletons.InitHolder
import singletons.Singletons
import startup.Initializer
import java.math.RoundingMode
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlin.math.abs

/**
 * Subclasses receive an InvalidResponse through handleMessage; neither the class nor its companion
 * holds state.
 */
public abstract class ResponseCallback {
  public abstract fun handleMessage(response: InvalidResponse)

  public companion object {
    // Adds in Long, where two Ints cannot overflow, then checks that narrowing back to Int keeps
    // the value. Example: Int.MAX_VALUE + 1 gives 2147483648L, which narrows to -2147483648, so
    // the call throws ArithmeticException instead of wrapping.
    @JvmStatic
    public fun checkedAdd2(a: Int, b: Int): Int {
      val result: Long = a.toLong() + b
      if (result != result.toInt().toLong()) {
        throw ArithmeticException("overflow: checkedAdd($a, $b)")
      }
      return result.toInt()
    }

    // Only checks that the dependencies form no cycle; it returns nothing and produces no order.
    // Each component becomes one GraphNode, filed under a key for each type it provides. Edges run
    // from a node to the providers of its kind-0 dependencies.
    @JvmStatic
    public fun topologicalSort(components: ArrayList<PredictScore>) {
      val keyToProvider: MutableMap<NodeKey, MutableSet<GraphNode>> = HashMap(components.size)
      for (component in components) {
        val node: GraphNode = GraphNode(component)
        for (provided: QualifiedType<*> in component.provided) {
          // The key's flag separates type-0 components from all others. A type-0 component must be
          // the sole provider of its type, so a second type-0 provider throws. Several
          // non-zero-type providers may share a key.
          val key: NodeKey = NodeKey(provided, component.type != 0)
          if (!keyToProvider.containsKey(key)) {
            keyToProvider[key] = HashSet()
          }
          val providers: MutableSet<GraphNode> = keyToProvider[key]!!
          if (!providers.isEmpty() && component.type == 0) {
            throw IllegalArgumentException("Multiple components provide $provided.")
          }
          providers.add(node)
        }
      }
      for (nodes: MutableSet<GraphNode> in keyToProvider.values) {
        for (node: GraphNode in nodes) {
          for (dependency: Dependency in node.predictScore.dependencies) {
            // The lookup key's flag is set when mode is 2. A dependency whose key no component
            // provides adds no edge and raises no error here.
            if (dependency.kind == 0) {
              val dependencyNodes: MutableSet<GraphNode>? =
                keyToProvider[NodeKey(dependency.type, dependency.mode == 2)]
              if (dependencyNodes != null) {
                for (dependencyNode: GraphNode in dependencyNodes) {
                  node.outgoing.add(dependencyNode)
                  dependencyNode.incoming.add(node)
                }
              }
            }
          }
        }
      }
      val allNodes: MutableSet<GraphNode> = HashSet()
      for (nodes: MutableSet<GraphNode> in keyToProvider.values) {
        allNodes.addAll(nodes)
      }
      var index: Int = 0
      val ready: MutableSet<GraphNode> = HashSet()
      for (node: GraphNode in allNodes) {
        if (node.incoming.isEmpty()) {
          ready.add(node)
        }
      }
      // Repeatedly take nodes without incoming edges; whatever is never taken lies on a cycle.
      while (ready.isNotEmpty()) {
        val node: GraphNode = ready.iterator().next()
        ready.remove(node)
        index++
        for (dependant: GraphNode in node.outgoing) {
          dependant.incoming.remove(node)
          if (dependant.incoming.isEmpty()) {
            ready.add(dependant)
          }
        }
      }
      // index counts removed nodes. When it equals the component count, the method returns
      // normally. Otherwise nodes still holding both incoming and outgoing edges are listed in a
      // DependencyCycleException.
      if (index == components.size) {
        return
      }
      val cyclicDependencies: MutableList<PredictScore> = mutableListOf()
      for (node: GraphNode in allNodes) {
        if (node.incoming.isNotEmpty() && node.outgoing.isNotEmpty()) {
          cyclicDependencies.add(node.predictScore)
        }
      }
      throw DependencyCycleException(
        "Dependency cycle detected: ${cyclicDependencies.toTypedArray().contentToString()}",
      )
    }

    // The unlocked read returns an existing instance cheaply. The second null check inside the
    // lock stops two threads that both saw null from creating two executors.
    @JvmStatic
    public fun getDefaultExecutor(): DefaultExecutor {
      if (DefaultExecutor.instance != null) {
        return DefaultExecutor.instance!!
      }
      synchronized(DefaultExecutor::class.java) {
        if (DefaultExecutor.instance == null) {
          DefaultExecutor.instance = DefaultExecutor(0)
        }
      }
      return DefaultExecutor.instance!!
    }

    // Because mode is fixed to CEILING, the result comes from the CEILING branch: truncated
    // quotient plus one when a remainder exists and the exact quotient is positive. Example: 7 / 2
    // gives div 3, rem 1, signum 1, so 4. -7 / 2 gives div -3, rem -1, signum -1, so -3. A zero
    // divisor throws ArithmeticException.
    @JvmStatic
    public fun divideCeiling(p: Int, q: Int): Int {
      val mode: RoundingMode = RoundingMode.CEILING
      if (q == 0) {
        throw ArithmeticException("/ by zero")
      }
      val div: Int = p / q
      val rem: Int = p - q * div
      if (rem == 0) {
        return div
      }
      // Named infix calls share one precedence and group left to right, so this reads as 1 or ((p
      // xor q) shr 31). The shift gives -1 when p and q differ in sign and 0 otherwise, making
      // signum -1 or 1.
      val signum: Int = 1 or (p xor q shr Int.SIZE_BITS - 1)
      var increment: Boolean
      when (mode) {
        RoundingMode.UNNECESSARY -> {
          FlowUtils.checkNoRounding(rem == 0)
          increment = false
        }

        RoundingMode.DOWN -> increment = false
        RoundingMode.UP -> increment = true
        RoundingMode.CEILING -> increment = signum > 0
        RoundingMode.FLOOR -> increment = signum < 0
        RoundingMode.HALF_DOWN -> {
          val absRem: Int = abs(rem)
          val cmpRemToHalfDivisor: Int = absRem - (abs(q) - absRem)
          if (cmpRemToHalfDivisor == 0) {
            increment = mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN &&
            div and 1 != 0
          } else {
            increment = cmpRemToHalfDivisor > 0
          }
        }

        RoundingMode.HALF_UP -> {
          val absRem: Int = abs(rem)
          val cmpRemToHalfDivisor: Int = absRem - (abs(q) - absRem)
          if (cmpRemToHalfDivisor == 0) {
            increment = mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN &&
            div and 1 != 0
          } else {
            increment = cmpRemToHalfDivisor > 0
          }
        }

        RoundingMode.HALF_EVEN -> {
          val absRem: Int = abs(rem)
          val cmpRemToHalfDivisor: Int = absRem - (abs(q) - absRem)
          if (cmpRemToHalfDivisor == 0) {
            increment = mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN &&
            div and 1 != 0
          } else {
            increment = cmpRemToHalfDivisor > 0
          }
        }

        else -> throw AssertionError()
      }

      return if (increment) div + signum else div
    }

    // On a match, repeated calls with the same inputs return the same object. On a miss, a new
    // entry is built from the standardized screen state and both dimensions of size.
    @JvmStatic
    public fun getOrCreateCachedEntry(
      cachedEntry: CachedEntry?,
      layoutDirection: LayoutDirection,
      screenState: ScreenState,
      size: Size2D,
      transform: ImageTransformation,
    ): CachedEntry {
      // layoutDirection and transform match by identity, the standardized screen state by
      // equality, and the size by both dimensions. The caller's entry is tried before the shared
      // one.
      if (cachedEntry != null && layoutDirection === cachedEntry.layoutDirection &&
      screenState.standardizedScreenState(layoutDirection) == cachedEntry.screenState &&
      size.first == cachedEntry.size.first && size.second == cachedEntry.size.second &&
      transform === cachedEntry.transform) {
        return cachedEntry
      }
      val latest: CachedEntry? = CachedEntry.latest
      if (latest != null && layoutDirection === latest.layoutDirection &&
      screenState.standardizedScreenState(layoutDirection) == latest.screenState &&
      size.first == latest.size.first && size.second == latest.size.second &&
      transform === latest.transform) {
        return latest
      }
      val entry: CachedEntry = CachedEntry(
        layoutDirection,
        screenState.standardizedScreenState(layoutDirection),
        DisplayInfo(size.first, size.second),
        transform,
      )
      // The new entry takes the single shared latest slot, so the next call with identical inputs
      // hits there even if the caller keeps no entry of its own.
      CachedEntry.latest = entry
      return entry
    }

    // The future must already be done, or IllegalStateException is thrown. An interrupt during get
    // is recorded and get is retried. The finally block restores the thread's interrupt flag
    // whether get returned or threw, for example ExecutionException for a failed future.
    @JvmStatic
    @Throws(ExecutionException::class)
    public fun getUninterruptibly(future: Future<*>): Any? {
      if (!future.isDone) {
        throw IllegalStateException(TextFormat.format("Future was expected to be done: %s", future))
      }
      var interrupted: Boolean = false
      try {
        while (true) {
          try {
            return future.get()
          } catch (e: InterruptedException) {
            interrupted = true
          }
        }
      } finally {
        if (interrupted) {
          Thread.currentThread().interrupt()
        }
      }
    }

    // Builds a CancelTarget and a Cancelable that point at each other, then lets the task register
    // its work on the target. The owner starts as the task's class and is replaced by any non-null
    // result of provide.
    @JvmStatic
    public fun runTask(task: RecorderSurfaceProvider): Cancelable {
      val target: CancelTarget = CancelTarget()
      target.signal = CancelSignal()
      val cancelable: Cancelable = Cancelable(target)
      target.cancelable = cancelable
      target.owner = task::class.java

      try {
        val result: Any? = task.provide(target)
        if (result != null) {
          target.owner = result
        }
        return cancelable
      } catch (e: Exception) {
        cancelable.completer.fail(e)
        return cancelable
      }
    }

    // Under holder.lock, the chain is built only when holder.cached is empty. The holder's input
    // is transformed on the default executor, and the result is cached before the post-init
    // listener is attached. The caller gets a non-cancellable view. Later calls reuse
    // holder.cached as stored.
    @JvmStatic
    public fun initializeAsync(applicationContext: Context): InitFuture {
      val holder: InitHolder = Singletons.defaultInstance.holder
      var initFuture: ListenableFuture?
      synchronized(holder.lock) {
        initFuture = holder.cached
        if (initFuture == null) {
          val eventLogger: AnalyticsEvent = AnalyticsEvent(applicationContext, null)
          holder.source = eventLogger.resultSource
          val discovery: ChainedFuture = ChainedFuture.wrap(holder.input)
          val connector: DeepLinkHolder = DeepLinkHolder(3, eventLogger)
          val chained: ChainedFuture =
            Futures.transform(discovery, IndexedTask(2, connector), getDefaultExecutor())
          holder.cached = chained
          val postInitCallback: Initializer =
            Initializer(holder, eventLogger, applicationContext, 7)
          val executor: DefaultExecutor = getDefaultExecutor()
          chained.addListener(Task(0, chained, postInitCallback), executor)
          initFuture = Futures.nonCancellable(chained)
        }
      }
      // Every call, repeat calls included, gets its own final transform on the shared chain. This
      // transform is built outside the lock and runs on the default executor.
      val mapper: DispatchToken = DispatchToken(13)
      val transform: RectFBoundsMatcher = RectFBoundsMatcher(7, mapper)
      val executor: DefaultExecutor = getDefaultExecutor()
      return Futures.transform(initFuture!!, ItemClickListener(9, transform), executor)
    }

    @JvmStatic
    public fun getRequiredInt(bundle: Bundle, key: String?): Int {
      var value: Int = bundle.getInt(key, Int.MIN_VALUE)
      if (value == Int.MIN_VALUE) {
        value = bundle.getInt(key, Int.MAX_VALUE)
        if (value == Int.MAX_VALUE) {
          KeyChecks.requireKey(key)
        }
      }
      return value
    }

    @JvmStatic
    public fun getRequiredBundle(bundle: Bundle, key: String): Bundle {
      // A missing key, a null mapping or a non-Bundle value all read as null here and go to
      // KeyChecks.requireKey.
      return bundle.getBundle(key) ?: KeyChecks.requireKey(key)
    }

    @JvmStatic
    public fun getDefaultDispatcher(): DefaultDispatcher {
      if (DefaultDispatcher.instance != null) {
        return DefaultDispatcher.instance!!
      }
      synchronized(DefaultDispatcher::class.java) {
        if (DefaultDispatcher.instance == null) {
          DefaultDispatcher.instance = DefaultDispatcher()
        }
      }
      return DefaultDispatcher.instance!!
    }

    @JvmStatic
    public fun getSignedConstant(value: Long): Long {
      return if (value < 0) Constants.negativeValue else
      Constants.positiveValue
    }

    @JvmStatic
    public fun getSharedPool(): SharedPool {
      if (SharedPool.instance != null) {
        return SharedPool.instance!!
      }
      synchronized(SharedPool::class.java) {
        if (SharedPool.instance == null) {
          SharedPool.instance = SharedPool(0)
        }
      }
      return SharedPool.instance!!
    }

    @JvmStatic
    public fun hasNullValue(bundle: Bundle, key: String): Boolean {
      return bundle.containsKey(key) && bundle.get(key) == null
    }

    @JvmStatic
    public fun isSpreadtrumOrItelDevice(): Boolean {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
      "Spreadtrum".equals(Build.SOC_MANUFACTURER, ignoreCase = true)) {
        return true
      }
      if (Build.HARDWARE.lowercase(Locale.ROOT).contains("ums")) {
        return true
      }
      if (Build.MANUFACTURER.equals("Itel", ignoreCase = true) ||
      Build.BRAND.equals("Itel", ignoreCase = true)) {
        return Build.HARDWARE.lowercase(Locale.ROOT).contains("sp")
      }
      return false
    }

    @JvmStatic
    public fun log2Ceiling(x: Int): Int {
      val mode: RoundingMode = RoundingMode.CEILING
      // x must be positive. With mode CEILING, the result is 32 minus the leading zeros of x - 1.
      // Example: 8 - 1 = 7 has 29 leading zeros, so the result is 32 - 29 = 3.
      if (x <= 0) {
        throw IllegalArgumentException("x ($x) must be > 0")
      }
      when (mode) {
        RoundingMode.UNNECESSARY -> {
          FlowUtils.checkNoRounding(x > 0 && x and x - 1 == 0)
          return Int.SIZE_BITS - 1 - Integer.numberOfLeadingZeros(x)
        }

        RoundingMode.DOWN -> return Int.SIZE_BITS - 1 - Integer.numberOfLeadingZeros(x)
        RoundingMode.FLOOR -> return Int.SIZE_BITS - 1 - Integer.numberOfLeadingZeros(x)
        RoundingMode.UP -> return Int.SIZE_BITS - Integer.numberOfLeadingZeros(x - 1)
        RoundingMode.CEILING -> return Int.SIZE_BITS - Integer.numberOfLeadingZeros(x - 1)
        RoundingMode.HALF_DOWN -> {
          val leadingZeros: Int = Integer.numberOfLeadingZeros(x)
          // -1257966797 is 0xB504F333, the square root of two scaled by 2^31.
          val cmp: Int = (-1257966797 ushr leadingZeros) - x
          val logFloor: Int = Int.SIZE_BITS - 1 - leadingZeros
          return logFloor + (cmp.inv().inv() ushr Int.SIZE_BITS - 1)
        }

        RoundingMode.HALF_UP -> {
          val leadingZeros: Int = Integer.numberOfLeadingZeros(x)
          val cmp: Int = (-1257966797 ushr leadingZeros) - x
          val logFloor: Int = Int.SIZE_BITS - 1 - leadingZeros
          return logFloor + (cmp.inv().inv() ushr Int.SIZE_BITS - 1)
        }

        RoundingMode.HALF_EVEN -> {
          val leadingZeros: Int = Integer.numberOfLeadingZeros(x)
          val cmp: Int = (-1257966797 ushr leadingZeros) - x
          val logFloor: Int = Int.SIZE_BITS - 1 - leadingZeros
          return logFloor + (cmp.inv().inv() ushr Int.SIZE_BITS - 1)
        }

        else -> throw AssertionError()
      }
    }

    @JvmStatic
    public fun getMainThreadExecutor(): MainThreadExecutor {
      if (ChatComposables.instance != null) {
        return ChatComposables.instance!!
      }
      synchronized(ChatComposables::class.java) {
        if (ChatComposables.instance == null) {
          ChatComposables.instance = MainThreadExecutor(Handler(Looper.getMainLooper()))
        }
      }
      return ChatComposables.instance!!
    }

    @JvmStatic
    public fun resolveBoundary(boundary: Boundary, scaleType: ScaleType): Int {
      if (boundary is FixedBoundary) {
        return boundary.value
      }
      return when (scaleType) {
        ScaleType.MIN -> Int.MIN_VALUE
        ScaleType.MAX -> Int.MAX_VALUE
      }
    }

    @JvmStatic
    public fun computeAverageQuality(value: LineItemCollection): Int {
      if (value.items.isEmpty()) {
        return 0
      }
      var total: Int = 0
      for (item: LineItemGroup in value.items) {
        total += item.quality
      }
      return total / value.items.size + value.offset
    }

    @JvmStatic
    public fun checkElementsNotNull(n: Int, values: Array<out Any?>) {
      for (i in 0 until n) {
        if (values[i] == null) {
          throw NullPointerException("at index $i")
        }
      }
    }
  }
}
