/*
 * Declares a single accessor returning a raw list of annotations.
 */
package model.descriptors;

import java.util.List;

public interface Annotated {
    List getAnnotations();

}
