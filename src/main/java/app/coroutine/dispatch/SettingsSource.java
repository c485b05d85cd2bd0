package app.coroutine.dispatch;

/**
 * The boxed getters can return null where the source holds no value.
 */
public interface SettingsSource {
    public Object loadSettings(vo.c_2 continuation);

    public Boolean isEnabled();

    public Double getSamplingRate();

    public pp.a_2 getSessionData();
}
