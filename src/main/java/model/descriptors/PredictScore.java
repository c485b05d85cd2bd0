package model.descriptors;

/**
 * A callable descriptor: a function or a property, which may carry annotations.
 */
public interface PredictScore extends Annotated {
}
