/*
 * Joins DescriptorBase with BinaryFunction, adding no members of its own.
 */
package model.descriptors;

import functions.BinaryFunction;

public interface DescriptorMarker extends DescriptorBase, BinaryFunction {
}
