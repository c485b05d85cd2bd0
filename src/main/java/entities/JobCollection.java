package entities;

/**
 * The collections that the job lists are grouped into. AppContext only holds a reference to it;
 * nothing reads members from it yet.
 */
public class JobCollection {
}
