package app.brinodor.listeners

import org.json.JSONArray
import org.json.JSONObject

/**
 * Typed reads of one field of a server JSON object. A key that is absent, or that holds JSON null
 * or a value of another type, reads as null, so callers can fall back with `?:`.
 */
object JsonFields {

    @JvmStatic
    fun getString(key: String, json: JSONObject): String? {
        val value = json.opt(key)
        if (value == null || value == JSONObject.NULL) return null
        return value.toString()
    }

    @JvmStatic
    fun getStringOrNull(key: String, json: JSONObject): String? = getString(key, json)

    @JvmStatic
    fun readString(key: String, json: JSONObject): String? = getString(key, json)

    @JvmStatic
    fun optString(key: String, json: JSONObject): String? = getString(key, json)

    @JvmStatic
    fun stringValue(key: String, json: JSONObject): String? = getString(key, json)

    @JvmStatic
    fun getDouble(key: String, json: JSONObject): Double? =
        when (val value = json.opt(key)) {
            is Number -> value.toDouble()
            is String -> value.toDoubleOrNull()
            else -> null
        }

    @JvmStatic
    fun getInt(key: String, json: JSONObject): Int? =
        when (val value = json.opt(key)) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull()
            else -> null
        }

    @JvmStatic
    fun getIntOrNull(key: String, json: JSONObject): Int? = getInt(key, json)

    @JvmStatic
    fun optInteger(key: String, json: JSONObject): Int? = getInt(key, json)

    @JvmStatic
    fun getLong(key: String, json: JSONObject): Long? =
        when (val value = json.opt(key)) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull()
            else -> null
        }

    @JvmStatic
    fun getLongOrNull(key: String, json: JSONObject): Long? = getLong(key, json)

    @JvmStatic
    fun getBoolean(key: String, json: JSONObject): Boolean? =
        when (val value = json.opt(key)) {
            is Boolean -> value
            is String -> value.toBooleanStrictOrNull()
            else -> null
        }

    @JvmStatic
    fun getBooleanOrNull(key: String, json: JSONObject): Boolean? = getBoolean(key, json)

    @JvmStatic
    fun optBoolean(key: String, json: JSONObject): Boolean? = getBoolean(key, json)

    /** The strings of a JSON array field, or null when the key holds no array. */
    @JvmStatic
    fun getStringList(key: String, json: JSONObject): ArrayList<String>? {
        val array: JSONArray = json.optJSONArray(key) ?: return null
        val list = ArrayList<String>(array.length())
        for (i in 0 until array.length()) {
            if (!array.isNull(i)) {
                list.add(array.opt(i).toString())
            }
        }
        return list
    }
}
