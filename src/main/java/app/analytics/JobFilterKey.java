/*
 * Names the job filter parameters, each bound to a snake_case key that toString returns; a key can
 * differ from its name, as fleetUser gives provider_user_id.
 */
package app.analytics;

public enum JobFilterKey {
    serviceCategory("service_category"),
    scheduledForFrom("scheduled_for_from"),
    scheduledForTo("scheduled_for_to"),
    jobStatus("job_status_slug"),
    typeOfProperty("type_of_property"),
    fleetUser("provider_user_id"),
    date("filter_by_date");

    public final String key;

    JobFilterKey(String str) {
        this.key = str;
    }

    @Override
    public final String toString() {
        return this.key;
    }
}
