/*
 * Declares a documented, member-less marker that Kotlin may place on type uses with binary
 * retention. The empty Java Target list gives Java no element to put it on.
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
@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.TYPE})
@Target({})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@MustBeDocumented
public @interface KotlinTypeMarker {
}
