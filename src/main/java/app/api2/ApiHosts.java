package app.api2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The one setting that points the provider API hosts elsewhere: when the Java system property
 * lulaprovider.api.base is set (for example http://127.0.0.1:8089/, the stand-in in stubs/api),
 * every "https://api.*.example/" URL the code names is sent there instead, and so is Google's
 * Distance Matrix ("https://maps.googleapis.com/", which the stand-in also answers); when it is not
 * set, URLs are left as they are. Each request site passes its URL through resolve.
 */
public final class ApiHosts {
    public static final String PROPERTY = "lulaprovider.api.base";

    private static final Pattern API_HOST = Pattern.compile("^https://(api\\.[A-Za-z0-9.-]+\\.example|maps\\.googleapis\\.com)/");

    private ApiHosts() {
    }

    /**
     * The URL to request for url: its "https://api.*.example/" (or Google Maps) prefix replaced by the base from
     * the setting (a trailing slash is added when missing), or url itself when the setting is
     * unset or url names another host.
     */
    public static String resolve(String url) {
        String base = System.getProperty(PROPERTY);
        if (url == null || base == null || base.isEmpty()) {
            return url;
        }
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        Matcher matcher = API_HOST.matcher(url);
        if (!matcher.find()) {
            return url;
        }
        return base + url.substring(matcher.end());
    }
}
