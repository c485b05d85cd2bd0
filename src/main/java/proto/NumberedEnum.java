package proto;

/**
 * An enum whose constants carry a fixed wire number, returned by number().
 */
public interface NumberedEnum {
    int number();
}
