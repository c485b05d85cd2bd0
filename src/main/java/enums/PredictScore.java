package enums;

/**
 * Which kind of free text is sent for scoring and cleansing: the reason given for a quote, a
 * make-ready service note, or the description of a task.
 */
public enum PredictScore {
    WHY_THIS_QUOTE,
    SERVICE_NOTE,
    TASK_DESCRIPTION
}
