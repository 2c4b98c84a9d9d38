/*
 * Declares a documented field marker with no members. CLASS and BINARY retention record it in
 * class files while keeping it out of runtime reflection.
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
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FIELD})
@Target({ElementType.FIELD})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@MustBeDocumented
public @interface KotlinFieldTarget {
}
