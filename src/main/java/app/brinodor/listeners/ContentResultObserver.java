/*
 * Reads content text from successful API responses and stores it in the shared
 * AppContext.contentText. Success here means a raw code of 1. The payload is used only when it is
 * a JSONObject, and anything else is ignored. Kind 0 keeps the stored text when the new content is
 * empty, while other kinds overwrite it whenever the key exists.
 */
package app.brinodor.listeners;

import android.text.TextUtils;

import app.availability.model.InvalidResponse;
import app.availability.model.Settings;
import com.pelnelor.lulaprovider.core.AppContext;
import org.json.JSONObject;

public final class ContentResultObserver implements androidx.lifecycle.Observer {
    public final int kind;

    public ContentResultObserver(int i) {
        this.kind = i;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                InvalidResponse invalidResponse = (InvalidResponse) obj;
                if (invalidResponse.code == 1) {
                    Object obj2 = invalidResponse.payload;
                    if (obj2 instanceof JSONObject) {
                        JSONObject jSONObject = (JSONObject) obj2;
                        if (jSONObject.has("content")) {
                            String content = jSONObject.optString("content");
                            // An empty content value leaves the previously stored text in place.
                            if (!TextUtils.isEmpty(content)) {
                                AppContext.contentText = content;
                            }
                        }
                        if (jSONObject.has("heading") && !TextUtils.isEmpty(jSONObject.optString("heading"))) {
                            Settings settings = AppContext.settings;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                InvalidResponse invalidResponse2 = (InvalidResponse) obj;
                if (invalidResponse2.code == 1) {
                    Object obj3 = invalidResponse2.payload;
                    if (obj3 instanceof JSONObject) {
                        JSONObject jSONObject2 = (JSONObject) obj3;
                        if (jSONObject2.has("content")) {
                            // Unlike kind 0, this replaces the stored text whenever the key
                            // exists, even with an empty string.
                            AppContext.contentText = jSONObject2.optString("content");
                        }
                        if (jSONObject2.has("heading")) {
                            jSONObject2.optString("heading");
                            Settings settings2 = AppContext.settings;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
