/*
 * Builds two Estimate instances with argument 14 once, at class initialisation.
 */
package app.compose.state;

import app.lambda.Estimate;

public abstract class DefaultSpecs {
    public static final Estimate springSpec;
    public static final Estimate fastSpringSpec;

    static {
        springSpec = new Estimate(14);
        fastSpringSpec = new Estimate(14);
    }
}
