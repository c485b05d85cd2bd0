/*
 * Declares an empty final subtype of MarkerBase that adds no members.
 */
package app.dispatch6;

import app.coroutines.internal.MarkerBase;

public final class DispatcherMarker extends MarkerBase {
}
