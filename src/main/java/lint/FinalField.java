/*
 * Declares a runtime-retained field annotation whose RequiredModifiers meta-annotation lets Error
 * Prone flag any annotated field not declared final.
 */
package lint;

import com.google.errorprone.annotations.RequiredModifiers;

import com.google.errorprone.annotations.Modifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@RequiredModifiers(modifier=Modifier.FINAL)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FinalField {
}
