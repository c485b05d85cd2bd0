/*
 * Base for components that must be initialized exactly once. initialize runs the subclass hook,
 * then marks the component ready, and the shared context counts constructions and initializations.
 */
package analytics;

public abstract class InitializableComponent extends BaseComponent
{
    public boolean initialized;
    public abstract void onInitialize();

    public InitializableComponent(EventContext context)
    {
        super(context);
        this.context.componentsConstructed++;
    }

    public final void checkInitialized()
    {
        if (!initialized)
        {
            throw new IllegalStateException("Not initialized");
        } else
        {
            return;
        }
    }

    public final void initialize()
    {
        if (initialized)
        {
            throw new IllegalStateException("Can't initialize twice");
        } else
        {
            // The hook runs before the counter and flag change, so if it throws, the component
            // stays uninitialized and initialize can be called again.
            onInitialize();
            context.componentsInitialized++;
            initialized = true;
            return;
        }
    }
}
