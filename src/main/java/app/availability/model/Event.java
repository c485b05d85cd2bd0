package app.availability.model;

/**
 * Plain holder for an event's id, title, body and url.
 */
public final class Event {

   public String title;
   public long id;
   public String body;
   public String url;
}
