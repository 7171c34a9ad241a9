/*
 * Runtime-retained annotation for fields and methods that carries a required JSON name in value,
 * plus alternate names that are empty unless given.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface JsonName
{
    String[] alternate() default {};

    String value();
}
