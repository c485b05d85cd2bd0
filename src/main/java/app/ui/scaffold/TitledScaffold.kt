package app.ui.scaffold

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.state.invokeComposable
import app.jobs.bindings.TextStyles
import com.pelnelor.lulaprovider.R

/**
 * A screen under a top bar with [title] and a back button that runs [onBack], as compiled bodies
 * call it (composer, changed flags, defaults mask). The slots are compiled composable bodies
 * (composer, changed flags): [content] fills the body, [belowContent] sits under it, [actions]
 * (null: none) at the end of the top bar and [bottomBar] below everything. [modifier] null is a
 * plain one; while [loading] is true a progress indicator lies over the body.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
fun TitledScaffold(
    modifier: Modifier?,
    title: String,
    onBack: () -> Any?,
    loading: Boolean,
    content: Any,
    actions: Any?,
    belowContent: Any?,
    bottomBar: Any?,
    composer: Composer,
    changed: Int,
    defaults: Int
) = composer.invokeComposable {
    Scaffold(
        modifier = modifier ?: Modifier,
        topBar = {
            TopAppBar(
                title = { Text(text = title, style = TextStyles.mediumHeadlineTextStyle()) },
                navigationIcon = {
                    TextButton(onClick = { onBack() }) {
                        Text(text = stringResource(R.string.back))
                    }
                },
                actions = { (actions as ((Composer, Int) -> Any?)?)?.invoke(currentComposer, 0) }
            )
        },
        bottomBar = { (bottomBar as ((Composer, Int) -> Any?)?)?.invoke(currentComposer, 0) }
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            Column(Modifier.fillMaxSize()) {
                Box(Modifier.fillMaxWidth().weight(1f)) {
                    (content as (Composer, Int) -> Any?)(currentComposer, 0)
                }
                (belowContent as ((Composer, Int) -> Any?)?)?.invoke(currentComposer, 0)
            }
            if (loading) {
                CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
        }
    }
}
