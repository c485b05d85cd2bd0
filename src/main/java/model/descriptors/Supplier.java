/*
 * Adds a no-argument get() to DescriptorBase and ActionCallback.
 */
package model.descriptors;

import functions.ActionCallback;

public interface Supplier extends DescriptorBase, ActionCallback {
    Object get();
}
