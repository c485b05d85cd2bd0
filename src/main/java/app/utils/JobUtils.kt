package app.utils

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import java.io.File

/**
 * Small parsing and formatting helpers for API values, beside app.util6.JobUtils.
 */
object JobUtils {

    /**
     * Reads an API flag given as text: "true" (any case) or "1" is true, anything else, including
     * the empty string of a missing key, is false.
     */
    @JvmStatic
    fun parseBoolean(value: String?): Boolean {
        if (value == null) {
            return false
        }
        return value.equals("true", ignoreCase = true) || value == "1"
    }

    /**
     * Same reading as [parseBoolean].
     */
    @JvmStatic
    fun toBoolean(value: String?): Boolean = parseBoolean(value)

    /**
     * The file to read for an upload: the absolute form of [file].
     */
    @JvmStatic
    fun getFile(file: File): File = file.absoluteFile

    /**
     * Formats a phone number for display the way the US formats it; null or blank gives "".
     */
    @JvmStatic
    fun formatPhone(phone: String?): String {
        if (phone.isNullOrBlank()) {
            return ""
        }
        return PhoneNumberUtils.formatNumber(phone, "US") ?: phone
    }

    /**
     * Analytics properties naming the job: the job number under "job_number", or no properties
     * when there is no number.
     */
    @JvmStatic
    fun buildEventProperties(jobNumber: String?): Bundle? =
        if (jobNumber == null) null else app.util6.JobUtils.createJobBundle(jobNumber)

    /**
     * Same properties as [buildEventProperties].
     */
    @JvmStatic
    fun eventProperties(jobNumber: String?): Bundle? = buildEventProperties(jobNumber)
}
