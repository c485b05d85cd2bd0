package model.descriptors;

import callbacks.ValueCallback;

public interface Function extends DescriptorBase, ValueCallback {
    /**
     * The target is passed explicitly, and no null rule is set here.
     */
    Object get(Object target);

}
