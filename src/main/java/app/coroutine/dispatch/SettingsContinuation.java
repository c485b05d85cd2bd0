/*
 * Continuation that holds SessionSettings.loadSettings state across suspensions: a saved local, a
 * lock reference and the resume value.
 */
package app.coroutine.dispatch;

public final class SettingsContinuation
extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SessionSettings owner;
    public Object savedLocal;
    public aq.a_2 lock;
    public Object data;
    public int stateFlags;

    public SettingsContinuation(SessionSettings sessionSettings, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = sessionSettings;
    }

    @Override
	public final Object invokeSuspend(Object result) {
        this.data = result;
        int flags = this.stateFlags;
        int resumedBit = Integer.MIN_VALUE;
        // The sign bit flags a resumption, so loadSettings can tell this re-entry from a fresh
        // call and continue from its saved state.
        this.stateFlags = flags |= resumedBit;
        return this.owner.loadSettings(this);
    }
}
