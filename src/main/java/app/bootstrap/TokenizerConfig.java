/*
 * Class-level annotation kept in class files but not at runtime. It names a tokenizer, "simple" by
 * default, plus optional string arguments.
 */
package app.bootstrap;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import androidx.annotation.RequiresApi;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
@RequiresApi(16)
public @interface TokenizerConfig {
    String tokenizer() default "simple";

    String[] tokenizerArgs() default {};
}
