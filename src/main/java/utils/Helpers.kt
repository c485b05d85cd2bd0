package utils

import app.availability.model.Job
import app.util6.JobUtils

/** Chat screen helpers. */
object Helpers {
    /** Whether the job is priced by the hour. */
    @JvmStatic fun isHourly(job: Job?): Boolean = JobUtils.isHourlyPriced(job)

    /** A packed text-unit value: the unit type in the high word and the value's float bits in the low word. */
    @JvmStatic fun textUnit(value: Float, unitType: Long): Long = unitType or (value.toRawBits().toLong() and 0xFFFFFFFFL)
}
