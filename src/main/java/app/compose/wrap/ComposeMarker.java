/*
 * Marker interface that adds nothing beyond BoxScope.
 */
package app.compose.wrap;

public interface ComposeMarker extends androidx.compose.foundation.layout.BoxScope {
}
