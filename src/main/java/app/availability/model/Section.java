/*
 * Titled list of rows carrying a job status as its meta.
 */
package app.availability.model;

import status.JobStatus;
import java.util.ArrayList;

public final class Section {
   public JobStatus meta;
   public String title;
   public ArrayList rows;
}
