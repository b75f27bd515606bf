/*
 * Method annotation readable at run time that requires a method string, with an optional path
 * (empty by default) and a hasBody flag (false by default).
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
public @interface g {
    String method();

    String path() default "";

    boolean hasBody() default false;
}
