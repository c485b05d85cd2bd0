package media;

import java.util.ArrayList;

/**
 * A group of a job's media attachments.
 */
public final class MediaGroup {
    public final ArrayList items = new ArrayList();
}
