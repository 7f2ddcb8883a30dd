/* Stand-in for the component framework's ComponentContainer: a form or arrangement that components sit in. */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.view.View;

public interface ComponentContainer {
    Activity $context();

    Form $form();

    /** Shows a component's view inside this container. */
    void $add(View view);
}
