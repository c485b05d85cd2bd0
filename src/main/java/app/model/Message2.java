/*
 * Mutable message record with a type, title, body, key, subtitle, amount and an optional
 * PriceRange target.
 */
package app.model;

import app.availability.model.PriceRange;

public final class Message2 {
    public int type;

    public String title;
    public String body;

    public String key;
    public boolean read;

    public String subtitle;

    public PriceRange target;

    public double amount;

    /**
     * The last argument is stored in read, so passing true creates the message already marked
     * read.
     */
    public Message2(int type, String title, String key, PriceRange target, boolean hasAction) {
        this.type = type;
        this.title = title;
        this.key = key;
        this.target = target;
        this.read = hasAction;
    }

    /**
     * Leaves every field at its default; the other constructors set only the type plus a title or
     * a target.
     */
    public Message2() {
    }

    public Message2(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public Message2(int type, PriceRange target) {
        this.type = type;
        this.target = target;
    }
}
