/*
 * Declares a source-only, undocumented annotation that lists exception classes, for methods and
 * constructors and, in Kotlin, also property getters and setters.
 */
package app.ime.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.CONSTRUCTOR})
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface ThrowsExceptionsMarker {
    // Has no default, so each use must list classes. The bound limits entries to Throwable and its
    // subclasses, and an empty array still compiles.
    Class<? extends Throwable>[] exceptionClasses();
}
