package comparators

import app.availability.model.ScheduleAvailability

/**
 * Orders the schedule days of the MelriVex screen; [kind] names the list that is sorted (20: the
 * first three days shown, 21: the days after them, 22: days with early timings only, 23: days with
 * early and late timings, 24: days with late timings only). Each list is shown day by day, so each
 * is ordered by its availability date (yyyy-MM-dd, whose text order is the date order).
 */
class ItemComparator(val kind: Int) : Comparator<ScheduleAvailability> {
    override fun compare(first: ScheduleAvailability, second: ScheduleAvailability): Int =
        first.availabilityDate.compareTo(second.availabilityDate)
}
