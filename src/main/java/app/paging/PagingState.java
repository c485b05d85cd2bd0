/*
 * Empty abstract type with no members, usable only through subclasses.
 */
package app.paging;

public abstract class PagingState {
}
