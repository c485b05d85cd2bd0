package callbacks

/** A callback that takes nothing and gives back a value; a Kotlin function type, so Java types can extend it too. */
interface ActionCallback : () -> Any?
