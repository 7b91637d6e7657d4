/*
 * Declares a class-retained annotation with level constants 2 to 5 and an otherwise value
 * defaulting to LEVEL_2.
 */
package app.bootstrap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface LevelAnnotation {
    int LEVEL_2 = 2;
    int LEVEL_3 = 3;
    int LEVEL_4 = 4;
    int LEVEL_5 = 5;

    int otherwise() default LEVEL_2;
}
