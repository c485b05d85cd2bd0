package app.model;

import app.availability.model.SectionItem;

public final class StatusHolder {
    public final int code;
    public SectionItem section;

    public boolean visible = true;

    /**
     * section stays null when built with the code-only constructor; visible starts true either
     * way.
     */
    public StatusHolder(int code, SectionItem section) {
        this.code = code;
        this.section = section;
    }

    public StatusHolder(int code) {
        this.code = code;
    }
}
