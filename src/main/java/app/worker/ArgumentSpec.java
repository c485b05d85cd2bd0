/*
 * Pairs a name with an ordered list of argument names.
 */
package app.worker;

/**
 * 参数规格：名称及参数名列表
 */
public final class ArgumentSpec {

    /**
     * 参数名称
     */
    public final String name;

    /**
     * 索引顺序的参数名称列表
     */
    public final String[] argNames;

    public static final String[] DEFAULT_ARG_NAMES;

    static {
        // 触发 EventKey 枚举的初始化
        EventKey firstKey = EventKey.ABORT_EVENT_AFTER;
        EventKey secondKey = EventKey.ABORT_EVENT_AFTER;
        DEFAULT_ARG_NAMES = new String[]{"arg0", "arg1"};
    }

    /**
     * Every spec built from just a name shares the same DEFAULT_ARG_NAMES array, {"arg0", "arg1"}.
     */
    public ArgumentSpec(String argsName) {
        this.name = argsName;
        this.argNames = DEFAULT_ARG_NAMES;
    }

    /**
     * The name is always "regex", and the given array is stored as it is, without a copy.
     */
    public ArgumentSpec(String[] names) {
        this.name = "regex";
        this.argNames = names;
    }
}
