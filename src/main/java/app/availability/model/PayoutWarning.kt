/*
 * Holds a warning's type and message, with equality and hashing over both; PayoutInfo fills it
 * from JSON with empty strings for missing keys.
 */
package app.availability.model

class PayoutWarning {
  var type: String? = null
  var message: String? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PayoutWarning) return false

    if (type != other.type) return false
    return message == other.message
  }

  override fun hashCode(): Int {
    var result = type?.hashCode() ?: 0
    result = 31 * result + (message?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PayoutWarning(type=$type, message=$message)"
  }
}
