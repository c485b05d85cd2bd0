/*
 * Stateless inline helpers, exposed to Java as the CommonUtils class, that combine hash values,
 * inflate views, build strings and maps, and turn small integer codes into names. Only
 * lookupString touches shared state, through the StringResolver instance.
 */
@file:JvmName("CommonUtils")

package app.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.compose.state.ComposeRuntime
import functions.BinaryFunction
import app.resources.StringResolver
import java.util.HashMap

/**
 * Int.hashCode() is the value itself, so value 3, seed 2, multiplier 5 gives (3+2)*5 = 25;
 * overflow wraps.
 */
inline fun combineHash(value: Int, seed: Int, multiplier: Int): Int =
    (value.hashCode() + seed) * multiplier

/**
 * The type of the third argument picks this overload, which hashes the name instead.
 */
inline fun combineHash(value: Int, seed: Int, name: String): Int =
    (name.hashCode() + value) * seed

/**
 * The parent only supplies the context; the inflation itself uses root and attach.
 */
inline fun inflateView(parent: ViewGroup, layoutRes: Int, root: ViewGroup?, attach: Boolean, name: String): View =
    LayoutInflater.from(parent.context).inflate(layoutRes, root, attach)

inline fun classCastError(o: Any): ClassCastException =
    ClassCastException()

/**
 * The !! throws NullPointerException when the resolver returns null for the id.
 */
inline fun lookupString(id: Int): String =
    StringResolver.getInstance().getString(id)!!

inline fun appendWithValue(value: Int, text: String?, builder: StringBuilder): String =
    builder.append(text).append(value).toString()

inline fun concatLong(value: Long, text: String): String =
    StringBuilder(text).append(value).toString()

inline fun newBuilder(text: String?): StringBuilder =
    StringBuilder().append(text)

inline fun concatPair(first: String?, second: String?): StringBuilder =
    StringBuilder().append(first).append(second)

/**
 * The key is stored before key2, so if the two keys are equal, value2 wins.
 */
inline fun putPair(value: Int, map: HashMap<String, Int>, key: String, value2: Int, key2: String) {
    map.put(key, value)
    map.put(key2, value2)
}

inline fun appendAll(builder: StringBuilder, s: String?, s2: String?, s3: String?, s4: String?) {
    builder.append(s)
    builder.append(s2)
    builder.append(s3)
    builder.append(s4)
}

/**
 * Codes 1 to 9 map to names, and any other code throws NullPointerException.
 */
inline fun anchorName(i: Int): String =
    when (i) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }

/**
 * Codes 1 to 6 map to stage names, and any other code yields the text "null".
 */
inline fun stageName(i: Int): String =
    if (i != 1) {
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i != 5) {
                        if (i == 6) "FINISHED" else "null"
                    } else {
                        "ENCODE"
                    }
                } else {
                    "SOURCE"
                }
            } else {
                "DATA_CACHE"
            }
        } else {
            "RESOURCE_CACHE"
        }
    } else {
        "INITIALIZE"
    }
