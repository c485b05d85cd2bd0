/*
 * Holds one shared default ComposeSpec built from a Checker with argument 2.
 */
package app.support;

import app.compose.state.ComposeSpec;

import components.Checker;

public abstract class ComposeSpecs
{

    public static final ComposeSpec DEFAULT_SPEC = new ComposeSpec(new Checker(2));
}
