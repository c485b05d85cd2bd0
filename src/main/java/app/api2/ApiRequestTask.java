/*
 * Runs an ApiClient request off the main thread and delivers the parsed InvalidResponse to the
 * client's callback. $kind selects the work: a plain GET of a URL, a JSON post, or a multipart
 * upload of the first file. The upload's extra field differs by kind: the entity type from the
 * client's description, a job id from its startTime, or a fixed invoice item type. onPostExecute
 * handles every kind the same way, casting the result and passing it on when a callback is set.
 */
package app.api2;

import android.os.AsyncTask;

import callbacks.ResponseCallback;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;

import app.availability.model.InvalidResponse;

import org.json.JSONObject;

public final class ApiRequestTask extends AsyncTask {
    /**
     * The client supplies the callback, the request settings, and the upload and post helpers for
     * every kind.
     */
    public final ApiClient this$0;
    // 0 performs a plain GET, 1 posts JSON, the others upload a file.
    public final int $kind;

    public ApiRequestTask(ApiClient apiClient, int i) {
        super();
        this.$kind = i;
        this.this$0 = apiClient;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch($kind) {
            case 3:
                ApiClient client = this.this$0;
                HashMap runpipe$HASHMAP = new HashMap();
                runpipe$HASHMAP.put("entity_type", client.description);
                return client.uploadMultipart(runpipe$HASHMAP, ((File[])params)[0], client.description, null);

            case 2:
                File[] QRfiles = (File[])params;
                ApiClient jobClient = this.this$0;
                HashMap runpipe$HASHMAP2 = new HashMap();
                // Kind 2 sends the client's startTime under job_id while still passing description
                // as the entity argument.
                runpipe$HASHMAP2.put("job_id", jobClient.startTime);
                return jobClient.uploadMultipart(runpipe$HASHMAP2, QRfiles[0], jobClient.description, null);

            case 1:
                // Only the first JSONObject in params is sent.
                return this.this$0.postJson(((JSONObject[])params)[0]);

            default:
                // Kotlin callers pass the file as a plain Object vararg, so the array is no File[].
                File[] QRfiles2 = {(File) params[0]};
                // Any kind outside 0 to 3, such as 4, lands here and ignores the client's
                // description.
                HashMap runpipe$HASHMAP3 = new HashMap();
                runpipe$HASHMAP3.put("entity_type", "job_invoice_item");
                return this.this$0.uploadMultipart(runpipe$HASHMAP3, QRfiles2[0], "job_invoice_item", null);

            // Kind 0 falls out of the switch into the plain GET below; params hold the URL first
            // (from Kotlin as a plain Object vararg).
            case 0:
                break;
        }

        // The URL is the first param and must be a String, or this cast throws.
        String url = (String) params[0];
        HttpURLConnection conn = null;
        String s = "";
        try {
            // The URL passes through ApiHosts.resolve before the connection is opened.
            URL mURL = new URL(ApiHosts.resolve(url));
            conn = (HttpURLConnection) mURL.openConnection();
            conn.connect();
            int responseCode = conn.getResponseCode();
            // Only a 200 response reads the normal stream. Every other code parses the error body
            // instead, so an error payload still reaches the callback.
            if (responseCode == 200) {
                s = ApiClient.readStream(conn.getInputStream());
            } else {
                s = ApiClient.readStream(conn.getErrorStream());
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            // On a timeout, the task disconnects and returns the parse of an empty body right
            // away.
            InvalidResponse response0 = ApiClient.parseResponse("");
            if (conn != null) {
                conn.disconnect();
            }
            return response0;
        } catch (Exception e) {
            // Other exceptions are swallowed. s is assigned only after readStream returns, so the
            // result below is then also the parse of an empty body.
            e.toString();
        }
        InvalidResponse response0 = null;
        if (conn != null) {
            conn.disconnect();
        }
        // Parsing runs after the connection is closed, on the body already read.
        response0 = ApiClient.parseResponse(s);
        return response0;
    }

    @Override
    public final void onPostExecute(Object result) {
        InvalidResponse response;
        // Every case delivers the result the same way, and a null callback drops it.
        switch($kind) {
            case 3:
                response = (InvalidResponse) result;
                ResponseCallback callbackForEntity = this.this$0.callback;
                if (callbackForEntity != null) {
                    callbackForEntity.onResult(response);
                }
                return;

            case 2:
                response = (InvalidResponse) result;
                ResponseCallback callbackForJob = this.this$0.callback;
                if (callbackForJob != null) {
                    callbackForJob.onResult(response);
                }
                return;

            case 1:
                response = (InvalidResponse) result;
                ResponseCallback callbackForJson = this.this$0.callback;
                if (callbackForJson != null) {
                    callbackForJson.onResult(response);
                }
                return;

            case 4:
                response = (InvalidResponse) result;
                ResponseCallback callbackForInvoice = this.this$0.callback;
                if (callbackForInvoice != null) {
                    callbackForInvoice.onResult(response);
                }
                return;

            default:
                response = (InvalidResponse) result;
                ResponseCallback callbackForGet = this.this$0.callback;
                if (callbackForGet != null) {
                    callbackForGet.onResult(response);
                }
                return;
        }
    }
}
