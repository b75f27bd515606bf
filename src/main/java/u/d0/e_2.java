/*
 * Method annotation readable at run time, holding one optional string that reads as empty when
 * omitted.
 */
package u.d0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface e_2 {
    String value() default "";
}
