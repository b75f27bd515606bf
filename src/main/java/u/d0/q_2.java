/*
 * Parameter annotation kept at run time; its value must always be supplied, while encoded may be
 * omitted.
 */
package u.d0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME) // 此註解的保留期限是執行時期，表示註解的資訊會在執行時保留
@Target(ElementType.PARAMETER) // 此註解的使用範圍是方法參數，即只能用於方法的參數上
public @interface q_2 {
    boolean encoded() default false; // 註解的成員，預設為 false
    /**
     * This member has no default, so applying the annotation without it is a compile error.
     */
    String value();
}
