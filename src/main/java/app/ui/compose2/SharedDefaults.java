/*
 * Builds a c3.f0_2 spec and a ValueState from y3.r_2.k once during static initialization;
 * getInstance hands back that ValueState when its check passes.
 */
package app.ui.compose2;

public abstract class SharedDefaults {

    public static final c3.f0_2 defaultSpec;

    public static final ValueState defaultValue;

    static {
        ta.g0_2 specParams = new ta.g0_2(28);
        defaultSpec = new c3.f0_2(specParams);
        long j = y3.r_2.k;
        defaultValue = new ValueState(j, true);
        new ValueState(j, false);
    }

    // Reuses the shared instance while the values still match the defaults.
    public static ValueState getInstance(int i) {
        long j = y3.r_2.k;
        if (o5.f_2.b(Float.NaN, Float.NaN) && y3.r_2.c(j, j)) {
            return defaultValue;
        }
        return new ValueState(j, true);
    }
}
