/* Stand-in for the component framework's SimpleObject: a class that blocks see. */
package com.google.appinventor.components.annotations;

public @interface SimpleObject {
    boolean external() default false;
}
