/*
 * Adds a one-argument get(target) to DescriptorBase and ValueCallback.
 */
package model.descriptors;

import functions.ValueCallback;

public interface Function extends DescriptorBase, ValueCallback {
    Object get(Object target);

}
