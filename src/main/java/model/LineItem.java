package model;

/**
 * A leading entry of a job's line item set; its id names the job's pricing type
 * (for example "hourly_priced" or "make_ready_quote").
 */
public final class LineItem {
    public String id;
}
