package actions;

/**
 * Action behind a popup's two buttons: positive and negative.
 */
public abstract class ActionTask {
    public abstract void onPositive();

    public abstract void onNegative();
}
