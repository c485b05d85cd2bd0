/*
 * Thin static wrappers over Android text-layout, accessibility and back-navigation APIs, each
 * making one platform call or cast.
 */
package app.dispatch;

import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;


public abstract class PlatformCompat {
   public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
      return new LineBreakConfig.Builder();
   }

   public static BoringLayout.Metrics isBoring(CharSequence text, TextPaint paint, TextDirectionHeuristic heuristic) {
      // Uses the overload with useFallbackLineSpacing true and null metrics, so a new Metrics is
      // created; the result is null when the text is not boring.
      return BoringLayout.isBoring(text, paint, heuristic, true, null);
   }

   public static BoringLayout newBoringLayout(
      CharSequence charSequence,
      TextPaint textPaint,
      int width,
      Layout.Alignment alignment,
      BoringLayout.Metrics boringMetrics,
      boolean includePad,
      TextUtils.TruncateAt truncateAt,
      int ellipsizedWidth
   ) {
      // Spacing multiplier 1.0 and extra 0.0 leave line spacing unchanged; the final true turns on
      // fallback line spacing.
      return new BoringLayout(charSequence, textPaint, width, alignment, 1.0f, 0.0f, boringMetrics, includePad, truncateAt, ellipsizedWidth, true);
   }

   public static AccessibilityManager.AccessibilityServicesStateChangeListener asServicesStateChangeListener(Object listener) {
      // Throws ClassCastException when the object is not that platform interface;
      // asOnBackInvokedCallback behaves the same way.
      return (AccessibilityManager.AccessibilityServicesStateChangeListener) listener;
   }

   public static OnBackInvokedCallback asOnBackInvokedCallback(Object callback) {
      return (OnBackInvokedCallback) callback;
   }

   public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
      builder.setLineBreakConfig(lineBreakConfig);
   }

   public static void registerOnBackInvokedCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
      // Priority 1000000 is far above the default of 0, and higher-priority callbacks receive back
      // events first.
      dispatcher.registerOnBackInvokedCallback(1000000, callback);
   }
}
