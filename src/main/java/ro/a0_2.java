package ro;

import kotlin.Unit;

/** Unit, as compiled callers name it: {@code a0_2.a} is Unit.INSTANCE, the value a lambda returns. */
public final class a0_2 {

    private a0_2() {
    }

    /** Unit.INSTANCE. */
    public static final Unit a = Unit.INSTANCE;
}
