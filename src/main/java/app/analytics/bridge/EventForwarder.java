/*
 * Forwards each analytics event to one of three targets, chosen by the kind given at construction.
 * Kind 0 checks the event name against the set held in an ActionHandler's owner, renames it
 * through NumberValue.lookup, and sends it under "events" with code 2. Kind 1 drops events with no
 * origin or with a name in EventFilters.excludedNames, and sends the name, timestamp and params
 * with code 3. Any other kind hands the call straight to an EventListener.
 */
package app.analytics.bridge;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.HashSet;

import app.dispatch4.ActionHandler;

import app.location.internal.ItemClickListener;

import com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener;

import analytics.NumberValue;

import app.measurement.proxy.EventListener;

public final class EventForwarder implements analytics.EventListener {

   public EventForwarder(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }
   /**
    * Selects the branch in onEvent; target must be an ActionHandler for 0, an ItemClickListener
    * for 1, otherwise an EventListener, or the cast fails.
    */
   public final int kind;
   public final Object target;
   @Override
   public final void onEvent(long timestampMillis, Bundle params, String origin, String name) {
      Object acksListener = this.target;
      switch (this.kind) {
         case 0:
            if (((HashSet) ((ActionHandler) acksListener).owner).contains(name)) {
               Bundle bundle = new Bundle();
               // When lookup returns null, the original name is sent unchanged.
               String mappedName = NumberValue.lookup(name, NumberValue.keys, NumberValue.values);
               if (mappedName != null) {
                  name = mappedName;
               }

               bundle.putString("events", name);
               ((AnalyticsConnectorListener) ((ActionHandler) acksListener).payload).onMessageTriggered(2, bundle);
            }
            return;
         case 1:
            if (origin != null && !EventFilters.excludedNames.contains(name)) {
               Bundle bundle = new Bundle();
               bundle.putString("name", name);
               bundle.putLong("timestampInMillis", timestampMillis);
               bundle.putBundle("params", params);
               ((AnalyticsConnectorListener) ((ItemClickListener) acksListener).getTarget()).onMessageTriggered(3, bundle);
            }
            return;
         default:
            try {
               ((EventListener) acksListener).onEvent(timestampMillis, params, origin, name);
            } catch (RemoteException remoteException) {
               // Rethrown unchecked because onEvent declares no checked exceptions.
               throw new IllegalStateException(remoteException);
            }
      }
   }
}
