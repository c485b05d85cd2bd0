package app.anim.fling;

/**
 * Whether a fling goes ahead: undecided until the first move, then no or yes.
 */
public enum Decision {
    Undecided,
    No,
    Yes
}
