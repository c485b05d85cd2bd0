package app.availability.model;

import java.util.ArrayList;

/**
 * One page of a paged job list: the page number, the link to the next page (null on the last page)
 * and the jobs loaded so far, to which each new page is appended.
 */
public final class JobsPage {
    public int currentPage;
    public String nextPage;
    public final ArrayList<Job> jobs = new ArrayList<>();
}
