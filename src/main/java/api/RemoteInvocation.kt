package api

/**
 * A call made on a connected service client; the result or failure is set on the completion
 * source given with it.
 */
interface RemoteInvocation {
    fun accept(client: Any?, completion: Any?)
}
