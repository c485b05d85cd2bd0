/*
 * Declares a settings source with a continuation-based load and nullable getters for its values.
 */
package app.coroutine.dispatch;

public interface SettingsSource {
    public Object loadSettings(kotlin.coroutines.Continuation continuation);

    public Boolean isEnabled();

    public Double getSamplingRate();

    public kotlin.time.Duration getSessionData();
}
