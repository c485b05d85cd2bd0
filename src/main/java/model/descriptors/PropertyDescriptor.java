/*
 * Joins Function and DescriptorBase, adding no members of its own.
 */
package model.descriptors;

public interface PropertyDescriptor extends Function, DescriptorBase {
}
