/*
 * Declares a member-less field marker that both Java and Kotlin keep only in source. The
 * Documented and MustBeDocumented settings put it in generated docs.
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
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FIELD})
@Target({ElementType.FIELD})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
public @interface KotlinFieldDocMarker {
}
