package app.ui.screens;

/**
 * Scope interface for composable content blocks.
 */
public interface ScreenScope extends androidx.compose.foundation.layout.BoxScope {
}
