/*
 * Serializable pair of a process id and a UUID string.
 */
package app.process

import kotlinx.serialization.Serializable

@Serializable
data class ProcessData(val pid: Int, val uuid: String)
