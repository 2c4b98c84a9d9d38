/*
 * Polymorphic qualifier over the TypeUseMarker hierarchy. It declares no @Retention, so it has
 * class retention and reflection cannot see it.
 */
package app.typeannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.PolymorphicQualifier;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@PolymorphicQualifier(TypeUseMarker.class)
public @interface TypeUseWrapper {

}
