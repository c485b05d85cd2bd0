package app.jobs3;

/**
 * The screen part that asks for the job filter options and shows what FilterOptionsCallback
 * parses.
 */
public interface FilterOptionPresenter {
}
