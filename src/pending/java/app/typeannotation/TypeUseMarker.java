package app.typeannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import u7.e0_2;
import u7.h_2;

/**
 * Kept at runtime, so it is visible by reflection, and usable on type uses and type parameters.
 * value defaults to an empty array.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@e0_2({})
@h_2
public @interface TypeUseMarker {

    String[] value() default {};
}
