/*
 * Turns an App Inventor HorizontalArrangement into a chat transcript. Start replaces the
 * arrangement's children with a ListView whose CustomAdapter reads the shared m_Devices list.
 * AddSendMessage and AddReceivedMessage append a Device to that list, notify the adapter and
 * scroll toward the end. For each position, getView builds a new CustomAdapterView row, which
 * places "Enviado" rows on the right and "Recibido" rows on the left. Property setters only store
 * values, and rows read them when built, so a change shows in rows built later. Start must run
 * before GetCount or the Add methods, because it creates ls2, m_Devices and lvAdapter.
 */
package co.com.ixdetro.ChatListView;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.common.PropertyTypeConstants;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.util.YailList;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@DesignerComponent(version = ChatListView.VERSION,
        description = "",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "")
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.WRITE_EXTERNAL_STORAGE,android.permission.READ_EXTERNAL_STORAGE,android.permission.WAKE_LOCK," +
        "android.permission.INTERNET," +
        "android.permission.ACCESS_NETWORK_STATE,android.permission.READ_CONTACTS," +
        "android.permission.READ_PHONE_STATE"
)
@SimpleObject(external = true)

public class ChatListView extends AndroidNonvisibleComponent implements Component {
    /**
     * Referenced by the DesignerComponent annotation as the component version.
     */
    public static final int VERSION = 1;
    private static final String LOG_TAG = "Menu";
    /**
     * Null until Start creates it; GetCount and both Add methods dereference it, so they need
     * Start to have run.
     */
    private ChatListView.CustomAdapter lvAdapter;
    private LinearLayout llBarEstado;
    private LinearLayout.LayoutParams layoutParam;
    private RelativeLayout relative;
    private RelativeLayout relative2;
    private ListView ls2;
    private LinearLayout ll2;
    private Interpolator interpolador;
    private String interpolator;
    private YailList listItem;
    private String setInterpolator = "";
    private String colorBG = "#FFFFFF";
    private String colorFont = "#000000";
    private int sizeText = 14;
    private int ejey = 0;
    private int ejex = 0;
    private String colorFontButton = "#FFFFFF";
    private boolean development = true;
    private String colorIcons = "#000000";
    private String[] values;
    private String[] valuesx;
    private int colorFont2;
    private Typeface font;
    private Typeface fontRoboto;
    private boolean scrolltop;
    private Bitmap myBitmap;
    private String pathFolder;
    private int dividerColor;
    private TextView tv;
    private ProgressBar progress;
    private float alphaIcon = 0.56f;
    private float alphaText = 0.87f;
    private float widthSidebar = 0.8f;
    private int elevation = 16;
    private boolean isRepl = false;
    private int valuedpY = 56;
    private int valuedpImage = 56;
    private TextView buttonToast;
    private int alignment;
    private Configuration newConfig;

    private View view;
    /**
     * Holds the most recently added message; each Add call overwrites it after building a new
     * Device.
     */
    private Device device;
    /**
     * Passed by reference to the adapter, so adding here and then calling notifyDataSetChanged is
     * what makes a new row appear.
     */
    private ArrayList<Device> m_Devices;
    private boolean isOpened = false;
    private LinearLayout llsombra;
    private int anchobarra;
    private int previousHeightDiffrence = 0;
    /**
     * Written by the layout listener registered in checkKeyboardHeight, and returned by later
     * calls of that method.
     */
    private int visibletotal = 0;
    /**
     * Set on the first checkKeyboardHeight call so the layout listener is registered once.
     */
    private boolean keyboardListening = false;
    private Activity Acty;
    private Context context;
    private ComponentContainer container;

    /**
     * Casts the form context to Activity, because the window, display and input services used
     * later are reached through it.
     */
    public ChatListView(ComponentContainer container) {
        super(container.$form());
        // True when the component runs inside the App Inventor companion's ReplForm.
        if (form instanceof ReplForm) isRepl = true;
        this.context = container.$context();
        Log.d(LOG_TAG, "ChatListView");
        Acty = (Activity) context;
        Display display = Acty.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Computed before any property setter can run on this object, so it uses the initial 0.8;
        // a 1080 px wide display gives 864.
        anchobarra = (int) (width * widthSidebar);
    }

    /**
     * Calling Start again builds a new empty m_Devices and adapter, so messages added before are
     * no longer shown.
     */
    @SimpleFunction(description = "")
    public void Start(HorizontalArrangement arrangement) {
        Acty = (Activity) context;
        int valuedpY = 48;
        int valuedpbar = 24;
        int valuedp16 = 16;
        int valuedp12 = 12;
        // Density converts dp to pixels by truncation; at density 2.0, 48 dp becomes 96 px and 24
        // dp becomes 48 px.
        float scale = context.getResources().getDisplayMetrics().density;
        int pixels48dp = (int) (valuedpY * scale);
        int pixelsbardp = (int) (valuedpbar * scale);
        int pixels16dp = (int) (valuedp16 * scale);
        int pixels12dp = (int) (valuedp12 * scale);
        // This uses the elevation field, whose initial value is the designer default, 16, until
        // the Elevation property is set.
        final int elevacion = (int) (elevation * scale);
        /**listView**/
        ls2 = new ListView(context);
        // Clears any adapter before the new one, backed by the fresh m_Devices list, is attached.
        ls2.setAdapter(null);
        m_Devices = new ArrayList<>();
        lvAdapter = new ChatListView.CustomAdapter(context, m_Devices);
        ls2.setAdapter(lvAdapter);
        // With no divider and zero divider height, rows sit directly against each other, and each
        // row's own padding alone separates bubbles.
        ls2.setDivider(null);
        ls2.setDividerHeight(0);

        LinearLayout.LayoutParams tpr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        ViewGroup rootview = (ViewGroup) this.Acty.getWindow().getDecorView().getRootView();
        ViewGroup horizontalarra = (ViewGroup) arrangement.getView();
        // Any views the arrangement held in the designer are discarded, so the list fills it on
        // its own.
        horizontalarra.removeAllViews();
        horizontalarra.addView(ls2, tpr);
    }

    @SimpleFunction(description = "")
    public int GetCount() {
        return lvAdapter.getCount();
    }

    /**
     * Arguments are stored crosswise in Device: message goes to the name slot (shown as the body)
     * and name to the address slot (shown as the bold header). With three messages present, type
     * is 3 % 2 = 1, and the ID, used as the row's view ID, is 100 + 3 + 1 = 104.
     */
    @SimpleFunction(description = "")
    public void AddSendMessage(String name, String message) {
        // SimpleDateFormat(String) uses the default locale, so day and month names follow the
        // device language.
        SimpleDateFormat dateToFormat = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String dateFormat = dateToFormat.format(Calendar.getInstance().getTime());
        device = new Device(message, name, "#000000", "Enviado", dateFormat, "#ffffff", lvAdapter.getCount() % 2, 0, 100 + lvAdapter.getCount() + 1);
        m_Devices.add(device);
        lvAdapter.notifyDataSetChanged();
        // Passes the new count, one past the last index, so the scroll heads to the end of the
        // list.
        ls2.smoothScrollToPosition(lvAdapter.getCount());
    }

    @SimpleFunction(description = "")
    public void AddReceivedMessage(String name, String message) {
        SimpleDateFormat dateToFormat = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String dateFormat = dateToFormat.format(Calendar.getInstance().getTime());
        // Same as AddSendMessage except for the "Recibido" tag, which makes CustomAdapterView
        // place the bubble at the left.
        device = new Device(message, name, "#000000", "Recibido", dateFormat, "#ffffff", lvAdapter.getCount() % 2, 0, 100 + lvAdapter.getCount() + 1);
        m_Devices.add(device);
        lvAdapter.notifyDataSetChanged();
        ls2.smoothScrollToPosition(lvAdapter.getCount());
    }

    @DesignerProperty(defaultValue = "True", editorType = PropertyTypeConstants.PROPERTY_TYPE_BOOLEAN)
    @SimpleProperty
    public void Development(boolean dev) {
        development = dev;
    }

    /**
     * Each row parses this with Color.parseColor when it is built, so a string parseColor rejects
     * throws then, not here.
     */
    @DesignerProperty(defaultValue = "#000000", editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING)
    @SimpleProperty(description = "")
    public void TextColor(String Color) {
        colorFont = Color;
    }

    @DesignerProperty(defaultValue = "#FFFFFF", editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING)
    @SimpleProperty(description = "")
    public void ColorBG(String Color) {
        // Rows take their bubble colour from each Device's own background colour, which both Add
        // methods set to "#ffffff".
        colorBG = Color;
    }

    @DesignerProperty(defaultValue = "0.56", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_FLOAT)
    @SimpleProperty
    public void AlphaIcon(float alph) {
        // Applied as view alpha to each row's header and date text.
        alphaIcon = alph;
    }

    @DesignerProperty(defaultValue = "0.87", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_FLOAT)
    @SimpleProperty
    public void AlphaText(float alph) {
        // Applied as view alpha to each row's message text.
        alphaText = alph;
    }

    @DesignerProperty(defaultValue = "0.8", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_FLOAT)
    @SimpleProperty
    public void WidthSidebar(float width) {
        // Only updates the field; anchobarra, computed in the constructor, keeps its earlier
        // value.
        widthSidebar = width;
    }

    @DesignerProperty(defaultValue = "16", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_FLOAT)
    @SimpleProperty
    public void Elevation(int elev) {
        // Read in Start and again, scaled by density, by each row built afterwards on API 21 and
        // above.
        elevation = elev;
    }

    @DesignerProperty(defaultValue = "#000000", editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING)
    @SimpleProperty(description = "")
    public void ColorIcons(String Color) {
        // Passed into every CustomAdapterView constructor from getView.
        colorIcons = Color;
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR, description = "")
    public String ColorIcons() {
        return colorIcons;
    }

    @SimpleFunction(description = "")
    public void SoftInputAdjustPan() {
        // Replaces whatever soft input mode the window had; the last of these three calls wins.
        Acty.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @SimpleFunction(description = "")
    public void SoftInputAdjustNothing() {
        // Leaves the keyboard visibility state unspecified and asks the window not to pan or
        // resize when the keyboard shows.
        Acty.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @SimpleFunction(description = "")
    public void SoftInputAdjustResize() {
        Acty.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Reads the content view's height and the visible window frame, logs their difference as the
     * keyboard height, and returns the visible height. With 1800 px of content and a 1100 px
     * frame, it logs 700 and returns 1100.
     */
    @SimpleFunction(description = "")
    public int CheckKeyboardHeight() {
        final View activityRootView = Acty.getWindow().getDecorView().findViewById(android.R.id.content);
        int heightDiff = activityRootView.getHeight();
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        final int visibleHeight = r.bottom - r.top;
        Log.w("Foo", String.format("visible height: %d", visibleHeight));
        Log.w("Foo", String.format("keyboard height: %d", heightDiff - visibleHeight));
        return visibleHeight;
    }

    // Draws the bitmap clipped to a rounded rectangle
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int value = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas so that everything outside the rounded rectangle
        // stays transparent in the output.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(value);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the destination is already opaque, so the bitmap
        // shows inside the rounded rectangle and the corners stay clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    // Returns null when the asset cannot be read
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        // Reads from the app's assets folder, not from storage; decodeStream may also give null
        // when the data is not an image.
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try {
            InputStream istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

    // Returns the last measured visible height; the listener updates it on later layouts
    public int checkKeyboardHeight() {
        final View activityRootView = Acty.getWindow().getDecorView().findViewById(android.R.id.content);

        // Only the first call registers the listener, which stays. On the first call, the
        // value returned is whatever visibletotal held before any layout pass, which is initially
        // 0.
        if (keyboardListening) return visibletotal;
        keyboardListening = true;
        // The listener runs on every global layout for as long as the view tree lives, so
        // visibletotal follows keyboard opening and closing.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int totalHeight = activityRootView.getHeight();
                Log.w("Foo", String.format("layout height: %d", totalHeight));

                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.bottom - r.top;
                Log.w("Foo", String.format("visible height: %d", visibleHeight));

                Log.w("Foo", String.format("keyboard height: %d", totalHeight - visibleHeight));
                visibletotal = visibleHeight;
            }
        });

        return visibletotal;
    }

    @SimpleFunction(description = "")
    public boolean isSoftKeyBoardVisible() {
        // isAcceptingText reports whether the input method currently has a text editor accepting
        // input, used here as the visibility test.
        InputMethodManager imm = (InputMethodManager) Acty.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isAcceptingText();
    }

    /**
     * Holds the same list object as m_Devices, so its count and items always reflect messages
     * added through the outer class.
     */
    public class CustomAdapter extends BaseAdapter implements View.OnClickListener {
        public static final String LOG_TAG = "BI::CA";
        private Context context;
        private List<Device> deviceList;

        public CustomAdapter(Context context, List<Device> deviceList) {
            this.context = context;
            this.deviceList = deviceList;
        }

        @Override
        public int getCount() {
            return this.deviceList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the ID, so IDs shift if items are ever removed from the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // In this version, the convertView is not used! We always create a new row View.
            Device device = this.deviceList.get(position);
            // Passes the outer fields' current values, including valuedpY (56 by default, not
            // Start's local 48), so property changes reach rows built later, including rows
            // rebuilt while scrolling.
            CustomAdapterView adapterView = new CustomAdapterView(this.context, device, colorIcons, colorFont, alphaIcon, alphaText, valuedpY, valuedpImage);

            // We want to know when the Row button is clicked!
            adapterView.setOnClickListener(new ChatListView.CustomAdapter.OnItemClickListener(position));

            return adapterView;
        }

        @Override
        public void onClick(View v) {
            Log.v(LOG_TAG, "Row button clicked");
        }

        /**
         * This class makes it easy to define a {@link View.OnClickListener} for a
         * particular button in the row.
         */
        private class OnItemClickListener implements View.OnClickListener {
            private int mPosition;

            /**
             * Captures the position at row build time; since rows are rebuilt in each getView, the
             * index matches the row shown.
             */
            OnItemClickListener(int position) {
                mPosition = position;
            }

            @Override
            public void onClick(View arg0) {
                Log.v("", mPosition + "");
                // The tapped row's message, from the same list that the adapter shows.
                String itemstring = deviceList.get(mPosition).getDeviceName();
            }
        }
    }

    /**
     * Nests the row as this horizontal layout, then PaneVistaTotal, whose gravity picks the side,
     * then PanelV, the rounded bubble, which holds PanelVA (sender and date) above the message
     * text.
     */
    class CustomAdapterView extends LinearLayout {
        public CustomAdapterView(Context context, Device device, String colorIcons, String colorFont, float alphaIcon, float alphaText, int valuedpY, int valuedpImage) {
            super(context);
            String colorText = colorFont;
            int valuedp48 = 48;
            int valuedp56 = valuedpY;
            int valuedp16 = 16;
            int valuedp24 = 32;
            int valuedp2 = 2;
            float scale = context.getResources().getDisplayMetrics().density;
            int pixels48dp = (int) (valuedp48 * scale);
            int pixels16dp = (int) (valuedp16 * scale);
            int pixels24dp = (int) (valuedp24 * scale);
            int pixels2dp = (int) (valuedp2 * scale);
            // With the default 56 dp at density 2.0 this is 112 px, so the bubble width, four
            // times it, is 448 px.
            int pixels56dp = (int) (valuedp56 * scale);
            int pixelsvalueimagedp = (int) (valuedpImage * scale);
            this.setId(device.getDeviceID());
            this.setOrientation(LinearLayout.HORIZONTAL);
            // These padding values are raw pixels, not dp, so the gap between bubbles shrinks on
            // denser screens.
            this.setPadding(0, 6, 0, 6);

            LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(pixelsvalueimagedp, pixelsvalueimagedp);
            Params.setMargins(6, 0, 6, 0);
            // The inner pane spans the full row width with wrapped height, so its gravity alone
            // decides whether the bubble sits left or right.
            Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            Params.setMargins(6, 0, 6, 0);

            LinearLayout PanelV = new LinearLayout(context);
            PanelV.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams paramVertical = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, pixels56dp/2);
            LinearLayout.LayoutParams paramimage = new LinearLayout.LayoutParams(
                    pixels56dp * 4, LayoutParams.MATCH_PARENT);

            LinearLayout PanelVA = new LinearLayout(context);
            PanelVA.setOrientation(LinearLayout.HORIZONTAL);
            PanelVA.setGravity(Gravity.TOP | Gravity.LEFT);

            TextView textAddress = new TextView(context);
            textAddress.setTextSize(16);
            textAddress.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            textAddress.setAlpha(alphaIcon);
            // Starts at three times pixels56dp, and weight 1 lets it take leftover width in
            // PanelVA, with the date to its right.
            textAddress.setLayoutParams(new TableLayout.LayoutParams(pixels56dp * 3, LayoutParams.WRAP_CONTENT, 1.0f));
            // Header and date take the Device's own colour, "#000000" from both Add methods, while
            // the body uses the TextColor property.
            textAddress.setTextColor(Color.parseColor(device.getDeviceColor()));
            textAddress.setText(device.getDeviceAddress());
            textAddress.setPadding(pixels16dp, 0, 0, 0);

            TextView textDate = new TextView(context);
            textDate.setTextSize(10);
            textDate.setTypeface(Typeface.DEFAULT);
            textDate.setAlpha(alphaIcon);
            textDate.setTextColor(Color.parseColor(device.getDeviceColor()));
            textDate.setText(device.getDeviceDate());
            textDate.setPadding(pixels16dp, 0, pixels16dp, 0);

            PanelVA.addView(textAddress);
            PanelVA.addView(textDate);

            TextView textName = new TextView(context);
            textName.setTextSize(16);
            textName.setTypeface(Typeface.DEFAULT);
            textName.setAlpha(alphaText);
            textName.setTextColor(Color.parseColor(colorText));
            textName.setText(device.getDeviceName());
            textName.setPadding(pixels16dp, 0, 0, 0);

            PanelV.addView(PanelVA);
            PanelV.addView(textName);

            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            // Each bubble's fill comes from the Device, not from ColorBG, with corners rounded by
            // 5 px.
            shape.setColor(Color.parseColor(device.getDeviceBackgroundColor()));
            shape.setCornerRadius(5.0f);

            LinearLayout.LayoutParams ParamsPanelV = new LinearLayout.LayoutParams(pixels56dp * 4, LayoutParams.MATCH_PARENT);

            PanelV.setBackgroundDrawable(shape);
            PanelV.setPadding(0, 0, 6, 0);
            PanelV.setLayoutParams(ParamsPanelV);

            // View.setElevation exists only from API 21, so older devices draw the bubble with no
            // shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PanelV.setElevation((int) (elevation * scale));
            }

            LinearLayout PaneVistaTotal = new LinearLayout(context);
            PaneVistaTotal.setOrientation(LinearLayout.HORIZONTAL);

            // Tags are compared case-sensitively; any other tag leaves the pane's default gravity,
            // placing the bubble at the left.
            if (device.getDeviceImage().equals("Enviado")) {
                PaneVistaTotal.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            }

            if (device.getDeviceImage().equals("Recibido")) {
                PaneVistaTotal.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
            PaneVistaTotal.addView(PanelV);
            this.addView(PaneVistaTotal, Params);
        }
    }

    /**
     * A mutable record for one chat message: the Add methods put the message text in the name
     * field, the sender in the address field, the side tag in the image field, and colours, date,
     * type, status and ID in the rest.
     */
    public class Device {
        private String m_szDeviceName;
        private String m_szDeviceAddress;
        private String m_szDeviceColor;
        private String m_szDeviceImage;
        private String m_szDeviceDate;
        private String m_szBackgroundColor;
        private int m_nDeviceType;
        private int m_nDeviceStatus;
        private int m_nDeviceID;

        public Device(String szDeviceName, String szDeviceAddress, String szDeviceColor, String szDeviceImage, String szDeviceDate, String szBackgroundColor, int nDeviceType, int nDeviceStatus, int nDeviceID) {
            this.m_szDeviceName = szDeviceName;
            this.m_szDeviceAddress = szDeviceAddress;
            this.m_szDeviceColor = szDeviceColor;
            this.m_szDeviceImage = szDeviceImage;
            this.m_szDeviceDate = szDeviceDate;
            this.m_szBackgroundColor = szBackgroundColor;
            this.m_nDeviceType = nDeviceType;
            this.m_nDeviceStatus = nDeviceStatus;
            this.m_nDeviceID = nDeviceID;
        }

        public String getDeviceName() {
            return m_szDeviceName;
        }

        public void setDeviceName(String szDeviceName) {
            m_szDeviceName = szDeviceName;
        }

        public String getDeviceAddress() {
            return m_szDeviceAddress;
        }

        public void setDeviceAddress(String szDeviceAddress) {
            m_szDeviceAddress = szDeviceAddress;
        }

        public String getDeviceColor() {
            return m_szDeviceColor;
        }

        public void setDeviceColor(String szDeviceColor) {
            this.m_szDeviceColor = szDeviceColor;
        }

        public String getDeviceImage() {
            return m_szDeviceImage;
        }

        public void setDeviceImage(String szDeviceImage) {
            this.m_szDeviceImage = szDeviceImage;
        }

        public String getDeviceBackgroundColor() {
            return m_szBackgroundColor;
        }

        public void setDeviceBackgroundColor(String szDeviceBackgroundColor) {
            this.m_szBackgroundColor = szDeviceBackgroundColor;
        }

        public String getDeviceDate() {
            return m_szDeviceDate;
        }

        public void setDeviceDate(String szDeviceDate) {
            this.m_szDeviceDate = szDeviceDate;
        }

        public int getDeviceType() {
            return m_nDeviceType;
        }

        public void setDeviceType(int nDeviceType) {
            this.m_nDeviceType = nDeviceType;
        }

        public int getDeviceStatus() {
            return m_nDeviceStatus;
        }

        public void setDeviceStatus(int nDeviceStatus) {
            this.m_nDeviceStatus = nDeviceStatus;
        }

        public int getDeviceID() {
            return m_nDeviceID;
        }

        public void setDeviceID(int nDeviceID) {
            this.m_nDeviceID = nDeviceID;
        }
    }

}
