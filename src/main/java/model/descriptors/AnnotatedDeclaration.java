/*
 * Joins Declaration and Annotated into one type, adding no members.
 */
package model.descriptors;

public interface AnnotatedDeclaration extends Declaration, Annotated {
}
