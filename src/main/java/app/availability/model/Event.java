package app.availability.model;

/**
 * Plain holder for an event's job id, notification, action and job status.
 */
public final class Event {

   public String notification;
   public long jobId;
   public String action;
   public String jobStatus;
}
