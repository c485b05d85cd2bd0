/*
 * Logs a named event through the measurement proxy on behalf of the tag runtime. The first
 * argument is the event name as a StringValue, and an optional second MapValue supplies
 * parameters. The timestamp and name of the event currently being tracked in the context are
 * passed along with it. The function always returns UNDEFINED.
 */
package app.worker;

import android.os.Bundle;
import android.os.RemoteException;

import app.dispatch4.ActionHandler;
import app.measurement.proxy.MeasurementProxy;
import app.checks.Assert;

public final class LogEventFunction extends AbstractFunction {
    public final MeasurementProxy measurementProxy;
    public final MeasurementContext tagContext;

    public LogEventFunction(MeasurementProxy measurementProxy, MeasurementContext tagContext) {
        this.measurementProxy = measurementProxy;
        this.tagContext = tagContext;
    }

    @Override
    public final TagValue evaluate(ActionHandler actionHandler, TagValue... args) {
        int length = args.length;
        boolean argsOk = true;
        // Takes one or two arguments.
        if (!(length == 1 || length == 2)) {
            argsOk = false;
        }
        Assert.checkArgument(argsOk);
        Assert.checkArgument(args[0] instanceof StringValue);
        StringValue eventNameValue = (StringValue) args[0];
        InternalValue undefinedValue = InternalValue.UNDEFINED;
        // A missing second argument counts as UNDEFINED, the same as an explicit one.
        TagValue paramValue = length > 1 ? args[1] : undefinedValue;
        if (paramValue != undefinedValue && !(paramValue instanceof MapValue)) {
            argsOk = false;
        }
        Assert.checkArgument(argsOk);
        TrackEvent event = tagContext.measurement.trackEvent;
        String name = eventNameValue.value;
        // Parameters become a Bundle only when a map was given. Otherwise null is passed.
        Bundle params = paramValue != undefinedValue ? Ops.toBundle(((MapValue) paramValue).map) : null;
        try {
            MeasurementProxy proxy = measurementProxy;
            // The arguments are the tracked event's time in milliseconds, the params, the tracked
            // event's name and then the new event's name.
            proxy.logEvent(event.timestamp.getTime(), params, event.name, name);
        } catch (RemoteException e) {
            String message = "Error calling measurement proxy:" + e.getMessage();
            // A remote failure is logged rather than thrown, so evaluation still returns
            // UNDEFINED.
            Ops.logError(message);
        }
        return undefinedValue;
    }
}
