/*
 * Runtime-visible parameter annotation carrying a required string and an encoded flag that
 * defaults to false.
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
public @interface b_2 {
    String value();

    boolean encoded() default false;
}
