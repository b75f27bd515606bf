/*
 * Parameter annotation kept at run time with two optional strings: an encoding that is "binary"
 * unless given, and a value that is empty unless given.
 */
package u.d0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface o_2 {
    String encoding() default "binary";

    String value() default "";
}
