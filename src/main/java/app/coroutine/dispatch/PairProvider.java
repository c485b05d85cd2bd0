/*
 * Builds one of two objects on each get call, chosen by the variant fixed at construction. Variant
 * 0 asks both providers for SettingsSource values and wraps them in a new SettingsPair. Any other
 * variant asks for a ProcessSnapshot and a ProcessMonitor and wraps them in a new EventLog.
 */
package app.coroutine.dispatch;

import app.process.EventLog;
import app.process.ProcessMonitor;
import app.process.ProcessSnapshot;

public final class PairProvider implements zj.b_2 {
    public final int variant;
    public final qo.a_2 first;
    public final zj.c_2 second;

    public PairProvider(zj.c_2 firstProvider, zj.c_2 secondProvider, int variant) {
        this.variant = variant;
        this.first = firstProvider;
        this.second = secondProvider;
    }

    @Override
    public final Object get() {
        int variant = this.variant;
        switch (variant) {
            default: {
                Object instance = this.first.get();
                ProcessSnapshot processSnapshot = (ProcessSnapshot)instance;
                instance = this.second.get();
                ProcessMonitor processMonitor = (ProcessMonitor)instance;
                EventLog eventLog = new EventLog(processSnapshot, processMonitor);
                return eventLog;
            }
            // Case 0 drops out of the switch into the SettingsPair code below. The default branch
            // has already returned, so it never reaches that code.
            case 0: 
        }
        Object instance = this.first.get();
        SettingsSource firstSource = (SettingsSource)instance;
        instance = this.second.get();
        SettingsSource secondSource = (SettingsSource)instance;
        SettingsPair settingsPair = new SettingsPair(firstSource, secondSource);
        return settingsPair;
    }
}
