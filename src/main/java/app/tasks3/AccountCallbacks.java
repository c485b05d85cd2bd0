package app.tasks3;

/**
 * Marks the account settings screen as a host of the account tasks; their results arrive through
 * ProfileUpdateCallbacks.
 */
public interface AccountCallbacks {
}
