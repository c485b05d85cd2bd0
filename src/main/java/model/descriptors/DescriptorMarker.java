package model.descriptors;

import callbacks.BinaryFunction;

/**
 * This only joins DescriptorBase with BinaryFunction and adds no members.
 */
public interface DescriptorMarker extends DescriptorBase, BinaryFunction {
}
