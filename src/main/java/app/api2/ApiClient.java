package app.api2;

import android.os.AsyncTask;
import android.os.Build;

import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.core.AppContext;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import app.availability.model.InvalidResponse;
import app.subtitle.SessionManager;
import callbacks.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call to the provider API: the URL and HTTP method are fixed at construction. The blocking
 * calls (postJson, uploadMultipart, fetchUrl) must run off the main thread; send, sendAsync and
 * execute run the call in an ApiRequestTask and hand the result to the given callback.
 *
 * Result codes: 1 success (any 2xx), 2 failure with a message in detail, 3 the session is no
 * longer accepted (401).
 */
public class ApiClient {
    public final String url;
    public final String method;
    public ResponseCallback callback;
    public String description;
    public String mediaType;
    public Object startTime;

    public ApiClient(String url, String method) {
        this.url = url;
        this.method = method;
    }

    /**
     * Adds the headers that every request to the provider API carries: device, app version and the
     * stored login token.
     */
    public static void addCommonHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Device-Type", "Mobile");
        connection.setRequestProperty("Device-Os", "Android");
        connection.setRequestProperty("Device-Name", Build.MANUFACTURER + ' ' + Build.MODEL);
        connection.setRequestProperty("Device-App-Version", "1.0.154");
        connection.setRequestProperty("X-App-Version", "1.0.154");
        connection.setRequestProperty("app-build-version", "7360");
        connection.setRequestProperty("Os-Version", Build.VERSION.RELEASE);
        connection.setRequestProperty("source", "Android");
        if (AppContext.appContext != null) {
            String deviceId = SessionManager.getDeviceId(AppContext.appContext);
            if (deviceId != null) {
                connection.setRequestProperty("preference_lula_device_id", deviceId);
                connection.setRequestProperty("luldid", deviceId);
            }
            String token = SessionManager.getLoginToken(AppContext.appContext);
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
        }
    }

    /**
     * Reads the whole stream as UTF-8 text; a null stream gives "".
     */
    public static String readStream(InputStream stream) throws IOException {
        if (stream == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        return builder.toString().trim();
    }

    private static String invalidResponseText() {
        if (AppContext.appContext != null) {
            return AppContext.appContext.getString(R.string.alert_api_invalid_response);
        }
        return "An unexpected error occured.";
    }

    /**
     * Failure result for a request that could not reach the server.
     */
    public static InvalidResponse connectionErrorResult() {
        InvalidResponse response = new InvalidResponse();
        response.code = 2;
        response.detail = invalidResponseText();
        return response;
    }

    /**
     * Failure result for a request whose reply did not arrive in time.
     */
    public static InvalidResponse timeoutResult() {
        InvalidResponse response = new InvalidResponse();
        response.code = 2;
        response.detail = invalidResponseText();
        return response;
    }

    /**
     * Reads the "message" of a JSON error body; null when the body is not a JSON object or has no
     * message.
     */
    private static String errorMessage(String body) {
        if (body == null || body.isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(body);
            return object.isNull("message") ? null : object.optString("message", null);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Result of a body read without its status code: an empty body is a failure, a JSON object
     * that carries "errors" is a failure with its message, anything else is a success whose message
     * is the body.
     */
    public static InvalidResponse parseResponse(String body) {
        InvalidResponse response = new InvalidResponse();
        if (body == null || body.isEmpty()) {
            response.code = 2;
            response.detail = invalidResponseText();
            return response;
        }
        try {
            JSONObject object = new JSONObject(body);
            if (object.has("errors")) {
                response.code = 2;
                String message = errorMessage(body);
                response.detail = message != null ? message : invalidResponseText();
                response.message = body;
                return response;
            }
        } catch (JSONException e) {
            // Not an object (for example a JSON array): kept as a successful body.
        }
        response.code = 1;
        response.message = body;
        return response;
    }

    /**
     * Result of a reply with its HTTP status: 2xx is a success carrying the body and its message,
     * 401 is code 3, anything else (including 0, no reply) is a failure whose detail is the
     * server's message when it sent one.
     */
    public InvalidResponse buildResult(int statusCode, String body) {
        InvalidResponse response = new InvalidResponse();
        if (statusCode >= 200 && statusCode < 300) {
            response.code = 1;
            response.message = body;
            // The server's message ("Password changed.") is what the screens show on success.
            response.detail = errorMessage(body);
            return response;
        }
        String message = errorMessage(body);
        response.code = statusCode == 401 ? 3 : 2;
        response.message = body;
        response.detail = message != null ? message : invalidResponseText();
        return response;
    }

    private HttpURLConnection open(String address, String requestMethod) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiHosts.resolve(address)).openConnection();
        connection.setReadTimeout(125000);
        connection.setConnectTimeout(125000);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setRequestMethod(requestMethod);
        addCommonHeaders(connection);
        return connection;
    }

    /**
     * Sends body (or nothing, when it is null) as JSON with this client's method and returns the
     * result. Blocks until the reply has been read.
     */
    public InvalidResponse postJson(JSONObject body) {
        HttpURLConnection connection = null;
        try {
            connection = open(url, method);
            connection.setRequestProperty("Content-Type", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                out.write(body.toString().getBytes("UTF-8"));
                out.flush();
                out.close();
            }
            return readResult(connection);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return timeoutResult();
        } catch (IOException e) {
            e.printStackTrace();
            return connectionErrorResult();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the reply of a sent request: the body of a 2xx reply, else the error body.
     */
    private InvalidResponse readResult(HttpURLConnection connection) throws IOException {
        int statusCode = connection.getResponseCode();
        String text = statusCode >= 200 && statusCode < 300
                ? readStream(connection.getInputStream())
                : readStream(connection.getErrorStream());
        return buildResult(statusCode, text);
    }

    /**
     * Plain GET of a full URL with the common headers.
     */
    public static InvalidResponse fetchUrl(String address) {
        return new ApiClient(address, "GET").postJson(null);
    }

    /**
     * Posts fields and extra (when not null) as form fields and file as the part named fileField,
     * in one multipart/form-data request with this client's method.
     */
    public InvalidResponse uploadMultipart(HashMap fields, File file, String fileField, HashMap extra) {
        String boundary = "*****" + System.currentTimeMillis() + "*****";
        HttpURLConnection connection = null;
        try {
            connection = open(url, method);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            HashMap all = new HashMap();
            if (fields != null) {
                all.putAll(fields);
            }
            if (extra != null) {
                all.putAll(extra);
            }
            for (Object o : all.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry.getValue() == null) {
                    continue;
                }
                out.writeBytes("--" + boundary + "\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
                out.writeBytes("\r\n");
            }
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + file.getName() + "\"\r\n\r\n");
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8096];
                for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            out.writeBytes("\r\n");
            out.writeBytes("--" + boundary + "--\r\n");
            out.flush();
            out.close();
            return readResult(connection);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return timeoutResult();
        } catch (IOException e) {
            e.printStackTrace();
            return connectionErrorResult();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Runs postJson(body) on the serial task queue and hands the result to handler.
     */
    public void send(JSONObject body, ResponseCallback handler) {
        this.callback = handler;
        new ApiRequestTask(this, 1).execute(new JSONObject[]{body});
    }

    /**
     * Same as send, for callers that name it execute.
     */
    public void execute(JSONObject body, ResponseCallback handler) {
        send(body, handler);
    }

    /**
     * Runs postJson(body) on the thread pool, so it does not wait behind other queued tasks, and
     * hands the result to handler.
     */
    public void sendAsync(JSONObject body, ResponseCallback handler) {
        this.callback = handler;
        new ApiRequestTask(this, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[]{body});
    }
}
