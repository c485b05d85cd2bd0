/*
 * Turns a response into data for a MutableLiveData, in one of two modes. In either mode, a
 * response whose code StatusChecker.matches against 1 has its message parsed as a JSON object. A
 * parse failure posts a new response with code 2 and a localized invalid-response text, success
 * posts code 1 with a payload, and any other response is posted unchanged. Mode 0 builds a map
 * from JobFilterKey to lists of FilterItem; every other mode builds one flat list of Reference2
 * from several arrays.
 */
package app.jobs3;

import androidx.lifecycle.MutableLiveData;

import app.analytics.JobFilterKey;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;

import app.availability.model.FilterItem;
import app.availability.model.InvalidResponse;
import app.availability.model.Reference2;

import callbacks.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.status.StatusChecker;

public final class FilterOptionsCallback extends ResponseCallback {
    public final int mode;
    /**
     * resultHandler receives exactly one postValue per onResult call, whichever branch runs.
     */
    public final MutableLiveData resultHandler;

    public FilterOptionsCallback(FilterOptionPresenter presenter, MutableLiveData resultHandler, int i) {
        this.mode = i;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void onResult(InvalidResponse response) {
        switch (this.mode) {
            // Example: the body {"property_types":[{"slug":"flat","label":"Flat"}]} gives a map
            // with one key, typeOfProperty, holding one FilterItem with kind typeOfProperty, type
            // flat and label Flat.
            case 0: {
                // Only a matching code is parsed; anything else reaches resultHandler untouched at
                // the end of this case.
                if (StatusChecker.matches(response.code, 1)) {
                    JSONObject json = null;
                    String body = response.message;
                    InvalidResponse parsed = new InvalidResponse();
                    // json stays null only if the constructor throws, because new JSONObject never
                    // returns null; the stack trace is printed and the null check below turns that
                    // into code 2.
                    try {
                        json = new JSONObject(body);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (json == null) {
                        parsed.code = 2;
                        // The detail text comes from the app resources through
                        // AppContext.instance, so that instance must be set before a malformed
                        // body arrives.
                        parsed.detail = AppContext.instance.getResources().getString(R.string.alert_api_invalid_response);
                    } else {
                        // Each of the five arrays adds a key only when it is present and
                        // non-empty; an absent or empty array leaves its key out of the map
                        // instead of mapping it to an empty list, so readers must handle a missing
                        // key.
                        HashMap hashMap = new HashMap();
                        JSONArray propertyTypes = json.optJSONArray("property_types");
                        if (propertyTypes != null && propertyTypes.length() > 0) {
                            ArrayList propertyTypeItems = new ArrayList();
                            for (int i = 0; i < propertyTypes.length(); i++) {
                                // optJSONObject returns null for an element that is not an object,
                                // so such elements are skipped and the list can be shorter than
                                // the array.
                                JSONObject entry = propertyTypes.optJSONObject(i);
                                if (entry != null) {
                                    FilterItem filterItem = new FilterItem();
                                    filterItem.kind = JobFilterKey.typeOfProperty;
                                    // optString yields an empty string when slug or label is
                                    // missing, so items are still added without them.
                                    filterItem.type = entry.optString("slug");
                                    filterItem.label = entry.optString("label");
                                    propertyTypeItems.add(filterItem);
                                }
                            }
                            hashMap.put(JobFilterKey.typeOfProperty, propertyTypeItems);
                        }
                        JSONArray serviceCategories = json.optJSONArray("service_categories");
                        if (serviceCategories != null && serviceCategories.length() > 0) {
                            ArrayList serviceCategoryItems = new ArrayList();
                            for (int i = 0; i < serviceCategories.length(); i++) {
                                JSONObject entry = serviceCategories.optJSONObject(i);
                                if (entry != null) {
                                    FilterItem filterItem = new FilterItem();
                                    filterItem.kind = JobFilterKey.serviceCategory;
                                    filterItem.type = entry.optString("slug");
                                    filterItem.label = entry.optString("label");
                                    serviceCategoryItems.add(filterItem);
                                }
                            }
                            hashMap.put(JobFilterKey.serviceCategory, serviceCategoryItems);
                        }
                        JSONArray jobStatuses = json.optJSONArray("job_statuses");
                        if (jobStatuses != null && jobStatuses.length() > 0) {
                            ArrayList jobStatusItems = new ArrayList();
                            for (int i = 0; i < jobStatuses.length(); i++) {
                                JSONObject entry = jobStatuses.optJSONObject(i);
                                if (entry != null) {
                                    FilterItem filterItem = new FilterItem();
                                    filterItem.kind = JobFilterKey.jobStatus;
                                    filterItem.type = entry.optString("slug");
                                    // Status labels prefer label_for_provider and fall back to
                                    // label when it is JSON null, missing or empty; for example
                                    // {"slug":"open","label":"Open","label_for_provider":""}
                                    // yields the label Open.
                                    if (entry.isNull("label_for_provider") || entry.optString("label_for_provider").isEmpty()) {
                                        filterItem.label = entry.optString("label");
                                    } else {
                                        filterItem.label = entry.optString("label_for_provider");
                                    }
                                    jobStatusItems.add(filterItem);
                                }
                            }
                            hashMap.put(JobFilterKey.jobStatus, jobStatusItems);
                        }
                        JSONArray fleetUsers = json.optJSONArray("fleet_users");
                        if (fleetUsers != null && fleetUsers.length() > 0) {
                            ArrayList fleetUserItems = new ArrayList();
                            for (int i = 0; i < fleetUsers.length(); i++) {
                                JSONObject entry = fleetUsers.optJSONObject(i);
                                if (entry != null) {
                                    FilterItem filterItem = new FilterItem();
                                    filterItem.kind = JobFilterKey.fleetUser;
                                    // Fleet users carry their numeric provider_user_id in filterId
                                    // instead of a slug in type, so type is not set for them here.
                                    filterItem.filterId = entry.optLong("provider_user_id");
                                    filterItem.label = entry.optString("label");
                                    fleetUserItems.add(filterItem);
                                }
                            }
                            hashMap.put(JobFilterKey.fleetUser, fleetUserItems);
                        }
                        JSONArray dates = json.optJSONArray("filter_by_date");
                        if (dates != null && dates.length() > 0) {
                            ArrayList dateItems = new ArrayList();
                            for (int i = 0; i < dates.length(); i++) {
                                JSONObject entry = dates.optJSONObject(i);
                                if (entry != null) {
                                    FilterItem filterItem = new FilterItem();
                                    filterItem.kind = JobFilterKey.date;
                                    filterItem.label = entry.optString("label");
                                    filterItem.type = entry.optString("slug");
                                    dateItems.add(filterItem);
                                }
                            }
                            hashMap.put(JobFilterKey.date, dateItems);
                        }
                        // Code 1 is set even when no array contributed, so an empty map still
                        // counts as a successful result.
                        parsed.code = 1;
                        parsed.payload = hashMap;
                    }
                    // postValue may be called from any thread and delivers on the main thread; if
                    // several posts land before delivery, observers see only the latest.
                    this.resultHandler.postValue(parsed);
                    return;
                }
                this.resultHandler.postValue(response);
                return;
            }
            default: {
                if (StatusChecker.matches(response.code, 1)) {
                    JSONObject json = null;
                    String body = response.message;
                    InvalidResponse parsed = new InvalidResponse();
                    // Same parsing guard as mode 0: a body that is not a JSON object ends as code
                    // 2 with the invalid-response text.
                    try {
                        json = new JSONObject(body);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (json == null) {
                        parsed.code = 2;
                        parsed.detail = AppContext.instance.getResources().getString(R.string.alert_api_invalid_response);
                    } else {
                        // All four arrays feed this one list, in the order jobs, locations,
                        // service categories, fleet users; the entries set here carry only an id
                        // and a label, with no marker of their source array.
                        ArrayList references = new ArrayList();
                        JSONArray jobs = json.optJSONArray("jobs");
                        if (jobs != null && jobs.length() > 0) {
                            for (int i = 0; i < jobs.length(); i++) {
                                JSONObject entry = jobs.optJSONObject(i);
                                if (entry != null) {
                                    Reference2 reference = new Reference2();
                                    // optLong yields 0 for a missing id, so entries without one
                                    // still appear with id 0.
                                    reference.id = entry.optLong("job_id");
                                    reference.label = entry.optString("job_no");
                                    references.add(reference);
                                }
                            }
                        }
                        // Locations follow the jobs already added, so in a body with two jobs and
                        // one location, the location is the third entry.
                        JSONArray locations = json.optJSONArray("locations");
                        if (locations != null && locations.length() > 0) {
                            for (int i = 0; i < locations.length(); i++) {
                                JSONObject entry = locations.optJSONObject(i);
                                if (entry != null) {
                                    Reference2 reference = new Reference2();
                                    // Each array uses its own id and label keys: location_id with
                                    // address, service_category_id with label, and
                                    // provider_user_id with name below.
                                    reference.id = entry.optLong("location_id");
                                    reference.label = entry.optString("address");
                                    references.add(reference);
                                }
                            }
                        }
                        JSONArray serviceCategories = json.optJSONArray("service_categories");
                        if (serviceCategories != null && serviceCategories.length() > 0) {
                            for (int i = 0; i < serviceCategories.length(); i++) {
                                JSONObject entry = serviceCategories.optJSONObject(i);
                                if (entry != null) {
                                    Reference2 reference = new Reference2();
                                    reference.id = entry.optLong("service_category_id");
                                    reference.label = entry.optString("label");
                                    references.add(reference);
                                }
                            }
                        }
                        JSONArray fleetUsers = json.optJSONArray("fleet_users");
                        if (fleetUsers != null && fleetUsers.length() > 0) {
                            for (int i = 0; i < fleetUsers.length(); i++) {
                                JSONObject entry = fleetUsers.optJSONObject(i);
                                if (entry != null) {
                                    Reference2 reference = new Reference2();
                                    reference.id = entry.optLong("provider_user_id");
                                    reference.label = entry.optString("name");
                                    references.add(reference);
                                }
                            }
                        }
                        // If every array is absent or empty, the payload is an empty list and code
                        // is still 1.
                        parsed.payload = references;
                        parsed.code = 1;
                    }
                    this.resultHandler.postValue(parsed);
                    return;
                }
                this.resultHandler.postValue(response);
                return;
            }
        }
    }
}
