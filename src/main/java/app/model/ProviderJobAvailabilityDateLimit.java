/*
 * Value holder for three int schedule limits (emergency, emergency AQ and normal), with equality,
 * hashing and a debug string covering all three.
 */
package app.model;

import app.dispatch.ViewInflater;

import app.util.CommonUtils;

public final class ProviderJobAvailabilityDateLimit {
    public int emergencyJobScheduleLimit;

    public int emergencyAQJobScheduleLimit;

    public int normalJobScheduleLimit;

    /**
     * Compares all three limits. Because the class is final, the instanceof check admits only this
     * exact type.
     */
    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProviderJobAvailabilityDateLimit)) {
            return false;
        }
        ProviderJobAvailabilityDateLimit providerJobAvailabilityDateLimit = (ProviderJobAvailabilityDateLimit) other;
        return this.emergencyJobScheduleLimit == providerJobAvailabilityDateLimit.emergencyJobScheduleLimit && this.emergencyAQJobScheduleLimit == providerJobAvailabilityDateLimit.emergencyAQJobScheduleLimit && this.normalJobScheduleLimit == providerJobAvailabilityDateLimit.normalJobScheduleLimit;
    }

    @Override
    public final int hashCode() {
        // Uses exactly the three fields that equals compares, so equal objects produce equal
        // hashes.
        return Integer.hashCode(this.normalJobScheduleLimit) + CommonUtils.combineHash(this.emergencyAQJobScheduleLimit, Integer.hashCode(this.emergencyJobScheduleLimit) * 31, 31);
    }

    @Override
    public final String toString() {
        // Produces, for example, ProviderJobAvailabilityDateLimit(emergencyJobScheduleLimit=1,
        // emergencyAQJobScheduleLimit=2, normalJobScheduleLimit=3). The last value and closing
        // parenthesis are added through ViewInflater.appendAndClose.
        StringBuilder sb = new StringBuilder("ProviderJobAvailabilityDateLimit(emergencyJobScheduleLimit=");
        sb.append(this.emergencyJobScheduleLimit);
        sb.append(", emergencyAQJobScheduleLimit=");
        sb.append(this.emergencyAQJobScheduleLimit);
        sb.append(", normalJobScheduleLimit=");
        return ViewInflater.appendAndClose(sb, this.normalJobScheduleLimit, ')');
    }
}
