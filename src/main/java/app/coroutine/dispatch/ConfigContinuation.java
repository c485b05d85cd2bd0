/*
 * Continuation object that carries SettingsPair.load across a suspension and re-enters it with
 * itself when resumed.
 */
package app.coroutine.dispatch;

public final class ConfigContinuation
extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SettingsPair owner2;
    public Object result;
    public int flags;
    public SettingsPair owner;

    public ConfigContinuation(SettingsPair settingsPair, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner2 = settingsPair;
    }

    @Override
	public final Object invokeSuspend(Object result) {
        this.result = result;
        int currentFlags = this.flags;
        int resumedBit = Integer.MIN_VALUE;
        // Setting the sign bit of flags marks this call as a resumption, so load can tell the
        // re-entry from a fresh call that happens to pass this object.
        this.flags = currentFlags |= resumedBit;
        return this.owner2.load(this);
    }
}
