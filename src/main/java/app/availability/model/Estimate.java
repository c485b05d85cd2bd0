package app.availability.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One priced estimate of a job: its title, its total amount and the labeled amounts that make it
 * up. Fields the JSON leaves out stay null.
 */
public final class Estimate {
    public String title;
    public Double amount;
    public ArrayList<LabeledAmount> extras;

    public Estimate(JSONObject json) {
        if (!json.isNull("title")) {
            title = json.optString("title");
        }
        if (!json.isNull("amount")) {
            amount = json.optDouble("amount");
        }
        JSONArray items = json.optJSONArray("items");
        if (items != null) {
            extras = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Entries that are not objects are skipped.
                if (item == null) {
                    continue;
                }
                LabeledAmount labeledAmount = new LabeledAmount();
                labeledAmount.value = item.isNull("label") ? null : item.optString("label");
                labeledAmount.amount = item.isNull("amount") ? null : item.optDouble("amount");
                extras.add(labeledAmount);
            }
        }
    }
}
