/* Stand-in for the component framework's UsesPermissions: the permissions that a component's app asks for. */
package com.google.appinventor.components.annotations;

public @interface UsesPermissions {
    String permissionNames() default "";
}
