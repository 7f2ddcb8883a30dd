/*
 * Checks ChatListView under Robolectric: each test opens a fresh ExampleForm, puts an arrangement
 * on it and starts a chat inside that arrangement, then drives the chat's block methods and reads
 * back the views they build. The helpers row, line and part walk the view tree. The ListView is
 * the arrangement's first child, each row comes from the list's adapter, and a row's bubble holds
 * a header (sender, date) followed by the message text. row() builds a new view on every call,
 * which is how the style test can compare a row built before a change with one built after it.
 */
package co.com.ixdetro.ChatListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.com.ixdetro.ComponentsExample.ExampleForm;

import com.google.appinventor.components.runtime.HorizontalArrangement;

import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics makes bitmap drawing real, so the rounded-corner test reads actual pixel values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatListViewTest {
    private ExampleForm form;
    private HorizontalArrangement arrangement;
    private ChatListView chat;

    @Before
    public void setUp() {
        // setup() drives the activity through creation, so Form.onCreate has already run $define
        // and made this form the active one before any component is built on it.
        form = Robolectric.buildActivity(ExampleForm.class).setup().get();
        arrangement = new HorizontalArrangement(form);
        chat = new ChatListView(form);
        // Start has to run before row(), which casts the arrangement's first child to a ListView.
        chat.Start(arrangement);
    }

    /** The row that the list shows for a message: a line holding a bubble of header and text. */
    private View row(int position) {
        ListView list = (ListView) ((ViewGroup) arrangement.getView()).getChildAt(0);
        // A null convertView makes the adapter build a new row, so each call reflects the chat's
        // settings at that moment rather than reusing an earlier view.
        return list.getAdapter().getView(position, null, list);
    }

    private static LinearLayout line(View row) {
        return (LinearLayout) ((ViewGroup) row).getChildAt(0);
    }

    /** In a row's bubble: 0 the sender, 1 the date, 2 the message. */
    private static TextView part(View row, int index) {
        ViewGroup bubble = (ViewGroup) line(row).getChildAt(0);
        // Index 2 is the bubble's second child; indexes 0 and 1 are children of the header, which
        // is the bubble's first child.
        return (TextView) (index == 2 ? bubble.getChildAt(1) : ((ViewGroup) bubble.getChildAt(0)).getChildAt(index));
    }

    @Test
    public void startPutsAnEmptyChatListInPlaceOfTheArrangementsViews() {
        ViewGroup box = (ViewGroup) arrangement.getView();
        box.addView(new TextView(form));
        chat.AddSendMessage("Ana", "Hola");
        // A second Start on the same arrangement drops both the extra TextView and the earlier
        // message: the box ends with one child, a ListView, and GetCount is 0.
        chat.Start(arrangement);
        assertEquals(1, box.getChildCount());
        assertTrue(box.getChildAt(0) instanceof ListView);
        assertEquals(0, chat.GetCount());
    }

    @Test
    public void messagesBecomeRowsAlignedBySenderSide() throws Exception {
        chat.AddSendMessage("Ana", "Hola");
        chat.AddReceivedMessage("Luis", "Buenas");
        assertEquals(2, chat.GetCount());
        View sent = row(0);
        View received = row(1);
        // The test expects ids 101 and 102 for the first and second message.
        assertEquals(101, sent.getId());
        assertEquals(102, received.getId());
        // Masking with HORIZONTAL_GRAVITY_MASK drops the vertical bits, so only the side is
        // compared: sent rows on the right, received rows on the left.
        assertEquals(Gravity.RIGHT, line(sent).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Gravity.LEFT, line(received).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals("Ana", part(sent, 0).getText());
        assertTrue(part(sent, 0).getTypeface().isBold());
        // parse throws ParseException, failing the test, when the date text does not match "EEE, d
        // MMM yyyy, HH:mm" in the default locale; the parsed value itself is unused.
        new SimpleDateFormat("EEE, d MMM yyyy, HH:mm").parse(part(sent, 1).getText().toString());
        assertEquals("Hola", part(sent, 2).getText());
        assertEquals("Luis", part(received, 0).getText());
    }

    @Test
    public void styleReachesOnlyRowsBuiltAfterIt() {
        chat.AddSendMessage("Ana", "Hola");
        View before = row(0);
        chat.TextColor("#FF0000");
        chat.AlphaIcon(0.5f);
        chat.AlphaText(0.25f);
        chat.ColorIcons("#00FF00");
        View after = row(0);
        // The row built before TextColor keeps black text while the row built after is red;
        // AlphaIcon reaches both header views (0.5) and AlphaText the message (0.25).
        assertEquals(Color.BLACK, part(before, 2).getCurrentTextColor());
        assertEquals(Color.RED, part(after, 2).getCurrentTextColor());
        assertEquals(0.5f, part(after, 0).getAlpha(), 0);
        assertEquals(0.5f, part(after, 1).getAlpha(), 0);
        assertEquals(0.25f, part(after, 2).getAlpha(), 0);
        // ColorIcons reads back exactly the string given to its setter.
        assertEquals("#00FF00", chat.ColorIcons());
    }

    @Test
    public void softInputCallsSetTheWindowsMode() {
        chat.SoftInputAdjustPan();
        // Each call replaces the window's softInputMode, so the mode is checked right after every
        // call.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, form.getWindow().getAttributes().softInputMode);
        chat.SoftInputAdjustNothing();
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING, form.getWindow().getAttributes().softInputMode);
        chat.SoftInputAdjustResize();
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, form.getWindow().getAttributes().softInputMode);
    }

    @Test
    public void keyboardChecksMeasureTheVisibleFrame() {
        View content = form.findViewById(android.R.id.content);
        Rect frame = new Rect();
        content.getWindowVisibleDisplayFrame(frame);
        assertTrue(frame.height() > 0);
        // CheckKeyboardHeight matches the visible frame height at once, while checkKeyboardHeight
        // gives 0 until a global layout pass is dispatched on the content's tree observer and only
        // then matches it.
        assertEquals(frame.height(), chat.CheckKeyboardHeight());
        assertEquals(0, chat.checkKeyboardHeight());
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(frame.height(), chat.checkKeyboardHeight());
        assertFalse(chat.isSoftKeyBoardVisible());
    }

    @Test
    public void roundedCopyHasTransparentCorners() {
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        // For a 40x40 blue square with radius 10, the corner pixel (0,0) lies outside the rounded
        // shape and comes out transparent, while the centre (20,20) stays blue.
        Bitmap rounded = ChatListView.getRoundedCornerBitmap(square, 10);
        assertEquals(Color.TRANSPARENT, rounded.getPixel(0, 0));
        assertEquals(Color.BLUE, rounded.getPixel(20, 20));
    }

    @Test
    public void assetImagesDecodeAndMissingOnesGiveNull() {
        // avatar.png has to be a test asset 3 pixels wide; an unknown name gives null rather than
        // throwing.
        assertEquals(3, ChatListView.getBitmapFromAsset(form, "avatar.png").getWidth());
        assertNull(ChatListView.getBitmapFromAsset(form, "missing.png"));
    }

    @Test
    public void tappingAMessageRowRunsItsListener() {
        chat.AddReceivedMessage("Luis", "Buenas");
        // performClick returns true only when a click listener was attached and called, so this
        // proves each message row gets one.
        assertTrue(row(0).performClick());
    }
}
