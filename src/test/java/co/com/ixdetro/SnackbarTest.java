/*
 * Checks Snackbar's two forms under Robolectric. Snackbar shows a styled Toast, while
 * SnackbarButton lays an overlay holding a bar over the form's content and slides the bar away
 * when its action is tapped or NoVisibleSnackbarButton is called. Style setters are called before
 * the show call they should affect. Showing and hiding run through the main looper, so the tests
 * advance it with wait before reading layout, translation or visibility.
 */
package co.com.ixdetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.com.ixdetro.ComponentsExample.ExampleForm;

import com.google.appinventor.components.runtime.EventDispatcher;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SnackbarTest {
    private ExampleForm form;
    private Snackbar snackbar;

    @Before
    public void setUp() {
        form = Robolectric.buildActivity(ExampleForm.class).setup().get();
        snackbar = new Snackbar(form);
    }

    /** The bar of the last overlay laid over the form's content. */
    private ViewGroup lastBar() {
        ViewGroup content = form.findViewById(android.R.id.content);
        // Each SnackbarButton overlay is added last to android.R.id.content, so the last child is
        // the newest one and its first child is the bar.
        return (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void snackbarShowsAToastBarInItsStyle() {
        snackbar.ColorBackgraund("#112233");
        snackbar.ColorFont("#FFEE00");
        snackbar.FontSize(20);
        snackbar.MarginBottom(40);
        snackbar.Snackbar("Orden guardada");
        Toast toast = ShadowToast.getLatestToast();
        ViewGroup bar = (ViewGroup) toast.getView();
        TextView text = (TextView) bar.getChildAt(0);
        // A ColorDrawable's colour includes alpha, so "#112233" reads back as the opaque
        // 0xFF112233.
        assertEquals(0xFF112233, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals("Orden guardada", text.getText());
        assertEquals(0xFFFFEE00, text.getCurrentTextColor());
        // FontSize is taken in sp: 20 is converted with the display metrics into pixels, compared
        // within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, form.getResources().getDisplayMetrics()), text.getTextSize(), 0.01);
        assertEquals(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, toast.getGravity());
        assertEquals(40, toast.getYOffset());
    }

    @Test
    public void tappingTheActionRaisesClickButtonSnackbarAndSlidesTheBarAway() {
        EventDispatcher.registerEventForDelegation(form, "Snackbar1", "ClickButtonSnackbar");
        snackbar.SnackbarButton("Orden borrada", "DESHACER");
        // wait(0) runs the posted work so the bar is laid out before its bottom is compared with
        // its parent's height.
        wait(0);
        ViewGroup bar = lastBar();
        TextView action = (TextView) bar.getChildAt(1);
        assertEquals("Orden borrada", ((TextView) bar.getChildAt(0)).getText());
        assertEquals("DESHACER", action.getText());
        assertTrue(action.getTypeface().isBold());
        assertEquals(Gravity.BOTTOM, ((RelativeLayout) bar.getParent()).getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(((View) bar.getParent()).getHeight(), bar.getBottom());
        // A second bar shown before the tap checks that the tap hides only the bar whose action
        // was pressed.
        snackbar.SnackbarButton("Otra", "OK");
        ViewGroup newest = lastBar();
        action.performClick();
        assertEquals(List.of("Snackbar1.ClickButtonSnackbar"), form.events);
        wait(400);
        // After 400 ms the tapped bar has moved down by 82 pixels and is GONE, while the newer bar
        // stays visible.
        assertEquals(82, bar.getTranslationY(), 0);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, newest.getVisibility());
    }

    @Test
    public void noVisibleSnackbarButtonSlidesOnlyTheLastBarAway() {
        // Called before any bar exists, this must not throw.
        snackbar.NoVisibleSnackbarButton();
        snackbar.SnackbarButton("Uno", "OK");
        ViewGroup first = lastBar();
        snackbar.SnackbarButton("Dos", "OK");
        ViewGroup last = lastBar();
        // A plain Snackbar toast adds no overlay, so the last bar is still the one saying "Dos".
        snackbar.Snackbar("Tres");
        wait(0);
        snackbar.NoVisibleSnackbarButton();
        wait(400);
        assertEquals(View.GONE, last.getVisibility());
        assertEquals(View.VISIBLE, first.getVisibility());
    }
}
