package types;

/**
 * The stage a job is in.
 */
public enum JobStage {
    PENDING_JOB,
    GO_BACK,
    JOB_FROM_QUOTE
}
