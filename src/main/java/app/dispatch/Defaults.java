/*
 * Holds one w1.j1_2 instance, created at class load and shared by every reader.
 */
package app.dispatch;

public abstract class Defaults {
    public static final w1.j1_2 defaultState = new w1.j1_2();
}
