package app.records;

/**
 * Three values kept together as one shared record; any of them may be null.
 */
public final class Record {
    public final Object first;
    public final Object second;
    public final Object third;

    public Record(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
