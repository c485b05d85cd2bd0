/*
 * JobDetailViewModel turns the current job into an ordered list of typed JobRequest rows for the
 * job detail screen, and also serves media lookups. buildItems reads the job field and the three
 * photo toggles, clears items and appends rows in display order, so it must run again after the
 * job or any toggle changes. Each row type is chosen from the job's status, pricing, appliance,
 * line item set, invoice and media data, and filterValue turns each line item filter into display
 * text. The two query methods return Room LiveData over DB_MEDIA_UPLOAD_DATA that updates when
 * that table changes. buildFilteredItems runs a blocking media lookup, and fetchMedia fills a
 * LiveData from a background GET request.
 */
package app.booking

import android.app.Application
import android.os.AsyncTask
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.core.AppContext

import api.handlers.JobResponseHandler
import api.handlers.JobsApi

import api.response.MediaIdQuery

import app.api2.ApiClient
import app.api2.ApiRequestTask

import app.availability.model.Job
import app.availability.model.InvoiceItem
import app.availability.model.JobFilter
import app.availability.model.LocationAppliance
import app.availability.model.Payout

import app.collections.CollectionUtils
import dispatch.BackgroundDispatcher
import androidx.lifecycle.LiveData
import app.coroutines.CoroutineLauncher
import app.text.Format
import app.brinodor.listeners.ArrayListSupplier
import app.util6.JobUtils
import app.media2.PendingUploadQuery
import app.media4.MediaViewModel
import app.model.JobRequest
import app.model.Note
import types.RequestStatus as PayoutTone
import app.text.PlaceholderBuilder
import app.status.StatusChecker
import app.resources.StringResolver
import app.util.newBuilder; import app.util.concatPair

import java.util.stream.Collectors

/**
 * Job Detail ViewModel
 */
open class JobDetailViewModel(application: Application) : MediaViewModel(application) {
    /**
     * Source for buildItems and buildFilteredItems; while null, buildItems leaves items empty and
     * buildFilteredItems returns an empty list.
     */
    @JvmField
    var job: Job? = null
    var filterText: String? = null
    /**
     * Cleared and refilled by each buildItems call; the order of rows here is the order they are
     * shown.
     */
    val items = ArrayList<JobRequest?>()
    var isRefreshing: Boolean = false
    var isLoaded: Boolean = false
    /**
     * When true, buildItems adds the job photo grid row (24) under each photo header and marks
     * that header urgent; when false, only the headers appear.
     */
    @JvmField
    var showPhotos = true
    /**
     * Same switch as showPhotos, for the provider before-photos header (22) and its grid row (25).
     */
    @JvmField
    var showProviderBeforePhotos = true
    /**
     * Same switch for the provider photos header (23) and its grid row (26).
     */
    @JvmField
    var showProviderPhotos = true
    var isEditing: Boolean = false
    var hasError: Boolean = false
    var isBusy: Boolean = false
    var isSaved: Boolean = false
    var isExpanded: Boolean = false

    /**
     * Builds an IN clause with one placeholder per id (appendPlaceholders gets ids.size) and wraps
     * it in LiveData from Room's invalidation tracker, so observers get a fresh result whenever
     * DB_MEDIA_UPLOAD_DATA changes; false means the query does not run in a transaction.
     */
    fun queryMediaByUuid(ids: ArrayList<String?>): LiveData<Any?> {
        val repository = mediaRepository
        val database = repository.database
        val str = Format.beginQuery(
            database,
            "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE media_uuid IN ("
        )
        PlaceholderBuilder.appendPlaceholders(ids.size, str)
        str.append(")")
        val sql = str.toString()
        return database.db.invalidationTracker.createLiveData(
            arrayOf("DB_MEDIA_UPLOAD_DATA"), false,
            PendingUploadQuery(sql, ids, database, 1)
        )
    }

    /**
     * Same query as queryMediaByUuid, but it matches on stored_media_id and passes 3 as the last
     * PendingUploadQuery argument.
     */
    fun queryMediaByStoredId(ids: ArrayList<String?>): LiveData<Any?> {
        val repository = mediaRepository
        val database = repository.database
        val str = Format.beginQuery(
            database,
            "SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE stored_media_id IN ("
        )
        PlaceholderBuilder.appendPlaceholders(ids.size, str)
        str.append(")")
        val sql = str.toString()
        return database.db.invalidationTracker.createLiveData(
            arrayOf("DB_MEDIA_UPLOAD_DATA"), false,
            PendingUploadQuery(sql, ids, database, 3)
        )
    }

    /**
     * Returns an empty list when there is no job, no attachments, no filter match or no media
     * found, so callers never get null.
     */
    fun buildFilteredItems(filter: String?): ArrayList<Any?> {
        val result = ArrayList<Any?>()
        val complete = job ?: return result
        val attachments = complete.attachments as ArrayList<Any?>?
        if (attachments == null || attachments.isEmpty()) return result

        // Keeps the attachments that DispatchPredicate accepts for the given filter, then collects
        // them into an ArrayList built by ArrayListSupplier.
        val matches = attachments.stream()
            .filter(DispatchPredicate(0, filter))
            .collect(Collectors.toCollection<Any?, ArrayList<Any?>>(ArrayListSupplier() as java.util.function.Supplier<ArrayList<Any?>>))
        if (matches!!.isEmpty()) return result

        val mediaIds = ArrayList<Any?>()
        // ItemConsumer gets each match along with mediaIds and result; mediaIds is what the
        // following MediaIdQuery is built from.
        matches.forEach(ItemConsumer(0, mediaIds, result))

        val query = MediaIdQuery(mediaRepository, mediaIds, null, 1)
        // runBlocking holds the calling thread until the query finishes on the default background
        // dispatcher, so the method returns only complete results.
        val media = CoroutineLauncher.runBlocking(BackgroundDispatcher.DEFAULT, query) as List<*>?
        if (media == null || media.isEmpty()) return result

        media.forEach(ValueCollector(0, result))
        return result
    }

    // Rebuilds the item list from the current job state.
    fun buildItems() {
        // Cleared before the null check, so a null job leaves an empty list rather than rows from
        // an earlier job.
        items.clear()
        val complete = job ?: return
        var jobNote = complete.jobNote
        // The defaulted note is used only in the paused check below; the raw nullable value still
        // goes to isPausedStatus.
        if (jobNote == null) jobNote = ""


        // Rows 1 and 2 always lead the list whenever a job is present.
        items.add(JobRequest(complete, 1))
        items.add(JobRequest(complete, 2))
        // Row 39 needs a closed job whose status is not hidden and that is not read-only.
        if (complete.isClosed && !JobUtils.isStatusHidden(complete) && !JobUtils.isReadOnly(complete)) {
            items.add(JobRequest(complete, 39))
        }
        if (!JobUtils.isStatusHidden(complete)) {
            val requestStatus = complete.requestStatus
            // Kotlin reads this as (non-null and REQUESTED) or APPROVED; a null status matches
            // neither, so row 38 appears exactly for REQUESTED or APPROVED.
            if (requestStatus != null && requestStatus == PayoutTone.REQUESTED || requestStatus == PayoutTone.APPROVED)
                items.add(JobRequest(complete, 38))
        }
        val pricing = complete.pricing
        if (pricing != null && !JobUtils.isPriceHidden()) {
            var applied: Boolean
            val profile = AppContext.settings
            // A non-zero layoutMode that StatusChecker matches against 4 suppresses every pricing
            // row (35, 36 and 9); a null settings object or mode 0 leaves them on.
            applied = if (profile != null && profile.layoutMode != 0) {
                StatusChecker.matches(profile.layoutMode, 4)
            } else {
                false
            }
            if (!applied){
                var isDisplay: Boolean? = pricing.showPayoutInfo
                // A missing showPayoutInfo counts as true, so row 35 is hidden only by an explicit
                // false.
                if (isDisplay == null || isDisplay)
                    items.add(JobRequest(complete, 35, pricing))


            val payouts = pricing.payouts
            // Only the first payout's status is checked. With no payouts the status is null,
            // "pending" differs from null, and row 36 is added.
            val payoutStatus = if (payouts != null) (CollectionUtils.firstOrNull(payouts) as Payout?)?.payoutStatus else null
            if ("pending" != payoutStatus) {
                items.add(JobRequest(complete, 36, pricing))
            }  else {
                val adjustments = pricing.providerCorrections
                // A pending payout still shows row 36 when provider corrections exist.
                if (adjustments != null && !adjustments.isEmpty()) items.add(JobRequest(complete, 36, pricing))
            }
            // Row 9 closes the pricing group and is added whenever pricing rows are not
            // suppressed.
            items.add(JobRequest(complete, 9))}
        }
        if (complete.isQuoteKickedBack()) {
            items.add(JobRequest(complete, 32))
        }
        // Row 3 needs all three: the note literally equal to "paused", a location, and
        // isPausedStatus agreeing.
        if (jobNote == "paused" && complete.location != null && JobUtils.isPausedStatus(
                complete.jobNote
            )
        ) {
            items.add(JobRequest(complete, 3))
        }
        // Appliance rows appear only when access info is visible, the job is editable and
        // appliance attributes are required.
        if (!JobUtils.hidesAccessInfo(complete) && !JobUtils.isReadOnly(complete) && complete.requiresApplianceAttributes) {
            // HVAC jobs that are not make-ready list each appliance as row 33; all other jobs use
            // row 31 with the same rules.
            if (complete.isHvac() && !complete.isMakeReady) {
                // Jobs whose appliance details are pending show the 29 and 30 rows only when a subcategory key and
                // subcategory details exist, and never list appliances.
                if (complete.isApplianceDetailsPending) {
                    if (!TextUtils.isEmpty(complete.subcategoryKey) && JobUtils.hasSubcategoryDetails(
                            complete
                        )
                    ) {
                        items.add(JobRequest(complete, 29))
                        items.add(JobRequest(complete, 30))
                    }
                } else {
                    items.add(JobRequest(complete, 29))
                    // Each note is cast to LocationAppliance, and its list position goes into
                    // limit so the row knows its index.
                    val appliances = complete.notes
                    if (appliances != null) {
                        for (idx in appliances!!.indices) {
                            val appliance = appliances!![idx] as LocationAppliance
                            val item = JobRequest(33, appliance, complete)
                            item.limit = idx
                            items.add(item)
                        }
                    }
                }
            } else {
                // Same pending and listing rules as the HVAC branch; only the per-appliance row
                // type differs.
                if (complete.isApplianceDetailsPending) {
                    if (!TextUtils.isEmpty(complete.subcategoryKey) && JobUtils.hasSubcategoryDetails(
                            complete
                        )
                    ) {
                        items.add(JobRequest(complete, 29))
                        items.add(JobRequest(complete, 30))
                    }
                } else {
                    items.add(JobRequest(complete, 29))
                    val appliances = complete.notes
                    if (appliances != null) {
                        for (idx in appliances!!.indices) {
                            val appliance = appliances!![idx] as LocationAppliance
                            val item = JobRequest(31, appliance, complete)
                            item.limit = idx
                            items.add(item)
                        }
                    }
                }
            }
        }
        // Row 5 is always added, whether or not a line item set exists.
        items.add(JobRequest(complete, 5))
        val lineItemSet = complete.lineItemSet
        if (lineItemSet != null) {
            val sections = lineItemSet.layouts
            if (sections != null && sections.isNotEmpty()) {
                // Section names are shown only when at least two sections have values
                var hasMultiple = false
                if (sections.size > 1) {
                    // Counting stops at the second section with values. For sections with 2
                    // values, null values and 1 value, the count reaches 2 at the third section
                    // and hasMultiple becomes true.
                    var withValues = 0
                    for (section in sections) {
                        if (section!!.values != null && section.values!!.size > 0) {
                            withValues++
                        }
                        if (withValues > 1) {
                            hasMultiple = true
                            break
                        }
                    }
                }
                // Each section is handled on its own. Because the job-level notes, header rows and
                // row 18 are built inside this loop, every qualifying section emits its own copy
                // of them.
                for (section in sections) {
                    val sectionNotes = ArrayList<Note?>()
                    if (section != null && section.values != null) {
                        // A section without a values list adds no notes.
                        for (index in 0..<section.values!!.size) {
                            val filter = section.values!![index]
                            // Lawn coordinates never become a text note.
                            if ("lawn-area-coordinates" == filter!!.id) {
                                continue
                            }
                            if (JobUtils.hidesAccessInfo(complete)) {
                                // These five access fields are dropped when the job hides access
                                // info.
                                val isAccessField = "apt-suite-unit" == filter.id || "how-to-access-property" == filter.id || "gate-door-code" == filter.id || "specific-access-notes" == filter.id || "pets-info" == filter.id
                                if (isAccessField) continue
                            }
                            var canDisplay = true
                            val rules = filter.items
                            // Visibility rules run in order, and a later match overrides an
                            // earlier one. Each rule looks up the sibling filter whose id equals
                            // rule.key and reads that sibling's required flag as "true" or
                            // "false". If rule.options has that key, the field shows only when the
                            // mapped value is "show". A null rule or key stops the remaining
                            // rules. Example: options {"true":"show","false":"hide"} with a
                            // sibling whose required is false gives "hide", so the field is
                            // skipped.
                            if (rules != null && rules.size > 0) {
                                for (rule in rules) {
                                    if (rule == null || rule.key == null) {
                                        break
                                    }
                                    var target: JobFilter? = null
                                    for (other in section.values!!) {
                                        if (rule.key == other!!.id) {
                                            target = other
                                            break
                                        }
                                    }
                                    if (target != null) {
                                        val checkedKey = target.required.toString()
                                        val mapping = rule.options
                                        if (mapping != null && mapping.containsKey(checkedKey)) canDisplay =
                                            mapping[checkedKey] == "show"
                                    }
                                }
                            }
                            if (canDisplay) {
                                val note = Note()
                                var title: String? = filter.title
                                val titleRules = filter.items
                                if (titleRules != null && titleRules.size > 0) {
                                    // A title rule applies only when its key names a sibling and
                                    // its hint is "change" and label is "title". The sibling's
                                    // value selects an entry in rule.options, and a non-empty
                                    // entry replaces the title, so the last matching rule wins.
                                    for (rule in titleRules) {
                                        var target: JobFilter? = null
                                        for (other in section.values!!) {
                                            val isTitleChange = rule!!.key == other!!.id && rule.hint == "change" && rule.label == "title"
                                            if (isTitleChange) {
                                                target = other
                                                break
                                            }
                                        }
                                        if (target != null) {
                                            val changed = rule!!.options!![target.value]
                                            if (changed != null && changed.isNotEmpty()) {
                                                title = changed
                                            }
                                        }
                                    }
                                }
                                note.title = title
                                // filterValue supplies the display text; notes whose text comes
                                // out empty are dropped later when rows are added.
                                note.text = this.filterValue(filter)
                                sectionNotes.add(note)
                            }
                        }
                    }
                    // Job-level notes; the property info block shows when the section or these notes have content
                    val jobNotes = ArrayList<Note?>()
                    // The service area is shown under the additional notes title and is withheld,
                    // like other access details, when the job hides access info.
                    if (!TextUtils.isEmpty(complete.serviceArea) && !JobUtils.hidesAccessInfo(complete)) {
                        val note = Note()
                        note.title = StringResolver.getInstance()!!.getString(R.string.job_detail_additional_notes)
                        note.text = complete.serviceArea!!
                        jobNotes.add(note)
                    }
                    if (!TextUtils.isEmpty(complete.instructions)) {
                        val note = Note()
                        note.title = StringResolver.getInstance()!!.getString(R.string.job_detail_section_notes_provider)
                        note.text = complete.instructions!!
                        jobNotes.add(note)
                    }
                    // Notes count here even if their text is empty, so the header can appear;
                    // empty-text notes are then skipped in the loops below.
                    if (!sectionNotes.isEmpty() || !jobNotes.isEmpty()) {
                        items.add(JobRequest(complete, StringResolver.getInstance()!!.getString(R.string.job_detail_property_info), 16))
                        // When access info is hidden, row 6 is added after the line item block
                        // instead of here.
                        if (!JobUtils.hidesAccessInfo(complete)) {
                            items.add(JobRequest(complete, 6))
                        }
                        // Section names are shown as row 17 only when the count above found at
                        // least two sections with values.
                        if (hasMultiple) {
                            items.add(
                                JobRequest(
                                    complete,
                                    section!!.name, 17
                                )
                            )
                        }
                        for (note in sectionNotes) {
                            val item = JobRequest(complete, 19)
                            if (!TextUtils.isEmpty(note!!.text)) {
                                item.note = note
                                items.add(item)
                            }
                        }
                        for (note in jobNotes) {
                            val item = JobRequest(complete, 20)
                            if (!TextUtils.isEmpty(note!!.text)) {
                                item.note = note
                                items.add(item)
                            }
                        }
                    }
                    val schedule = complete.visitType
                    // Row 18 carries visitType in coordinates and appears only for paid jobs, once
                    // per section in the layout list.
                    if (schedule != null && complete.isPaid) {
                        val item = JobRequest(complete, 18)
                        item.coordinates = schedule
                        items.add(item)
                    }
                }
            }
        }
        // This is the other placement of row 6, used when access info is hidden; row 7 is added
        // too for recurring jobs.
        if (JobUtils.hidesAccessInfo(complete)) {
            items.add(JobRequest(complete, 6))
        }
        if (JobUtils.hidesAccessInfo(complete) && complete.isRecurring) {
            items.add(JobRequest(complete, 7))
        }
        // Row 8 is always added; photo rows follow it.
        items.add(JobRequest(complete, 8))
        val photoNotes = ArrayList<Note?>()
        val photoSet = complete.lineItemSet
        if (photoSet != null && photoSet.layouts != null) {
            val sections = photoSet.layouts
            var hasMultiple = false
            // A line item set without layouts adds no photo notes. Two sections with photos
            // turn on per-section titles.
            if (sections!!.size > 1) {
                var withPhotos = 0
                for (section in sections) {
                    if (section!!.ranges != null && section.ranges!!.size > 0) {
                        withPhotos++
                    }
                    // Same as the values count above: the second section with ranges turns on
                    // titles and ends the scan.
                    if (withPhotos >= 2) {
                        hasMultiple = true
                        break
                    }
                }
            }
            for (section in sections) {
                val ranges = section!!.ranges
                // One photo note per section with ranges, holding a copy of those ranges and
                // titled only when titles are on.
                if (ranges != null && ranges!!.size > 0) {
                    val note = Note()
                    if (hasMultiple) {
                        note.title = section.name
                    }
                    note.items.clear()
                    note.items.addAll(ranges!!)
                    photoNotes.add(note)
                }
            }
        }
        if (!photoNotes.isEmpty()) {
            for (note in photoNotes) {
                val media = note!!.items
                // Every collected note has ranges, so each gets header row 21, whose text is the
                // photos title followed by the count, e.g. " (3)" for three ranges.
                if (media != null && !media.isEmpty()) {
                    val header = StringResolver.getInstance()!!
                        .getString(R.string.job_detail_photos_title) + " (" + note.items.size + ")"
                    val item = JobRequest(complete, header, 21)
                    item.urgent = showPhotos
                    items.add(item)
                }
                if (showPhotos) {
                    val item = JobRequest(complete, 24)
                    item.note = note
                    items.add(item)
                }
            }
        }
        // Rows 37 and 4 are always added before services and charges.
        items.add(JobRequest(complete, 37))
        items.add(JobRequest(complete, 4))
        val groups = complete.lineItemGroups
        // Only invoice items whose type slug is "quote-item" are listed. Header row 10 is added
        // once before the first one, and rank counts 1, 2, 3… across all groups, not per group.
        if (!groups.isEmpty()) {
            var hasServicesHeader = false
            var serviceIndex = 1
            for (entry in groups.entries) {
                if (entry!!.value != null) {
                    val groupItems = entry!!.value as ArrayList<InvoiceItem>?
                    for (invoiceItem in groupItems!!) {
                        if ("quote-item" == invoiceItem!!.itemType!!.slug) {
                            if (!hasServicesHeader) {
                                items.add(
                                    JobRequest(
                                        complete, StringResolver.getInstance()!!.getString(
                                            R.string.job_detail_services
                                        ), 10
                                    )
                                )
                                hasServicesHeader = true
                            }
                            val item = JobRequest(complete, invoiceItem!!, 12)
                            item.locked = true
                            item.rank = serviceIndex
                            item.sent = false
                            items.add(item)
                            serviceIndex++
                        }
                    }
                }
            }
        }
        val invoiceNumber = complete.invoiceNumber
        // trim with it <= ' ' removes spaces and control characters, so a blank invoice number
        // adds no row 34.
        if (invoiceNumber != null && invoiceNumber!!.trim { it <= ' ' }.isNotEmpty()) {
            items.add(JobRequest(complete, 34))
        }
        val addn = complete.additionalCharges
        // Header row 14 is added whenever the map has entries, even if every group is empty. Each
        // non-empty group then adds row 15 from its first item, followed by row 13 for every item
        // priced above zero, the first item included.
        if (!addn.isEmpty()) {
            items.add(
                JobRequest(
                    complete, StringResolver.getInstance()!!.getString(
                        R.string.job_detail_addn_items_title
                    ), 14
                )
            )
            for (entry in addn.entries) {
                if (entry!!.value != null) {
                    val add = entry!!.value as ArrayList<InvoiceItem?>?
                    if (!add!!.isEmpty()) {
                        val first = add!![0]
                        items.add(JobRequest(complete, first!!, 15))
                        for (invoiceItem in add!!) {
                            if (invoiceItem!!.price > 0) {
                                val item = JobRequest(complete, invoiceItem!!, 13)
                                item.sent = true
                                items.add(item)
                            }
                        }
                    }
                }
            }
        }

        val beforeNote = complete.providerBeforeJobMedia
        val beforeMedia = beforeNote.items
        // Before-photos header row 22 shows the count and is marked with showProviderBeforePhotos;
        // grid row 25 follows only when that flag is on.
        if (beforeMedia != null && !beforeMedia.isEmpty()) {
            val header = StringResolver.getInstance()!!
                .getString(R.string.job_detail_provider_before_photos_title) + " (" + beforeMedia.size + ")"
            val headerItem = JobRequest(complete, header, 22)
            headerItem.urgent = showProviderBeforePhotos
            items.add(headerItem)
            if (showProviderBeforePhotos) {
                val item = JobRequest(complete, 25)
                item.note = beforeNote
                items.add(item)
            }
        }
        val providerNote = complete.providerJobMedia
        val providerMedia = providerNote.items
        // Same pattern for provider photos: header row 23 with count, then grid row 26 when
        // showProviderPhotos is true.
        if (providerMedia != null && !providerMedia.isEmpty()) {
            val header = StringResolver.getInstance()!!
                .getString(R.string.job_detail_provider_photos_title) + " (" + providerMedia.size + ")"
            val headerItem = JobRequest(complete, header, 23)
            headerItem.urgent = showProviderPhotos
            items.add(headerItem)
            if (showProviderPhotos) {
                val item = JobRequest(complete, 26)
                item.note = providerNote
                items.add(item)
            }
        }
        // Row 28 is added when the job is still editable (not read-only, not completed, access
        // visible), or when it is not yet invoiced, or not yet reviewed. Its type is set through
        // the property because it uses the no-argument constructor.
        if ((!JobUtils.isReadOnly(complete) && !JobUtils.isCompleted(complete) && !JobUtils.hidesAccessInfo(
                complete
            )) || !JobUtils.isInvoiced(complete) || !JobUtils.isReviewed(complete)
        ) {
            val item = JobRequest()
            item.type = 28
            items.add(item)
        }
    }

    // Render a filter's user-selected value(s) as a human-readable string.
    // Handles boolean, checkbox (selected keys mapped to option labels), radio and plain/sqft/map-lookup fallbacks.
    private fun filterValue(f: JobFilter?): String? {
        // Starts as an empty string, which is both the checkbox join seed and the result for a
        // checkbox with no options or params.
        var filterValue: String? = ""
        if (f!!.kind == "boolean") {
            // Boolean fields show "Yes" or "No" from the required flag, not from value.
            filterValue = if (f.required) "Yes" else "No"
        } else if (f.kind == "checkbox") {
            val selected = f.options
            val options = f.params
            if (selected == null || options == null) {
                return ""
            } else {
                // Selected keys keep their order and are mapped to labels joined by ", ", and keys
                // without a label are skipped. Example: selected [a, c] with params {a: Lawn, b:
                // Hedge, c: Trees} gives "Lawn, Trees".
                for (selectedKey in selected) {
                    for (entry in options.entries) {
                        if (entry!!.key == selectedKey) {
                            filterValue = if (filterValue!!.isEmpty()) newBuilder(filterValue)!!
                                .append(entry!!.value).toString() else concatPair(filterValue, ", ")!!
                                .append(entry!!.value).toString()
                            break
                        }
                    }
                }
            }
        } else if (f.kind == "radio") {
            // A radio field shows the label for its value, or the raw value if no param key
            // matches.
            filterValue = f.value
            val options = f.params
            if (options != null && options.size > 0) {
                for (entry in options.entries) {
                    if (entry!!.key == filterValue) {
                        filterValue = entry!!.value
                        break
                    }
                }
            }
        } else {
            try {
                if ("lawn-area-sqft" == f.id) {
                    // The square footage is parsed as a double and truncated, so "1250.7" becomes
                    // "1250 sqft"; a NumberFormatException falls to the catch and yields "".
                    return java.lang.Double.parseDouble(f.value).toInt().toString() + " sqft"
                } else {
                    var s1 = f.value
                    val options = f.params
                    // Other fields map their value through params when params exist; otherwise the
                    // first letter is capitalized, so "weekly" becomes "Weekly".
                    if (options != null && options.size > 0) {
                        for (entry in options.entries) {
                            if (entry!!.key == s1) {
                                s1 = entry!!.value
                                break
                            }
                        }
                    } else if (s1!!.isNotEmpty()) {
                        s1 =
                            s1[0].uppercaseChar().toString() + s1.substring(1)
                    }
                    return s1
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                filterValue = ""
            }

        }
        return filterValue
    }

    companion object {
        @JvmStatic
        fun fetchMedia(url: String?, job: Job?): MutableLiveData<Any?> {
            val jobsApi = JobsApi(2)
            val liveData = MutableLiveData<Any?>()
            val request = ApiClient(url, "GET")
            request.callback = JobResponseHandler(jobsApi, job!!, liveData as MutableLiveData<app.availability.model.InvalidResponse>, 7)
            ApiRequestTask(request, 0).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, *arrayOf<String?>(
                    url
                )
            )
            return liveData
        }
    }
}
