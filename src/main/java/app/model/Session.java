package app.model;

import androidx.lifecycle.MutableLiveData;

import app.availability.model.InvoiceItem;
import app.availability.model.Job;
import app.availability.model.PricePrediction;
import status.JobStatus;

public final class Session {
    public PricePrediction pricePrediction;
    public InvoiceItem invoiceItem;
    public int index;
    public boolean started;
    public long timestamp;
    public String note;
    /** The task's details text, which TaskTitleSyncCoroutine copies beside the title; nothing sets it yet. */
    public String details;
    public boolean finished;

    public Job job;
    public boolean skipped;

    public long cleansedTextId;

    public MutableLiveData busyLiveData;

    public JobStatus status;

    public int mode;

    public boolean visible;

    public int legacyMode;

    /** True for a row of the job's own quote items, as the invoice list builds them. */
    public boolean isQuoteItem;

    /** True when the text-limit alert is not shown for this session's texts; nothing sets it yet. */
    public boolean textLimitExempt;

    /** Set when the add-task screen saves this session's task. */
    public boolean changed;

    /**
     * Leaves note, busyLiveData and status null, unlike the other constructors.
     */
    public Session() {
    }

    public Session(InvoiceItem invoiceItem, long time) {
        this.note = "";
        this.busyLiveData = new MutableLiveData(Boolean.FALSE);
        this.status = JobStatus.NOT_STARTED;
        // Only this constructor sets mode to 1; the others leave it 0.
        this.mode = 1;
        this.timestamp = time;
        this.invoiceItem = invoiceItem;
    }

    /**
     * The mode argument is ignored; legacyMode is set to 2 instead.
     */
    public Session(InvoiceItem invoiceItem, long time, int mode) {
        this.note = "";
        this.busyLiveData = new MutableLiveData(Boolean.FALSE);
        this.status = JobStatus.NOT_STARTED;
        this.legacyMode = 2;
        this.timestamp = time;
        this.invoiceItem = invoiceItem;
    }

    /**
     * Marks the session started; invoiceItem must not be null since its id is read.
     */
    public Session(int index, InvoiceItem invoiceItem, boolean skipped) {
        this.note = "";
        this.busyLiveData = new MutableLiveData(Boolean.FALSE);
        this.status = JobStatus.NOT_STARTED;
        this.index = index;
        this.started = true;
        this.invoiceItem = invoiceItem;
        this.skipped = skipped;
        long txtId = invoiceItem.cleansedTextId;
        // Non-positive ids are ignored, leaving cleansedTextId at 0.
        if (txtId > 0L) {
            this.cleansedTextId = txtId;
        }
    }
}
