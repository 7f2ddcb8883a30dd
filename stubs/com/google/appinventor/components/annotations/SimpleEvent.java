/* Stand-in for the component framework's SimpleEvent: a method that raises a blocks event. */
package com.google.appinventor.components.annotations;

public @interface SimpleEvent {
}
