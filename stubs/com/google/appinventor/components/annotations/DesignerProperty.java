/* Stand-in for the component framework's DesignerProperty: a property that the designer edits. */
package com.google.appinventor.components.annotations;

public @interface DesignerProperty {
    String editorType();

    String defaultValue() default "";
}
