/*
 * Runtime-retained parameter annotation that needs a string value and offers an encoded flag,
 * which is false when omitted.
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
public @interface r_2 {
    String value();

    boolean encoded() default false;
}
