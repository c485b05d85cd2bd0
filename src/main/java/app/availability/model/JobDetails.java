package app.availability.model;

import java.util.Date;

/**
 * The job that a message thread belongs to, with its unread message count and the time of its
 * last message.
 */
public final class JobDetails {
    public long id;
    public int unreadCount;
    public Date lastMessageAt;
}
