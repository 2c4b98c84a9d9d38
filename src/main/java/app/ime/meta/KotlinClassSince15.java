/*
 * Declares a member-less class marker that both retention settings keep only in source, flagged by
 * SinceKotlin as available from Kotlin 1.5 and listed in generated docs through Documented and
 * MustBeDocumented.
 */
package app.ime.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
@SinceKotlin(version = "1.5")
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS})
@MustBeDocumented
public @interface KotlinClassSince15 {
}
