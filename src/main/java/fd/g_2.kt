package fd

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.compose.state.invokeComposable

/** The app's banner composables. */
object g_2 {
    /**
     * A full-width banner: [icon] beside [message] on a rounded [background]. A bit set in [defaults]
     * leaves that parameter at its default: bit 2 no border (else a 1 dp [border]), bit 3 the text's
     * default colour (else [textColor]).
     */
    @JvmStatic fun b(
        icon: Painter,
        background: Long,
        border: Long,
        textColor: Long,
        message: AnnotatedString,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = composer.invokeComposable {
        val shape = RoundedCornerShape(8.dp)
        var modifier = Modifier.fillMaxWidth().background(Color(background.toULong()), shape)
        if (defaults and 4 == 0) {
            modifier = modifier.border(1.dp, Color(border.toULong()), shape)
        }
        Row(modifier = modifier.padding(12.dp), verticalAlignment = Alignment.Top) {
            Image(painter = icon, contentDescription = null, modifier = Modifier.size(20.dp))
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = message, color = if (defaults and 8 != 0) Color.Unspecified else Color(textColor.toULong()))
        }
    }
}
