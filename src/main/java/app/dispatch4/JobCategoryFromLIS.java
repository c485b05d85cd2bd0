package app.dispatch4;

import app.availability.model.Money;
import app.util6.JobUtils;

/**
 * The hourly rates of a job's line item set: the base rate (owner) and the rate of each
 * additional hour (payload), both Money.
 */
public final class JobCategoryFromLIS {
    public Object owner;
    public Object payload;

    /** US currency text of the base rate; no rate gives "". */
    public String getMinutesText() {
        Money base = (Money) this.owner;
        return base == null ? "" : JobUtils.formatPrice(base.amount);
    }

    /** US currency text of the additional hour rate; no rate gives "". */
    public String getAdditionalHoursText() {
        Money additional = (Money) this.payload;
        return additional == null ? "" : JobUtils.formatPrice(additional.amount);
    }
}
