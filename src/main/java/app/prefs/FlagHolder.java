/*
 * Holds one public mutable boolean, false until set.
 */
package app.prefs;

public final class FlagHolder {

    public boolean value;
}
