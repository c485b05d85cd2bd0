/*
 * Immutable group of an index and three attribute slots, each set once by the constructor. Any
 * slot may be null, since nothing here checks them.
 */
package app.availability.model;

public final class Slots {

        public final int index;
        public final ApplianceAttribute first;
        public final ApplianceAttribute second;
        public final ApplianceAttribute third;

        public Slots(final int index, final ApplianceAttribute first, final ApplianceAttribute second,
                     final ApplianceAttribute third) {
            this.index = index;
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }
