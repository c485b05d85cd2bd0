package entities;

import java.util.ArrayList;

/**
 * The appliance being entered on the appliance screen; a fresh one, with no system types picked,
 * starts the next appliance.
 */
public class ApplianceData {
    public final ArrayList systemTypeResult = new ArrayList();
}
