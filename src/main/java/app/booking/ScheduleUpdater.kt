/*
 * Runs as a callback against a BookingViewModel, and the action value decides what it does. Action
 * 0 only marks submitState as successful. Any other value rebuilds the schedule: it works out a
 * date range from the current time, the quote's done list and viewModel.dayLimit, stores the dates
 * in timingSlots, and refills eventBuffer with one DateTimeInterval per date. For each date,
 * intervals come from the quote's done list or from the flattened jobTimingList of its pending
 * entries, depending on whether the date is today in the job's timezone and whether the job is an
 * emergency.
 */
package app.booking

import api.request.MessageStatus
import app.availability.model.DateTimeInterval
import app.availability.model.TimeInterval
import x7.AudioPlayerController
import app.lambda.ActionCallback
import app.util7.DateFormatter
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

class ScheduleUpdater(val viewModel: BookingViewModel, val action: Int) : ActionCallback<Unit> {
    override fun invoke() {
        when (action) {
            0 -> {
                viewModel.submitState.value.apiState?.value = MessageStatus.SUCCESS
            }
            else -> {
                val tempSelectedJob = viewModel.selectedJob.value
                var start = Date()
                val tempQuote = viewModel.quoteInfo.value
                // Only a present quote with an empty done list moves the start to tomorrow; a null
                // quote or a null done list keeps the start at now.
                if (tempQuote?.done?.isEmpty() == true) {
                    start = Calendar.getInstance().also {
                        it.time = start
                        it.add(Calendar.DATE, 1)
                    }.time
                }
                // Days added to start: an emergency job whose done list is empty or has exactly
                // four entries turns a dayLimit of 1 into 0 and keeps any other value; other
                // emergency jobs add dayLimit. A selected normal job adds dayLimit - 1, and with
                // no job it adds dayLimit. For example, a normal job with a dayLimit of 7 gives an
                // end 6 days after start.
                val endDate = Calendar.getInstance().also {
                                it.time = start
                                it.add(Calendar.DATE, when {
                                    tempSelectedJob?.isEmergency() == true ->
                                        if (tempQuote?.done?.isEmpty() == true || tempQuote?.done?.size == 4) {
                                            if (viewModel.dayLimit == 1) 0  else viewModel.dayLimit
                                        } else viewModel.dayLimit
                                    else -> { tempSelectedJob?.let { viewModel.dayLimit - 1 } ?: viewModel.dayLimit }
                                })
                            }.time

                viewModel.timingSlots = DateFormatter.datesBetween(start, endDate)
                // Cleared first so that the buffer holds only this run's dates, in timingSlots
                // order.
                viewModel.eventBuffer.clear()
                // last() needs datesBetween to return at least one date.
                val lastDate =  viewModel.timingSlots.last()
                viewModel.timingSlots.forEach { date ->
                    val intervals = ArrayList<TimeInterval>()
                    // An emergency job uses done only on today and only when done is non-empty;
                    // otherwise it falls through to the pending timings, even on today.
                    if (tempSelectedJob?.isEmergency() == true) {
                        // Emergency Request
                        if (DateFormatter.isDateToday(date, tempSelectedJob.timezone)
                            && tempQuote?.done.isNullOrEmpty().not()
                            && tempQuote != null
                            && tempQuote.done != null
                        ) {
                            tempQuote.done?.forEach {
                                intervals.add(it)
                            }
                        }
                        else {
                            tempQuote?.pending?.let {
                                val valided = ArrayList<TimeInterval>()
                                it.forEach {
                                    valided.addAll(it.jobTimingList)
                                }
                                valided.forEach {
                                    // On the last date only intervals ending before that date are kept
                                    if (date == lastDate) {
                                        // A null result from parseTimeOnDate also drops the
                                        // interval.
                                        val endDateConverted = AudioPlayerController.parseTimeOnDate(it.endTime, date, ZoneId.systemDefault())
                                        if (endDateConverted == null || !endDateConverted.before(date)) return@forEach
                                    }
                                    intervals.add(it)
                                }
                            }
                        }
                    }
                    else {
                        // Normal Request
                        if (DateFormatter.isDateToday(date, tempSelectedJob?.timezone)) {
                            // A normal job uses done on today even when it is empty, and uses the
                            // pending timings on every other date.
                            tempQuote?.done?.let {
                                intervals.addAll(it)
                            }
                        }
                        else {
                            tempQuote?.pending?.let {
                                it.forEach {
                                    intervals.addAll(it.jobTimingList)
                                }
                            }
                        }
                    }
                    viewModel.eventBuffer.add(
                        DateTimeInterval(
                            date = date,
                            intervalList = intervals
                        )
                    )
                }
            }
        }
    }
}
