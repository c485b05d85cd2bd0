package widgets;

/**
 * A field whose list of choices can be shown or hidden.
 */
public interface DropdownController {
    boolean isOpen();

    void setOpen(boolean open);
}
