/*
 * Parameter annotation kept at run time whose only member is an optional flag, so it can be
 * applied with no arguments.
 */
package u.d0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented

@Retention(RetentionPolicy.RUNTIME)

@Target(ElementType.PARAMETER) // annotation 只能應用於參數上面
public @interface s_2 {
    boolean encoded() default false; // 是否經過編碼的Boolean值
}
