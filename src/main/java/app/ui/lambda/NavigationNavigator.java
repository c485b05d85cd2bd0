/*
 * Navigator registered under the name navigation. Both createDestination and createDialogNavigator
 * return a fresh NavigatorState tied to this navigator, and the constructor only forwards its
 * Procedure.
 */
package app.ui.lambda;

import nav.Destination;
import nav.Navigator;
import nav.NavigatorName;
import nav.Procedure;
import nav.ViewModelHolder;

@NavigatorName("navigation")
public final class NavigationNavigator extends Navigator {
    
    @Override
    public final Destination createDestination() {
        return new NavigatorState(this);
    }

    @Override
    public final ViewModelHolder createDialogNavigator() {
        return new NavigatorState(this);
    }

    public NavigationNavigator(Procedure procedure) {
        super(procedure);
    }
}
