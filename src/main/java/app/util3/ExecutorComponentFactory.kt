/*
 * Supplies coroutine dispatchers to a Firebase component container. Each factory looks up the
 * Executor registered under one of four thread-role qualifiers and wraps it with
 * asCoroutineDispatcher. The companion holds one shared factory per role, and its private TYPE
 * constants keep the type codes in line with the branches of create.
 */
package app.util3

import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified as QualifiedType
import com.google.firebase.components.ComponentContainer
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher
import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread as Ui

public class ExecutorComponentFactory(
  public val type: Int,
) : ComponentFactory<Any> {
  override fun create(container: ComponentContainer): Any {
    // Types 0, 1 and 2 pick Background, Lightweight and Blocking. Every other value, 3 included,
    // falls through to the UiThread executor. Each call wraps the executor in a fresh dispatcher.
    return when (type) {
      0 -> (container.get(QualifiedType(Background::class.java, Executor::class.java)) as Executor)
        .asCoroutineDispatcher()
      1 -> (container.get(QualifiedType(Lightweight::class.java, Executor::class.java)) as Executor)
        .asCoroutineDispatcher()
      2 -> (container.get(QualifiedType(Blocking::class.java, Executor::class.java)) as Executor)
        .asCoroutineDispatcher()
      else -> (container.get(QualifiedType(Ui::class.java, Executor::class.java)) as Executor)
        .asCoroutineDispatcher()
    }
  }

  public companion object {
    private const val TYPE_BACKGROUND: Int = 0

    private const val TYPE_LIGHTWEIGHT: Int = 1

    private const val TYPE_BLOCKING: Int = 2

    private const val TYPE_UI: Int = 3

    @JvmField
    public val backgroundExecutorComponent: ExecutorComponentFactory =
      ExecutorComponentFactory(type = TYPE_BACKGROUND)

    @JvmField
    public val lightweightExecutorComponent: ExecutorComponentFactory =
      ExecutorComponentFactory(type = TYPE_LIGHTWEIGHT)

    @JvmField
    public val blockingExecutorComponent: ExecutorComponentFactory =
      ExecutorComponentFactory(type = TYPE_BLOCKING)

    @JvmField
    public val uiExecutorComponent: ExecutorComponentFactory = ExecutorComponentFactory(type =
        TYPE_UI)
  }
}
