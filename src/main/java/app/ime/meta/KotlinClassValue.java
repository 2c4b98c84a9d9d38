/*
 * Declares a documented class-level annotation with runtime retention on both sides, so reflection
 * on the annotated class can read its single string.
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
@Target({ElementType.TYPE})
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS})
@Retention(RetentionPolicy.RUNTIME)
@MustBeDocumented
public @interface KotlinClassValue {
    // Has no default, so every use must supply a string.
    String value() ;
}
