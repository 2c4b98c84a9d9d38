/*
 * Top qualifier of its Checker Framework hierarchy, since it lists no supertypes, and the default
 * for unannotated types. It is kept at runtime, and its optional value strings default to none.
 */
package app.typeannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf({})
@DefaultQualifierInHierarchy
public @interface TypeUseMarker {

    String[] value() default {};
}
