package app.datastore2

/**
 * What a store holds at one time. version grows with each write, so a newer state can be told
 * from an older one.
 */
internal sealed class ScanResult(val version: Int)

/** Nothing read yet. */
internal object InitialState : ScanResult(-1)

/** A value read or written, with its hash at that time. */
internal class ViewState(val value: Any?, val hashCode: Int, version: Int) : ScanResult(version)

/** The last read failed with readException; the next read tries again. */
internal class ClosedState(val readException: Throwable, version: Int) : ScanResult(version)

/** The store is shut down by finalException; no later state replaces this one. */
internal class FailedState(val finalException: Throwable) : ScanResult(Int.MAX_VALUE)
