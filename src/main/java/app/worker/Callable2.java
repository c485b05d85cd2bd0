/*
 * Single-method contract for evaluating TagValue arguments against an ActionHandler.
 */
package app.worker;

import app.dispatch4.ActionHandler;

public interface Callable2 {
    TagValue evaluate(ActionHandler actionHandler, TagValue... tagValueArr);
}
