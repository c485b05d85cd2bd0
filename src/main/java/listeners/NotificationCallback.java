/*
 * Receives InvalidResponse results and acts by mode, treating code 1 as success throughout. Mode 0
 * logs whether marking a notification read succeeded, mode 1 stores returned counts in the shared
 * app context, and other modes store returned contact info there.
 */
package listeners;

import androidx.lifecycle.LiveDataObserver;

import com.pelnelor.lulaprovider.core.AppContext;

import app.availability.model.InvalidResponse;

import app.model.ContactInfo;
import app.model.Counts;

public final class NotificationCallback implements LiveDataObserver
{
    private final int mode;

    public NotificationCallback(int mode)
    {
        this.mode = mode;
    }

    @Override
    public void onResult(Object value)
    {
        InvalidResponse invalidResponse;

        switch(mode)
        {
            case 0:
                invalidResponse = (InvalidResponse) value;

                if(invalidResponse.code == 1)
                {
                    AppContext.logEvent(null, "NOTIFICATION_READ_SUCCESS");
                } else
                {
                    AppContext.logEvent(null, "NOTIFICATION_READ_FAILED");
                }
                break;
            case 1:
                invalidResponse = (InvalidResponse) value;

                if(invalidResponse.code == 1)
                {
                    // A failed response or a null payload keeps the previously stored counts.
                    if(invalidResponse.payload != null)
                    {
                        AppContext.counts = (Counts) invalidResponse.payload;
                    }
                }
                break;
            default:
                invalidResponse = (InvalidResponse) value;

                if(invalidResponse.code == 1)
                {
                    if(invalidResponse.payload != null)
                    {
                        ContactInfo contactInfo = (ContactInfo) invalidResponse.payload;
                        // The stored contact info is replaced only if name, phone, email and
                        // address are all non-empty; one blank field keeps the old value.
                        if(!contactInfo.name.isEmpty() && !contactInfo.phone.isEmpty() && !contactInfo.email.isEmpty() && !contactInfo.address.isEmpty())
                        {
                            AppContext.contactInfo = contactInfo;
                        }
                    }
                }
                break;
        }
    }
}
