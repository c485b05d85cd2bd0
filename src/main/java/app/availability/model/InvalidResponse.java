/*
 * Holds an error result's code, detail, message and payload; DEFAULT is one instance made when the
 * class loads, with code 1 and a null message.
 */
package app.availability.model;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;

public final class InvalidResponse {
    public static final InvalidResponse DEFAULT;

    static {
        AppContext.instance.getResources().getString(R.string.alert_api_invalid_response);
        InvalidResponse invalidResponse = new InvalidResponse();
        invalidResponse.code = 1;
        invalidResponse.message = null;
        DEFAULT = invalidResponse;
    }
    public int code;
    public String detail;
    public String message;
    public Object payload;
}
