/*
 * API wrapper for dynamic links. A static descriptor named DynamicLinks.API is built once, when
 * the class is initialized, from a key and a client builder. Each instance passes its context,
 * activity, descriptor, options and settings straight to the base API.
 */
package dynamiclinks;

import android.app.Activity;
import android.content.Context;

import api.ApiBase;
import api.ApiDescriptor;
import api.ApiOptions;
import api.ApiSettings;

import common.ApiKey;

public final class DynamicLinksApi
        extends ApiBase {
    public static final ApiDescriptor api;

    static {
        ApiKey key = new ApiKey(13);
        ClientBuilder builder = new ClientBuilder(0);
        ApiDescriptor localApi = new ApiDescriptor("DynamicLinks.API", builder, key);
        api = localApi;
    }

    public DynamicLinksApi(Context context, Activity activity, ApiDescriptor descriptor, ApiOptions options, ApiSettings settings) {
        super(context, activity, descriptor, options, settings);
    }
}
