/*
 * Base transformer whose default transform ignores both arguments and returns this object.
 */
package app.paging;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public abstract class PageTransformer {
    public Object transform(Function2 flow, Continuation continuation) {
        return this;
    }
}
