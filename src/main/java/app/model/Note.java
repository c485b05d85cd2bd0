package app.model;

import java.util.ArrayList;

public final class Note {

    /**
     * Final, so the list is never replaced, only mutated.
     */
    public final ArrayList items = new ArrayList();

    public String title;

    public String text;
}
