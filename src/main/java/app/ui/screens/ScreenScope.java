package app.ui.screens;

/**
 * Scope interface for composable content blocks.
 */
public interface ScreenScope extends c2.v_2 {
}
