/*
 * Declares a documented, source-only annotation that Kotlin may put on a whole file from version
 * 1.2. The empty Java Target list rules out all Java declarations.
 */
package app.ime.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

@Documented
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FILE})
@SinceKotlin(version = "1.2")
@Target({})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
public @interface KotlinFileNamed12 {
    // Has no default, so each use must give a string.
    String name();
}
