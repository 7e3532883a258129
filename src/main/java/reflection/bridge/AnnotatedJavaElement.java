/*
 * Extends AnnotationOwner with access to the reflective AnnotatedElement, the full annotation
 * list, and lookup of one annotation by qualified name.
 */
package reflection.bridge;

import java.lang.reflect.AnnotatedElement;
import java.util.List;

import javamodel.AnnotationOwner;
import names.QualifiedName;

public interface AnnotatedJavaElement extends AnnotationOwner {
    AnnotatedElement getAnnotatedElement();

    List getAnnotations();

    AnnotationRef resolveAnnotation(QualifiedName qualifiedName);
}
