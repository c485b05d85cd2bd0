/*
 * Declares the interface of the measurement service. Most methods take a ClientInfo argument.
 * Results come back either as return values (lists, an app id string, a WorkItem, a byte array) or
 * through the callback objects passed to registerCallback, registerListener, queryEvents and
 * sendBundle.
 */
package analytics;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;

public interface IAppMeasurementService extends IInterface {
    List getConditionalProperties(String first, String second, String third);

    /**
     * Only this method and getUserProperties declare RemoteException, so the compiler makes
     * callers handle it only for these two.
     */
    List getConditionalUserProperties(String first, String second, String third, boolean flag) throws android.os.RemoteException;

    String getAppId(ClientInfo clientInfo);

    List getEventsByName(String first, String second, ClientInfo clientInfo);

    List getUserProperties(String first, String second, boolean flag, ClientInfo clientInfo) throws android.os.RemoteException;

    void pauseCollection(ClientInfo clientInfo);

    void registerCallback(ClientInfo clientInfo, ViewClickListener listener);

    void setConditionalUserProperty(String first, String second, long timestamp, String third);

    void setDefaultEventParams(Bundle bundle, ClientInfo clientInfo);

    /**
     * setUserProperty is overloaded; the static type of the first argument, UserAttributeParcel or
     * LineItemGroup, chooses the version.
     */
    void setUserProperty(UserAttributeParcel attribute, ClientInfo clientInfo);

    void startSession(ClientInfo clientInfo);

    void registerListener(ClaimedJobViewHolder holder, ClientInfo clientInfo);

    void setUserProperty(LineItemGroup lineItemGroup, ClientInfo clientInfo);

    void deleteUserData(ClientInfo clientInfo);

    WorkItem getAppInstanceId(ClientInfo clientInfo);

    /**
     * Unlike the other query methods, which return List, this one returns the concrete ArrayList
     * type.
     */
    ArrayList getAllUserProperties(ClientInfo clientInfo, boolean flag);

    byte[] exportEvents(String first, LineItemGroup lineItemGroup);

    void initializeSession(ClientInfo clientInfo);

    void clearStorage(ClientInfo clientInfo);

    void resetAnalyticsData(ClientInfo clientInfo);

    void finishSession(ClientInfo clientInfo);

    void queryEvents(ClientInfo clientInfo, UploadConfig uploadConfig, QueryCallback callback);

    void sendBundle(ClientInfo clientInfo, Bundle bundle, EventListener listener);
}
