/* Stand-in for the component framework's SimpleProperty: a getter or setter that blocks see. */
package com.google.appinventor.components.annotations;

public @interface SimpleProperty {
    PropertyCategory category() default PropertyCategory.BEHAVIOR;

    String description() default "";
}
