/*
 * Declares a source-only marker that Kotlin may place on expressions from version 1.8. Its empty
 * Java Target list leaves no Java declaration able to carry it.
 */
package app.ime.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.EXPRESSION})
@SinceKotlin(version = "1.8")
@Target({})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface KotlinExpressionMarker18 {
}
