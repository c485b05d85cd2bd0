/*
 * Pairs an int code with a Section, which stays null under the one-argument constructor; visible
 * starts true.
 */
package app.model;

import app.availability.model.Section;

public final class StatusHolder {
    public final int code;
    public Section section;

    public boolean visible = true;

    public StatusHolder(int code, Section section) {
        this.code = code;
        this.section = section;
    }

    public StatusHolder(int code) {
        this.code = code;
    }
}
