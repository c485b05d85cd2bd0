/*
 * Lets an enum supply the integer JsonValueWriter writes instead of its name.
 */
package json;

public interface CodedEnum {
    int getCode();
}
