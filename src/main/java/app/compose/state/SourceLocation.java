/*
 * Mutable integer location where Integer.MIN_VALUE marks it as invalid. toString appends "{
 * location = " to the default object text and lets StatusChecker.join finish it.
 */
package app.compose.state;

public final class SourceLocation {
    public int location;

    public SourceLocation(int location) {
        this.location = location;
    }

    public final boolean isValid() {
        return this.location != Integer.MIN_VALUE;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append(super.toString()).append("{ location = ");
        return app.status.StatusChecker.join(this.location, " }", builder);
    }
}
