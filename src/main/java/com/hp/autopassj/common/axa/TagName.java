package com.hp.autopassj.common.axa;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the XML node of a type or of a property (on its getter or setter) when ObjectToXmlMapping
 * writes it and XmlToObjectProxy reads it. Without it, a type is written under its simple name and a
 * property under its name without "get", "is" or "set".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface TagName {

    /** Name of the element (or attribute). */
    String value();

    /** True when the property is an attribute of its parent element rather than a child element. */
    boolean isAttribute() default false;

    /** For a list or array property: the name of the element of each item inside the list element. */
    String innerValue() default "";
}
