/* Stand-in for the component framework's SimpleFunction: a method that blocks call. */
package com.google.appinventor.components.annotations;

public @interface SimpleFunction {
    String description() default "";
}
