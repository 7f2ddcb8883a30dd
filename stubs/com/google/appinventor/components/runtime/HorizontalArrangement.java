/* Stand-in for the component framework's HorizontalArrangement: a row in its container. */
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Only a horizontal row; App Inventor's also has alignment and color properties.
 */
public class HorizontalArrangement implements Component {
    private final ComponentContainer container;
    private final LinearLayout layout;

    public HorizontalArrangement(ComponentContainer container) {
        this.container = container;
        layout = new LinearLayout(container.$context());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        container.$add(layout);
    }

    @Override
    public HandlesEventDispatching getDispatchDelegate() {
        return container.$form();
    }

    public View getView() {
        return layout;
    }
}
