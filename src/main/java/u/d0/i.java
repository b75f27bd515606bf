package u.d0;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//註解的目標是 METHOD 類型，也就是說它可以用於方法的宣告上。

//定義這個註解的保留期限為執行時期，也就是說註解的資訊會在執行時保留。這樣可以使註解在運行時通過反射機制獲得。

@Documented
@Retention(RetentionPolicy.RUNTIME) // 註解的保留期限在執行時期
@Target(ElementType.METHOD)  // 註解的目標是 METHOD 類型，可以用於方法
public @interface i {

    /**
     * Required; a single string may be written without braces, and {} is allowed.
     */
    String[] value(); // 字串陣列
}
