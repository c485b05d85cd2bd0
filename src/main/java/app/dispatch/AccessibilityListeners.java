/*
 * Static helpers that register and unregister an accessibility services state listener on a given
 * AccessibilityManager, passing both arguments straight to the platform.
 */
package app.dispatch;

import android.view.accessibility.AccessibilityManager;

public abstract class AccessibilityListeners {
   public static final void addServicesStateListener(AccessibilityManager manager,
         AccessibilityManager.AccessibilityServicesStateChangeListener listener) {
      manager.addAccessibilityServicesStateChangeListener(listener);
   }

   /**
    * Pass the same listener instance that was added, or nothing is removed.
    */
   public static final void removeServicesStateListener(AccessibilityManager manager,
         AccessibilityManager.AccessibilityServicesStateChangeListener listener) {
      manager.removeAccessibilityServicesStateChangeListener(listener);
   }
}
