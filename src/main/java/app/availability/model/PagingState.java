package app.availability.model;

import java.util.ArrayList;

/**
 * Where a paged job list stands: the token of the next page (null when none is known), the number
 * of pages loaded so far and the jobs loaded.
 */
public final class PagingState {
    public String nextToken;
    public int currentPage;
    public ArrayList<Job> jobs = new ArrayList<>();
}
