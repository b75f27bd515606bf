/*
 * Method annotation kept at run time whose single string member may be left out when the
 * annotation is applied.
 */
package u.d0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented  // 此註解是文檔的一部分，會被記錄在 API 文檔中
@Retention(RetentionPolicy.RUNTIME) // 此註解的保留期限是執行時期，表示註解的資訊會在執行時保留
@Target(ElementType.METHOD) // 此註解的使用範圍是方法，即只能用於方法上
public @interface k {
    String value() default ""; // 註解的成員，預設為空字串
}
