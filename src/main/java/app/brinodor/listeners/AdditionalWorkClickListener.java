/*
 * Handles taps on the additional-work screen, and the action code given at construction picks the
 * branch. Codes 0 and 1 both go back. Any other code first sends a local broadcast. It then posts
 * the note as JSON to the job's submit-additional-work endpoint, but only when a section exists,
 * its note passes isNoteValid and the network check succeeds. The response arrives in a new
 * MutableLiveData that AdditionalWorkResultObserver kind 1 observes, and that observer dismisses
 * the progress shown here.
 */
package app.brinodor.listeners;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import app.api.ResponseParser;
import app.api2.ApiClient;
import com.pelnelor.lulaprovider.activities.brinodor.AdditionalWorkActivity;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class AdditionalWorkClickListener implements View.OnClickListener {
    public final AdditionalWorkActivity activity;
    public final int action;

    public AdditionalWorkClickListener(AdditionalWorkActivity additionalworkactivity, int i) {
        this.action = i;
        this.activity = additionalworkactivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        AdditionalWorkActivity additionalworkactivity = this.activity;
        if (i == 0) {
            additionalworkactivity.handleBack();
        } else if (i == 1) {
            additionalworkactivity.handleBack();
        } else {
            // The broadcast goes out on every such tap, before any validation, so receivers hear
            // of it even when nothing is submitted.
            LocalBroadcastManager.getInstance(additionalworkactivity).sendBroadcast(new Intent("intent_from_additional_work_note"));
            // The section null check runs before the note title is read, so a null section is
            // skipped.
            if (additionalworkactivity.viewModel.section != null
                    && AdditionalWorkActivity.isNoteValid(additionalworkactivity.viewModel.section.title)
                    && additionalworkactivity.checkNetwork(true)) {
                additionalworkactivity.showProgress();
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("note", additionalworkactivity.viewModel.section.title);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The job id comes from the launching intent and falls back to -1 when the extra
                // is absent; for id 42 the path becomes jobs/42/submit-additional-work.
                long jobId = additionalworkactivity.getIntent().getLongExtra("intent_job_id", -1L);
                MutableLiveData liveData = new MutableLiveData();
                String url = "https://api.service.example/pros-api/v1/jobs/" + jobId + "/submit-additional-work";
                new ApiClient(url, "POST").execute(jSONObject, new ResponseParser(4, liveData));
                // The observer is bound to the activity lifecycle, and LiveData hands an active
                // observer the latest value, so registering after execute still delivers the
                // result.
                liveData.observe(additionalworkactivity, new AdditionalWorkResultObserver(additionalworkactivity, 1));
            }
        }
    }
}
