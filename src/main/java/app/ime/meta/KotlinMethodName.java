/*
 * Declares a documented annotation with binary retention, so it stays in class files but not in
 * runtime reflection. Java allows it on methods, Kotlin on functions, property accessors and
 * files.
 */
package app.ime.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

@Documented
@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FILE})
@Target({ElementType.METHOD})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@MustBeDocumented
public @interface KotlinMethodName {
    // Has no default, so every use must supply it.
    String name();
}
