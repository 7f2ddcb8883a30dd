/*
 * Shows two kinds of bars at the bottom of the screen for an App Inventor app. One is a short
 * Toast whose view is a colored row of text. The other is a persistent row with a tappable action
 * label, layered over the activity's content. Colors, text size and bottom margin are kept in
 * fields set by properties and read only when a bar is built, so a change affects only bars shown
 * afterward. SnackbarButton keeps the newest bar in ll2 and the activity in Acty, and
 * NoVisibleSnackbarButton and the tap handler both use them to slide a bar away and remove its
 * overlay.
 */
package co.com.ixdetro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;

/**
 * Registered as a non-visible extension, so it has no place in the screen layout and only builds
 * views when its functions run; the version shown to the designer comes from VERSION.
 */
@DesignerComponent(category = ComponentCategory.EXTENSION, description = "a\u00f1adir Snackbar a la Aplicacion",
nonVisible = true,iconName="https://assets.example/snackbar-icon.png", version = Snackbar.VERSION)
@SimpleObject(external = true)
public class Snackbar extends AndroidNonvisibleComponent implements Component {
    private static final String LOG_TAG = "Snackbar";
    public static final int VERSION = 1;

    private LinearLayout.LayoutParams layoutParam;
    private LinearLayout layout, ll, ll2;
    private TextView buttonSnackbar, tv;

    /**
     * These strings go through Color.parseColor only when a bar is shown, so a malformed value is
     * accepted by the setter and throws IllegalArgumentException later, when Snackbar or
     * SnackbarButton runs.
     */
    private String colorBG = "#4862A3", colorFont = "#FFFFFF", colorFontButton = "#FFFFFF";
    /**
     * sizeText goes to TextView.setTextSize, which reads it as sp; ejey and ejex are the Toast's
     * pixel offsets from its bottom gravity.
     */
    private int sizeText = 14, ejey = 0,ejex = 0;
    private EditText et;
    /**
     * Set only by SnackbarButton; the hide listeners use it to find the content view the overlay
     * was added to.
     */
    private Activity Acty;
    private View view;
    private RelativeLayout relative;

    private ComponentContainer container;
    private Context context;

    public Snackbar(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        // The context is later cast to Activity in SnackbarButton, so that function needs it to be
        // an Activity.
        this.context = container.$context();
        Log.d(LOG_TAG, "Snackbar built");
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR, description = "Snackbar Color Backgraund")
    public String ColorBackgraund() {
        return colorBG;
    }

    @SimpleProperty
    @DesignerProperty(editorType = "string", defaultValue = "#4862A3")
    public void ColorBackgraund(String colorBackgraund) {
        colorBG = colorBackgraund;
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR, description = "Snackbar Color Font")
    public String ColorFont() {
        return colorFont;
    }

    @SimpleProperty
    @DesignerProperty(editorType = "string", defaultValue = "#FFFFFF")
    public void ColorFont(String colorFont) {
        this.colorFont = colorFont;
    }

    @SimpleProperty
    @DesignerProperty(editorType = "non_negative_float", defaultValue = "14.0")
    public void FontSize(int num) {
        sizeText = num;
    }

    @SimpleProperty
    @DesignerProperty(editorType = "string", defaultValue = "#FFFFFF")
    public void ColorFontButton(String ColorFontButton) {
        colorFontButton = ColorFontButton;
    }

    @SimpleProperty
    @DesignerProperty(editorType = "non_negative_float", defaultValue = "0")
    public void MarginBottom(int num) {
        // Used only as the Toast's vertical offset in Snackbar; SnackbarButton ignores it and sits
        // flush with the bottom.
        ejey = num;
    }

    // Muestra el snackbar simple como un Toast personalizado.
    @SimpleFunction(description = "")
    public void Snackbar(String txt) {
        LinearLayout ll2 = new LinearLayout(context);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll2.setGravity(Gravity.LEFT);
        ll2.setBackgroundColor(Color.parseColor(colorBG));
        int PaddingPixel = 14;
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 14 dp to pixels, e.g. density 2.0 gives 28 px, so the padding is 56 px left and
        // right and 28 px top and bottom.
        int Padding = (int) (PaddingPixel * density);
        ll2.setPadding(Padding*2,Padding,Padding*2,Padding);
        tv = new TextView(context);
        tv.setText(txt);
        tv.setTextSize(sizeText);
        tv.setTextColor(Color.parseColor(colorFont));
        tv.setGravity(Gravity.CENTER);
        ll2.addView(tv);
        // makeText receives txt, but setView below replaces its default view with ll2, so the
        // visible text comes from tv.
        Toast mytoast = Toast.makeText(context, txt, Toast.LENGTH_SHORT);
        // FILL_HORIZONTAL stretches the toast across the screen width.
        mytoast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, ejex, ejey);
        mytoast.setView(ll2);
        mytoast.show();
    }

    @SimpleFunction(description = "")
    public void SnackbarButton(String txt,String textButton) {
        // The height 82 is raw pixels, not dp, so the bar's physical height changes with screen
        // density.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 82);
        // Throws ClassCastException if the context is not an Activity.
        Acty = (Activity) context;
        ll2 = new LinearLayout(context);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll2.setLayoutParams(layoutParam);
        ll2.setGravity(Gravity.CENTER);
        ll2.setBackgroundColor(Color.parseColor(colorBG));
        int PaddingPixel = 12;
        float density = context.getResources().getDisplayMetrics().density;
        int Padding = (int) (PaddingPixel * density);
        tv = new TextView(context);
        tv.setText(txt);
        tv.setTextSize(sizeText);
        tv.setTextColor(Color.parseColor(colorFont));
        tv.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        tv.setPadding(Padding * 2, 0, Padding * 2, 0);
        // Message and action label each carry weight 1.0 inside the horizontal ll2, so the row's
        // width is shared between them by weight.
        tv.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1.0f));
        ll2.addView(tv);
        buttonSnackbar = new TextView(context);
        buttonSnackbar.setText(textButton);
        buttonSnackbar.setTextSize(sizeText);
        buttonSnackbar.setTextColor(Color.parseColor(colorFontButton));
        buttonSnackbar.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        buttonSnackbar.setPadding(Padding*2,0,Padding*2,0);
        buttonSnackbar.setLayoutParams(new TableLayout.LayoutParams(146, 82,1.0f));
        buttonSnackbar.setTypeface(null,Typeface.BOLD);
        // A final local copy lets the tap listener act on this bar even after a later
        // SnackbarButton call replaces ll2.
        final LinearLayout bar = ll2;

        buttonSnackbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is dispatched before the hide animation starts, so a handler that
                // calls NoVisibleSnackbarButton animates the newest bar as well.
                ClickButtonSnackbar();
                // This slides the tapped bar down by its own measured height over 300 ms, sets it
                // to GONE and takes its full-screen overlay off the content view.
                bar.animate().translationY(bar.getHeight()).alpha(0.9f)
                        .setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bar.setVisibility(View.GONE);
                        ((ViewGroup) Acty.findViewById(android.R.id.content)).removeView((View) bar.getParent());
                    }
                });
            }
        });

        ll2.addView(buttonSnackbar);

        // The bar is wrapped in a transparent, full-screen RelativeLayout with bottom gravity so
        // it rests at the bottom edge.
        relative = new RelativeLayout(Acty);
        relative.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relative.setGravity(Gravity.BOTTOM);
        relative.setBackgroundColor(Color.TRANSPARENT);
        relative.addView(ll2);
        RelativeLayout.LayoutParams RelativeLayoutparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayoutparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // addContentView layers the overlay on top of the existing content instead of replacing
        // it, so each call adds another overlay until it is removed.
        Acty.addContentView(relative, RelativeLayoutparam);
    }

    @SimpleFunction(description = "")
    public void NoVisibleSnackbarButton() {
        // Each SnackbarButton call replaces ll2, so this hides only the most recent bar, and
        // nothing before SnackbarButton has run.
        final LinearLayout bar = ll2;
        // Returns without effect if SnackbarButton has never run.
        if (bar == null) return;
        // Slides the bar down by its measured height over 300 ms, then hides it and removes its
        // RelativeLayout wrapper from the content view.
        bar.animate().translationY(bar.getHeight()).alpha(0.9f)
                .setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bar.setVisibility(View.GONE);
                ((ViewGroup) Acty.findViewById(android.R.id.content)).removeView((View) bar.getParent());
            }
        });
    }

    @SimpleEvent
    public void ClickButtonSnackbar() {
        // The event name must match the method name for the blocks editor to route it to the
        // user's handler.
        EventDispatcher.dispatchEvent(this, "ClickButtonSnackbar");
    }
}
