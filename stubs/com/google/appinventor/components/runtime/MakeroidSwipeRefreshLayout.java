/*
 * Stand-in for the component framework's MakeroidSwipeRefreshLayout: a container whose pull shows
 * a spinner and raises OnRefresh. androidx's SwipeRefreshLayout is served by no registry reachable
 * here, so pull() stands for the gesture.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MakeroidSwipeRefreshLayout implements Component, ComponentContainer {
    private final ComponentContainer container;
    private final FrameLayout layout;
    private final ProgressBar spinner;

    public MakeroidSwipeRefreshLayout(ComponentContainer container) {
        this.container = container;
        layout = new FrameLayout(container.$context());
        spinner = new ProgressBar(container.$context());
        spinner.setVisibility(View.GONE);
        layout.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        container.$add(layout);
    }

    @Override
    public Activity $context() {
        return container.$context();
    }

    @Override
    public Form $form() {
        return container.$form();
    }

    /** The component fills the layout, under the spinner. */
    @Override
    public void $add(View view) {
        layout.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public HandlesEventDispatching getDispatchDelegate() {
        return container.$form();
    }

    public View getView() {
        return layout;
    }

    public void Height(int height) {
        layout.getLayoutParams().height = length(height);
        layout.requestLayout();
    }

    public void Width(int width) {
        layout.getLayoutParams().width = length(width);
        layout.requestLayout();
    }

    public boolean Refreshing() {
        return spinner.getVisibility() == View.VISIBLE;
    }

    public void Refreshing(boolean refreshing) {
        spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    /** The user pulls the content down. */
    public void pull() {
        Refreshing(true);
        OnRefresh();
    }

    public void OnRefresh() {
        EventDispatcher.dispatchEvent(this, "OnRefresh");
    }

    /** Blocks' lengths: -2 fills the parent, -1 wraps the content, any other is in pixels. */
    private static int length(int value) {
        // App Inventor encodes a percent as -1000 minus it; here such values pass through as
        // negative pixel sizes.
        return value == -2 ? ViewGroup.LayoutParams.MATCH_PARENT : value == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : value;
    }
}
