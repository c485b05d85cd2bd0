/*
 * Turns one call from a composer into a single layout node whose content is the wrapped delegate.
 * invoke reads the Composer and the change bits from its two arguments, then picks one of ten
 * private builders by kind. The builders differ only in the modifier and measure policy they
 * prepare. Each one then follows the same fixed sequence: start the node, create or reuse it,
 * write the measure policy, slot table, key hash and modifier, and finally run the delegate as
 * content. When the composer reports nothing to emit, the builder skips to the end of the group
 * instead.
 */
package app.dispatch

import androidx.compose.runtime.Composer
import app.compose.state.ComposeRuntime
import app.compose.wrap.AlignModifier
import app.compose.wrap.MeasurePolicies
import app.compose.wrap.ModifierBuilder
import app.compose.wrap.SizeModifiers
import app.compose.wrap.WeightElement
import app.util.CommonUtils
import functions.BinaryFunction
import app.ui.compose2.ModifierDefaults
import app.ui.compose2.ClockSource

/**
 * Emits a single layout node around [delegate]; [kind] selects the modifier and measure policy.
 */
class RenderAction(
    val kind: Int,
    val delegate: BinaryFunction,
) : BinaryFunction {
  /**
   * p1 must be a Composer and p2 a Number, or the casts throw. p2 is converted with toInt and
   * passed on as the change bits. Kinds 0 to 8 map to fixed builders, and any other value, such as
   * 9 or -1, falls through to invokeRow.
   */
  override fun invoke(p1: Any?, p2: Any?): Any {
    when (kind) {
      0 -> return invokeColumn(p1 as Composer, (p2 as Number).toInt())
      1 -> return invokeRowStretch(p1 as Composer, (p2 as Number).toInt())
      2 -> return invokeWeightSpacer(p1 as Composer, (p2 as Number).toInt())
      3 -> return invokeWeightRow(p1 as Composer, (p2 as Number).toInt())
      4 -> return invokeColumnHeight(p1 as Composer, (p2 as Number).toInt())
      5 -> return invokeRowFillBox(p1 as Composer, (p2 as Number).toInt())
      6 -> return invokeRowFillMax(p1 as Composer, (p2 as Number).toInt())
      7 -> return invokeRowHeightAlignV(p1 as Composer, (p2 as Number).toInt())
      8 -> return invokeColumnAlignV(p1 as Composer, (p2 as Number).toInt())
      else -> return invokeRow(p1 as Composer, (p2 as Number).toInt())
    }
  }

  /**
   * Fallback builder, used for every kind outside 0 to 8. It uses the plain base modifier, default
   * alignment and false as the policy's second argument.
   */
  private fun invokeRow(composer: Composer, changed: Int): Any {
    // Only the low two bits count here. For example, changed = 6 gives 6 and 3 = 2, so defaults is
    // false, while changed = 0, 1 or 3 leaves it true.
    val defaults = (changed and 3) != 2
    val comp = composer as Composer
    // shouldEmit receives bit 0 of changed plus the flag above, so for changed = 2 it gets (0,
    // false).
    if (comp.shouldEmit(changed and 1, defaults)) {
      val policy = MeasurePolicies.policy(LayoutConstants.defaultAlignment, false)
      // h is used twice below: it is compared against the next slot and then passed to
      // applyKeyHash.
      val h = comp.compositeKeyHash.hashCode()
      val s = comp.currentSlotTable()
      // ModifierChains.chain takes the composer along with the modifier, and its result is
      // computed before the node is opened.
      val chained = ModifierChains.chain(comp, Alignment.base)
      ComposeNodes.Companion.javaClass
      val factory = NodeKeys.factory
      // Every updateNode call below comes after startNode and the create-or-reuse choice. New
      // properties must keep that order.
      comp.startNode()
      // While inserting, a fresh node is built from NodeKeys.factory. Otherwise the existing node
      // is reused, and only its properties are written below.
      if (comp.inserting) comp.createNode(factory) else comp.startReuse()
      ComposeRuntime.updateNode(comp, NodeKeys.measurePolicy, policy)
      ComposeRuntime.updateNode(comp, NodeKeys.slotTable, s)
      // The key hash is applied only when inserting, or when the next slot holds a value other
      // than h. An unchanged hash therefore causes no extra write.
      if (comp.inserting || comp.nextSlot() != h) {
        CommonUtils.applyKeyHash(h, comp, h, NodeKeys.keyHash)
      }
      ComposeRuntime.updateNode(comp, NodeKeys.modifier, chained)
      // Content runs last, after the measure policy, slot table, key hash and modifier are set on
      // the node.
      CommonUtils.emitContent(0, delegate, comp, true)
    } else {
      // Nothing is emitted and the delegate is not invoked; the composer moves past this group.
      comp.skipToGroupEnd()
    }
    // Each builder returns Unit, which satisfies invoke's Any result.
    return Unit
  }

  private fun invokeRowStretch(composer: Composer, changed: Int): Any {
    val defaults = (changed and 3) != 2
    val comp = composer as Composer
    if (comp.shouldEmit(changed and 1, defaults)) {
      // The row default is applied to the base modifier first, and stretch alignment is appended
      // after it, so the alignment sits later in the chain.
      val mod = ModifierBuilder.withDefault(Alignment.base, ModifierDefaults.rowDefault)
          .then(AlignModifier(LayoutConstants.stretchAlignment))
      val policy = MeasurePolicies.policy(LayoutConstants.defaultAlignment, false)
      val h = comp.compositeKeyHash.hashCode()
      val s = comp.currentSlotTable()
      val chained = ModifierChains.chain(comp, mod)
      ComposeNodes.Companion.javaClass
      val factory = NodeKeys.factory
      comp.startNode()
      if (comp.inserting) comp.createNode(factory) else comp.startReuse()
      ComposeRuntime.updateNode(comp, NodeKeys.measurePolicy, policy)
      ComposeRuntime.updateNode(comp, NodeKeys.slotTable, s)
      if (comp.inserting || comp.nextSlot() != h) {
        CommonUtils.applyKeyHash(h, comp, h, NodeKeys.keyHash)
      }
      ComposeRuntime.updateNode(comp, NodeKeys.modifier, chained)
      CommonUtils.emitContent(0, delegate, comp, true)
    } else {
      comp.skipToGroupEnd()
    }
    return Unit
  }

  private fun invokeWeightSpacer(composer: Composer, changed: Int): Any {
    val defaults = (changed and 3) != 2
    val comp = composer as Composer
    if (comp.shouldEmit(changed and 1, defaults)) {
      if (!(1.0f > 0.0)) {
        LayoutChecks.fail("invalid weight; must be greater than zero")
      }
      // Kind 2 uses a weight of 1.0 with false as its first flag, wrapped with the spacer default
      // and then the spacer alignment.
      val w = WeightElement(false, 1.0f)
      val mod = ModifierBuilder.withDefault(w, ModifierDefaults.spacerDefault)
          .then(AlignModifier(LayoutConstants.spacerAlignment))
      val policy = MeasurePolicies.policy(LayoutConstants.defaultAlignment, false)
      val h = comp.compositeKeyHash.hashCode()
      val s = comp.currentSlotTable()
      val chained = ModifierChains.chain(comp, mod)
      ComposeNodes.Companion.javaClass
      val factory = NodeKeys.factory
      comp.startNode()
      if (comp.inserting) comp.createNode(factory) else comp.startReuse()
      ComposeRuntime.updateNode(comp, NodeKeys.measurePolicy, policy)
      ComposeRuntime.updateNode(comp, NodeKeys.slotTable, s)
      if (comp.inserting || comp.nextSlot() != h) {
        CommonUtils.applyKeyHash(h, comp, h, NodeKeys.keyHash)
      }
      ComposeRuntime.updateNode(comp, NodeKeys.modifier, chained)
      CommonUtils.emitContent(0, delegate, comp, true)
    } else {
      comp.skipToGroupEnd()
    }
    return Unit
  }

  private fun invokeWeightRow(composer: Composer, changed: Int): Any {
    val defaults = (changed and 3) != 2
    val comp = composer as Composer
    if (comp.shouldEmit(changed and 1, defaults)) {
      if (!(1.0f > 0.0)) {
        LayoutChecks.fail("invalid weight; must be greater than zero")
      }
      // coerceAtMost(Float.MAX_VALUE) leaves 1.0f unchanged. In kind 3 the weight element, built
      // with true as its flag, is the whole modifier, with no default or alignment added.
      val w = WeightElement(true, 1.0f.coerceAtMost(Float.MAX_VALUE))
      val policy = MeasurePolicies.policy(LayoutConstants.defaultAlignment, false)
      val h = comp.compositeKeyHash.hashCode()
      val s = comp.currentSlotTable()
      val chained = ModifierChains.chain(comp, w)
      ComposeNodes.Companion.javaClass
      val factory = NodeKeys.factory
      comp.startNode()
      if (comp.inserting) comp.createNode(factory) else comp.startReuse()
      ComposeRuntime.updateNode(comp, NodeKeys.measurePolicy, policy)
      ComposeRuntime.updateNode(comp, NodeKeys.slotTable, s)
      if (comp.inserting || comp.nextSlot() != h) {
        CommonUtils.applyKeyHash(h, comp, h, NodeKeys.keyHash)
      }
      ComposeRuntime.updateNode(comp, NodeKeys.modifier, chained)
      CommonUtils.emitContent(0, delegate, comp, true)
    } else {
      comp.skipToGroupEnd()
    }
    return Unit
  }

  private fun invokeColumnHeight(composer: Composer, changed: Int): Any {
    val defaults = (changed and 3) != 2
    val comp = composer as Composer
    if (comp.shouldEmit(changed and 1, defaults)) {
      // Kind 4 is the only builder whose policy uses columnAlignment. Its modifier stays the plain
      // base.
      val policy = MeasurePolicies.policy(LayoutConstants.columnAlignment, false)
      val h = comp.compositeKeyHash.hashCode()
      val s = comp.currentSlotTable()
      val chained = ModifierChains.chain(comp, Alignment.base)
      ComposeNodes.Companion.javaClass
      val factory = NodeKeys.factory
      comp.startNode()
      if (comp.inserting) comp.createNode(factory) else comp.startReuse()
      ComposeRuntime.updateNode(comp, NodeKeys.measurePolicy, policy)
      ComposeRuntime.updateNode(comp, NodeKeys.slotTable, s)
      if (comp.inserting || comp.nextSlot() != h) {
        CommonUtils.applyKeyHash(h, comp, h, NodeKeys.keyHash)
      }
      ComposeRuntime.updateNode(comp, NodeKeys.modifier, chained)
      CommonUtils.emitContent(0, delegate, comp, true)
    } else {
      comp.skipToGroupEnd()
    }
    return Unit
  }

  private fun invokeRowFillBox(composer: Composer, changed: Int): Any {
    val defaults = (changed and 3) != 2
    val comp = composer as Composer
    if (comp.shouldEmit(changed and 1, defaults)) {
      // The value from ClockSource is read again on every emitting pass, and TimeParts splits it
      // into the two size arguments for sized. The node's size therefore follows whatever that
      // source returns at that moment.
      val timeText = ClockSource.current()
      val fill = SizeModifiers.fillDefault
      val mod = SizeModifiers.sized(
          TimeParts.first(timeText), TimeParts.second(timeText), Alignment.base)
      // Kind 5 is the only builder whose policy uses boxAlignment.
      val policy = MeasurePolicies.policy(LayoutConstants.boxAlignment, false)
      val h = comp.compositeKeyHash.hashCode()
      val s = comp.currentSlotTable()
      val chained = ModifierChains.chain(comp, mod)
      ComposeNodes.Companion.javaClass
      val factory = NodeKeys.factory
      comp.startNode()
      if (comp.inserting) comp.createNode(factory) else comp.startReuse()
      ComposeRuntime.updateNode(comp, NodeKeys.measurePolicy, policy)
      ComposeRuntime.updateNode(comp, NodeKeys.slotTable, s)
      if (comp.inserting || comp.nextSlot() != h) {
        CommonUtils.applyKeyHash(h, comp, h, NodeKeys.keyHash)
      }
      ComposeRuntime.updateNode(comp, NodeKeys.modifier, chained)
      CommonUtils.emitContent(0, delegate, comp, true)
    } else {
      comp.skipToGroupEnd()
    }
    return Unit
  }

  /**
   * Kinds 6, 7 and 8 build exactly what invokeRow builds. The builders share no code, so a change
   * to one must be made in its own body.
   */
  private fun invokeRowFillMax(composer: Composer, changed: Int): Any {
    val defaults = (changed and 3) != 2
    val comp = composer as Composer
    if (comp.shouldEmit(changed and 1, defaults)) {
      val policy = MeasurePolicies.policy(LayoutConstants.defaultAlignment, false)
      val h = comp.compositeKeyHash.hashCode()
      val s = comp.currentSlotTable()
      val chained = ModifierChains.chain(comp, Alignment.base)
      ComposeNodes.Companion.javaClass
      val factory = NodeKeys.factory
      comp.startNode()
      if (comp.inserting) comp.createNode(factory) else comp.startReuse()
      ComposeRuntime.updateNode(comp, NodeKeys.measurePolicy, policy)
      ComposeRuntime.updateNode(comp, NodeKeys.slotTable, s)
      if (comp.inserting || comp.nextSlot() != h) {
        CommonUtils.applyKeyHash(h, comp, h, NodeKeys.keyHash)
      }
      ComposeRuntime.updateNode(comp, NodeKeys.modifier, chained)
      CommonUtils.emitContent(0, delegate, comp, true)
    } else {
      comp.skipToGroupEnd()
    }
    return Unit
  }

  private fun invokeRowHeightAlignV(composer: Composer, changed: Int): Any {
    val defaults = (changed and 3) != 2
    val comp = composer as Composer
    if (comp.shouldEmit(changed and 1, defaults)) {
      val policy = MeasurePolicies.policy(LayoutConstants.defaultAlignment, false)
      val h = comp.compositeKeyHash.hashCode()
      val s = comp.currentSlotTable()
      val chained = ModifierChains.chain(comp, Alignment.base)
      ComposeNodes.Companion.javaClass
      val factory = NodeKeys.factory
      comp.startNode()
      if (comp.inserting) comp.createNode(factory) else comp.startReuse()
      ComposeRuntime.updateNode(comp, NodeKeys.measurePolicy, policy)
      ComposeRuntime.updateNode(comp, NodeKeys.slotTable, s)
      if (comp.inserting || comp.nextSlot() != h) {
        CommonUtils.applyKeyHash(h, comp, h, NodeKeys.keyHash)
      }
      ComposeRuntime.updateNode(comp, NodeKeys.modifier, chained)
      CommonUtils.emitContent(0, delegate, comp, true)
    } else {
      comp.skipToGroupEnd()
    }
    return Unit
  }

  private fun invokeColumnAlignV(composer: Composer, changed: Int): Any {
    val defaults = (changed and 3) != 2
    val comp = composer as Composer
    if (comp.shouldEmit(changed and 1, defaults)) {
      val policy = MeasurePolicies.policy(LayoutConstants.defaultAlignment, false)
      val h = comp.compositeKeyHash.hashCode()
      val s = comp.currentSlotTable()
      val chained = ModifierChains.chain(comp, Alignment.base)
      ComposeNodes.Companion.javaClass
      val factory = NodeKeys.factory
      comp.startNode()
      if (comp.inserting) comp.createNode(factory) else comp.startReuse()
      ComposeRuntime.updateNode(comp, NodeKeys.measurePolicy, policy)
      ComposeRuntime.updateNode(comp, NodeKeys.slotTable, s)
      if (comp.inserting || comp.nextSlot() != h) {
        CommonUtils.applyKeyHash(h, comp, h, NodeKeys.keyHash)
      }
      ComposeRuntime.updateNode(comp, NodeKeys.modifier, chained)
      CommonUtils.emitContent(0, delegate, comp, true)
    } else {
      comp.skipToGroupEnd()
    }
    return Unit
  }

  private fun invokeColumn(composer: Composer, changed: Int): Any {
    val defaults = (changed and 3) != 2
    val comp = composer as Composer
    if (comp.shouldEmit(changed and 1, defaults)) {
      // Kind 0 adds the test tag "Container" to the base modifier.
      val mod = TestTags.tag(Alignment.base, "Container")
      // This is the only builder that passes true as the policy's second argument; the other nine
      // pass false.
      val policy = MeasurePolicies.policy(LayoutConstants.defaultAlignment, true)
      val h = comp.compositeKeyHash.hashCode()
      val s = comp.currentSlotTable()
      val chained = ModifierChains.chain(comp, mod)
      ComposeNodes.Companion.javaClass
      val factory = NodeKeys.factory
      comp.startNode()
      if (comp.inserting) comp.createNode(factory) else comp.startReuse()
      ComposeRuntime.updateNode(comp, NodeKeys.measurePolicy, policy)
      ComposeRuntime.updateNode(comp, NodeKeys.slotTable, s)
      if (comp.inserting || comp.nextSlot() != h) {
        CommonUtils.applyKeyHash(h, comp, h, NodeKeys.keyHash)
      }
      ComposeRuntime.updateNode(comp, NodeKeys.modifier, chained)
      CommonUtils.emitContent(0, delegate, comp, true)
    } else {
      comp.skipToGroupEnd()
    }
    return Unit
  }
}
