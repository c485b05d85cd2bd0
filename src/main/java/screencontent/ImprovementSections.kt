package screencontent

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.dispatch.ComposableContentFactory

/**
 * The fixed items of the quote score list, each held once as Compose's composable lambda:
 * the "Quote Score" title with its subtitle (ComposableContentFactory case 10), the "What Needs
 * Improvement" header (case 11) and the closing spacer (case 12).
 */
object ImprovementSections {
    @JvmField
    val HEADER: ComposableLambda = composableLambdaInstance(1406118071, false, ComposableContentFactory(10))

    @JvmField
    val SUMMARY: ComposableLambda = composableLambdaInstance(-1271386410, false, ComposableContentFactory(11))

    @JvmField
    val FOOTER: ComposableLambda = composableLambdaInstance(-1353856311, false, ComposableContentFactory(12))
}
