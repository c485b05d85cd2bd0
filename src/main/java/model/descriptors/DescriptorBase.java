/*
 * Extends PredictScore without adding members, serving as a shared base type.
 */
package model.descriptors;

public interface DescriptorBase extends PredictScore {
}
