package collection;

import app.availability.model.Layout2;

import java.util.ArrayList;

/**
 * The service lines of a job: their title and category, the items, the leading entries
 * (third) and the layouts they are shown with.
 */
public final class ItemSet {
    public Object title;
    public Object category;
    public Object items;
    public Object third;
    public ArrayList<Layout2> layouts = new ArrayList();

    public ItemSet(int capacity) {
        this.items = new ArrayList(capacity);
        this.third = new ArrayList();
    }
}
