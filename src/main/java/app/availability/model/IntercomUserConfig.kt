/*
 * Holds mutable settings for one user: a hash string, name, email, numeric id and two lists.
 * equals compares the six fields one by one, hashCode folds the same fields in the same order
 * through shared hashing helpers, and toString prints them all.
 */
package app.availability.model

import helpers.Format
import app.util.combineHash

class IntercomUserConfig {
  @JvmField
  var intercomUserHash: String? = null
  var fullName: String? = null
  var email: String? = null
  @JvmField
  var userId: Long = 0
  var serviceVerticalList: ArrayList<*>? = null
  var marketCityList: ArrayList<*>? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IntercomUserConfig) return false

    if (intercomUserHash != other.intercomUserHash) return false
    if (fullName != other.fullName) return false
    if (email != other.email) return false
    if (userId != other.userId) return false
    if (serviceVerticalList != other.serviceVerticalList) return false
    return marketCityList == other.marketCityList
  }

  override fun hashCode(): Int {
      // Null name and email are hashed as the empty string, while equals still tells null from
      // empty, so equal objects keep equal hashes; a null hash string or null list adds 0.
      var result = intercomUserHash.hashCode() * 31
      result = combineHash(result, 31, name = fullName.orEmpty())
      result = combineHash(result, 31, name = email.orEmpty())
      result = Format.hashWithLong(result, 31, userId)
      result = (serviceVerticalList.hashCode() + result) * 31
      result = marketCityList.hashCode() + result
      return result
  }

  override fun toString(): String {
    return "IntercomUserConfig(" +
        "intercomUserHash=$intercomUserHash, " +
        "fullName=$fullName, " +
        "email=$email, " +
        "userID=$userId, " +
        "serviceVerticalList=$serviceVerticalList, " +
        "marketCityList=$marketCityList" +
        ")"
  }
}
