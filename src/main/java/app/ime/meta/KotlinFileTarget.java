/*
 * Declares a documented, member-less, source-only marker that Kotlin may put on a file. Its empty
 * Java Target list leaves Java no place to use it.
 */
package app.ime.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

@Documented
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FILE})
@Retention(RetentionPolicy.SOURCE)
@Target({})
@MustBeDocumented
public @interface KotlinFileTarget {
}
