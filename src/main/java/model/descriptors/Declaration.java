package model.descriptors;

/**
 * Something that declares callables, such as a class or a file; it adds no members.
 */
public interface Declaration {
}
