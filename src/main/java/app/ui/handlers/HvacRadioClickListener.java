/*
 * Handles a click on one side of a yes/no radio pair for an HVAC unit: mode 0 selects the yes
 * button and any other mode selects the no button. The clicked side is checked and selected and
 * the other side is cleared. The listener then casts host.target to HVACUnitDetailsScreen and
 * reports the boolean answer, together with unit.kind, through that screen's static
 * onSelectionChanged.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.RadioButton;

import api.converter.AudioRouteHolder;
import app.model.Binding;
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen;

public final class HvacRadioClickListener implements View.OnClickListener {
    /**
     * Taken from the constructor's kind argument. Only 0 is special-cased, so 1, 2 or any other
     * value acts as the no button.
     */
    public final int mode;
    public final YesNoViewHolder holder;
    public final AudioRouteHolder host;
    public final Binding unit;

    public HvacRadioClickListener(YesNoViewHolder holder, AudioRouteHolder host, Binding unit,
                                  int kind) {
        this.mode = kind;
        this.holder = holder;
        this.host = host;
        this.unit = unit;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode) {
            case 0: {
                YesNoViewHolder yesNoViewHolder = holder;
                RadioButton radioButton = yesNoViewHolder.getNoButton();
                // The opposite button is cleared before this one is checked, so the pair never
                // shows two checked buttons.
                radioButton.setChecked(false);
                radioButton.setSelected(false);
                RadioButton radioButton2 = yesNoViewHolder.getYesButton();
                radioButton2.setChecked(true);
                radioButton2.setSelected(true);
                int i = unit.kind;
                // host.target must be an HVACUnitDetailsScreen, or this cast throws
                // ClassCastException on the click.
                HVACUnitDetailsScreen hvacUnitDetailsScreen = (HVACUnitDetailsScreen) host.target;
                HVACUnitDetailsScreen.onSelectionChanged(hvacUnitDetailsScreen, true, i);
                break;
            }
            default: {
                YesNoViewHolder yesNoViewHolder = holder;
                RadioButton radioButton = yesNoViewHolder.getYesButton();
                radioButton.setChecked(false);
                radioButton.setSelected(false);
                RadioButton radioButton2 = yesNoViewHolder.getNoButton();
                radioButton2.setChecked(true);
                radioButton2.setSelected(true);
                int i = unit.kind;
                HVACUnitDetailsScreen hvacUnitDetailsScreen = (HVACUnitDetailsScreen) host.target;
                HVACUnitDetailsScreen.onSelectionChanged(hvacUnitDetailsScreen, false, i);
                break;
            }
        }

    }
}
