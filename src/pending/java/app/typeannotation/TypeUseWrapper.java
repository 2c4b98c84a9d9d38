package app.typeannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import u7.v_2;

/**
 * No Retention is declared, so it defaults to CLASS retention and is not visible by reflection.
 */
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@v_2(TypeUseMarker.class)
public @interface TypeUseWrapper {

}
