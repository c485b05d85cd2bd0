/*
 * Mutable request record tying a Job to an int type, with an optional payout, invoice item, label
 * or appliance. Each constructor sets the job and type plus at most one of those extras. Every
 * other field keeps its Java default (null, 0 or false) until a caller assigns it.
 */
package app.model;

import app.availability.model.Coordinates;
import app.availability.model.InvoiceItem;
import app.availability.model.Job;
import app.availability.model.LocationAppliance;
import app.availability.model.PayoutInfo;

public final class JobRequest {
    public Job job;

    public int type;
    public int limit;

    public PayoutInfo payoutInfo;
    public InvoiceItem invoiceItem;

    public boolean urgent;

    public int rank;

    public Note note;

    public String label;
    public boolean locked;

    public Coordinates coordinates;

    public LocationAppliance appliance;
    public boolean sent;

    public JobRequest(Job job, int type, PayoutInfo payoutInfo) {
        this.job = job;
        this.type = type;
        this.payoutInfo = payoutInfo;
    }

    public JobRequest(Job job, int type) {
        this.job = job;
        this.type = type;
    }

    public JobRequest(Job job, String label, int type) {
        this.job = job;
        this.type = type;
        this.label = label;
    }

    public JobRequest(Job job, InvoiceItem invoiceItem, int type) {
        this.job = job;
        this.type = type;
        this.invoiceItem = invoiceItem;
    }

    /**
     * Argument order differs from the other constructors: type comes first, then appliance, then
     * job.
     */
    public JobRequest(int type, LocationAppliance appliance, Job job) {
        this.type = type;
        this.job = job;
        this.appliance = appliance;
    }

    /**
     * Leaves every field at its default, including a null job and a type of 0.
     */
    public JobRequest() {
    }
}
