/*
 * Builds a keyboard's key geometry from Android XML resources. The constructor sizes the keyboard
 * from the display width, the floating state, the padding config and the scale. It then walks the
 * XML with parseRows, which creates Row and Key objects and stacks rows vertically. parseRows also
 * follows Row include resources, skips rows whose type is masked out, and records shift keys,
 * modifier keys and the 8204-code key. Keys keep their XML positions until layoutKeys or resize
 * stretches and centres each row to the keyboard width. Touch lookup goes through a lazily built
 * 10×5 grid of nearby key indices, while Key.isHit and getDistanceSquared test single keys.
 */
package com.lorrelix.keyboard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.XmlRes;

import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.gleffect.key.KeyEffect;
import com.lorrelix.keyboard.config.CursorKeyConfig;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.keyboard.config.KeyboardConfig3;
import com.lorrelix.keyboard.config.KeyboardConfig4;
import com.lorrelix.keyboard.floating.FloatingKeyboard;
import com.lorrelix.keyboard.slide.SlideManager;

import config.AppVariant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds the parsed keys and rows, plus the layout defaults that rows and keys copy when they are
 * created. The defaults change when the XML's Keyboard tag is parsed, so only rows created after
 * that tag see the new values.
 */
public class KeyboardLayout2 {

    /**
     * When positive, replaces the parsed height in getTotalHeight, so the touch grid and the range
     * checks then use this height instead.
     */
    public int maxKeyHeight;
    /**
     * Horizontal gap default for all rows
     */
    private int horizontalGap;
    /**
     * Default key height
     */
    private int keyHeight;
    /**
     * Default key width
     */
    private int keyWidth;
    /**
     * Default gap between rows
     */
    private int verticalGap;
    /**
     * Only read by getMode and isPhoneMode; isPhoneMode treats the value 2 as phone mode.
     */
    protected int mode = MODE_NORMAL;
    /**
     * Holds up to two keys whose first code is CODE_NONE, filled in XML order by parseRows. Later
     * such keys go only to keys and modifierKeys. setShifted updates the shifted flag on each
     * non-null slot.
     */
    private Key[] shiftKeys = {null, null};
    /**
     * The indices of the shift keys
     */
    private int[] shiftIndices = {-1, -1};
    /**
     * Keys in this keyboard
     */
    private List<Key> keys;
    /**
     * Holds the keys whose first code is CODE_NONE or CODE_MINUS_6, in parse order;
     * getModifierKeyY reads the top of the first one.
     */
    private List<Key> modifierKeys;
    /**
     * Total height of the keyboard, including the padding and keys
     */
    private int totalHeight;
    /**
     * Total width of the keyboard, including left side gaps and keys, but not
     * any gaps on the right side.
     */
    private int maxRowWidth;
    /**
     * Width of the screen available to fit the keyboard
     */
    private int keyboardWidth;
    /**
     * Display width after the floating or padding adjustment, before the reserved width and the
     * scale are applied. Key heights and vertical gaps given as fractions use it as their base, so
     * heights follow the screen rather than the scaled keyboard.
     */
    private int screenWidth;
    /**
     * Rows in the order parseRows accepted them, including rows from included resources; skipped
     * rows and include rows themselves are not added.
     */
    private ArrayList<Row> rows = new ArrayList<>();
    /**
     * Bit mask from the config. parseRows skips any row with a non-zero type that shares no bit
     * with it; for example, type 2 against mask 5 is skipped, while type 0 passes the test.
     */
    private int keyboardRowGap;
    /**
     * Square of 1.8 key widths, set in parseKeyboardAttributes. A key joins a grid cell when a
     * corner of that cell lies closer than this to the key's centre. With keyWidth 100 it is 180 ×
     * 180 = 32400.
     */
    private int nearbyDistanceSquared;
    /**
     * Cell sizes of the touch grid: a tenth of the max row width and a fifth of the total height,
     * both rounded up.
     */
    private int gridCellWidth;
    private int gridCellHeight;
    /**
     * Built lazily by buildKeyGrid. Each of the 50 entries is an array of indices into keys,
     * stored row-major with 10 columns.
     */
    private int[][] keyGrid;
    /**
     * The last key seen during parsing whose first code is 8204.
     */
    private Key spaceKey;
    private boolean shifted;
    private boolean needAutoCaps;
    private boolean showHelpText;
    /**
     * Keyboard-wide defaults read from the Keyboard tag. Each Key copies them into smallAlignKey
     * and smallOffsetKey unless its own attributes set them.
     */
    private int smallAlign = -1;
    private float smallOffset = 0f;
    @NonNull
    public KeyboardConfig keyboardConfig;

    /**
     * Wraps the resource id in a config built with defaults, then parses as the main constructor
     * does.
     */
    public KeyboardLayout2(Context context, int keyboardConfigId) {
        this(context, KeyboardConfig.newBuilder().setKeyboardResId(keyboardConfigId).build());
    }

    /**
     * Computes the keyboard width and seeds the defaults: key width a tenth of the keyboard width,
     * key height equal to the key width, no gaps. It then parses the XML. Keys keep their XML
     * positions until layoutKeys or resize is called.
     */
    public KeyboardLayout2(Context context, @NonNull KeyboardConfig keyboardConfig) {
        this.keyboardConfig = keyboardConfig;
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Floating keyboards take a fixed width for the current orientation and skip the side
        // padding. Docked keyboards subtract the left and right padding unless KeyboardConfig4 is
        // enabled.
        if (FloatingKeyboard.isFloating()) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                displayWidth = FloatingKeyboard.getPortraitWidth();
            } else {
                displayWidth = FloatingKeyboard.getLandscapeWidth();
            }
        } else if (!KeyboardConfig4.getInstance().isEnabled()) {
            displayWidth = displayWidth - KeyboardConfig3.INSTANCE.getLeftPadding() - KeyboardConfig3.INSTANCE.getRightPadding();
        }
        // Worked example: display 1080, docked, paddings 20 and 20, KeyboardConfig4 off and scale
        // 0.9 give (1080 - 40) × 0.9 = 936, so keyWidth starts at 93. With KeyboardConfig4 on, its
        // reserved width is taken off before scaling instead of the paddings.
        if (KeyboardConfig4.getInstance().isEnabled()) {
            keyboardWidth = (int) ((displayWidth - KeyboardConfig4.getInstance().getReservedWidth())* keyboardConfig.getScale());
        } else {
            keyboardWidth = (int) (displayWidth* keyboardConfig.getScale());
        }
        screenWidth = displayWidth;
        horizontalGap = 0;
        keyWidth = keyboardWidth / 10;
        verticalGap = 0;
        keyHeight = keyWidth;
        keys = new ArrayList<>();
        modifierKeys = new ArrayList<>();
        keyboardRowGap = keyboardConfig.getRowTypeMask();
        // Hand mode loads its own XML resource. The parser is closed in finally whatever parsing
        // does.
        int keyboardId = keyboardConfig.isHandMode() ? keyboardConfig.getHandXmlResId() : keyboardConfig.getXmlResId();
        XmlResourceParser parser = context.getResources().getXml(keyboardId);
        try {
            parseKeyboard(context, parser);
        } finally {
            parser.close();
        }
    }

    /**
     * Creates a keyboard with one key per given character, wrapping to a new
     * row when the keyboard width is exceeded.
     *
     * @param context
     * @param keyboardConfigId  keyboard configuration id
     * @param characters        the characters of the keys
     * @param horizontalPadding padding kept free at the end of each row
     */
    public KeyboardLayout2(Context context, int keyboardConfigId, CharSequence characters, int horizontalPadding) {
        // The resource is parsed first, so its keys and rows stay in keys and rows. The character
        // keys are appended after them, and maxRowWidth and totalHeight are recomputed from the
        // characters only.
        this(context, KeyboardConfig.newBuilder().setKeyboardResId(keyboardConfigId).build());
        maxRowWidth = 0;
        // A single Row object carries every character key, even keys wrapped to later lines; only
        // key.top shows which line a key is on.
        Row row = new Row(this);
        row.height = this.keyHeight;
        row.width = keyWidth;
        row.gap = horizontalGap;
        row.verticalGap2 = verticalGap;
        row.edgeFlags = EDGE_TOP | EDGE_BOTTOM;
        int x = 0;
        int y = 0;
        int column1 = 0;
        Row currentRow = row;
        for (int i = 0; i < characters.length(); ++i) {
            char c = characters.charAt(i);
            // Wraps when the next key plus the reserved padding would pass the keyboard width.
            // Example: keyboardWidth 936, keyWidth 93, padding 50 and no gaps. After 9 keys x is
            // 837, and 93 + 837 + 50 = 980 > 936, so the tenth key starts a new line.
            if (column1 >= Integer.MAX_VALUE || keyWidth + x + horizontalPadding > this.keyboardWidth) {
                y += verticalGap + keyHeight;
                column1 = 0;
                x = 0;
            }
            Key key = new Key(currentRow);
            key.left = x;
            key.top = y;
            key.label = String.valueOf(c);
            key.codes = new int[]{c};
            ++column1;
            // Key width and gap come from the row defaults copied in Key(Row), that is keyWidth
            // and horizontalGap.
            x += key.width + key.gap;
            keys.add(key);
            currentRow.keys2.add(key);
            if (x > this.maxRowWidth) {
                this.maxRowWidth = x;
            }
        }
        // Height is the top of the last line plus one key height; no trailing vertical gap is
        // added.
        totalHeight = y + keyHeight;
        rows.add(currentRow);
    }

    /**
     * Parses the main resource first. When cursor keys are enabled and a language is set, it then
     * appends rows from the cursor XML, passing the running height so they stack under the last
     * row.
     */
    private void parseKeyboard(Context context, XmlResourceParser parser) {
        int totalHeight = 0;
        try {
            totalHeight = parseRows(context, totalHeight, parser, false);
            if (CursorKeyConfig.INSTANCE.isCursorKeysEnabled()) {

                if (keyboardConfig.getLanguage() != null) {
                    // 添加光标控制按钮
                    totalHeight = parseIncludedXml(context, totalHeight, R.xml.keyboard_cursor);
                }
            }

        } catch (Exception e) {
            Log.e(LOG_TAG, "Parse error:" + e);
            e.printStackTrace();
        }
        // parseRows adds each row's vertical gap after the row, so taking off the default gap
        // removes the trailing gap when the last row uses the default. Example: two rows of height
        // 100 with gap 10 give yPos 220 and a total height of 210.
        this.totalHeight = totalHeight - verticalGap;
    }

    /**
     * Reads the root Keyboard tag and replaces the defaults that later rows inherit. Widths and
     * horizontal gaps are fractions of the keyboard width; heights and vertical gaps are fractions
     * of the screen width. A missing key height falls back to 50 px.
     */
    private void parseKeyboardAttributes(Resources res, XmlResourceParser parser) {
        TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
        keyWidth = getDimensionOrFraction(a, R.styleable.Keyboard_keyWidth, keyboardWidth, keyboardWidth / 10);
        keyHeight = getDimensionOrFraction(a, R.styleable.Keyboard_keyHeight, screenWidth, 50);
        horizontalGap = getDimensionOrFraction(a, R.styleable.Keyboard_horizontalGap, keyboardWidth, 0);
        verticalGap = getDimensionOrFraction(a, R.styleable.Keyboard_verticalGap, screenWidth, 0);
        // The nearby radius is 1.8 key widths; buildKeyGrid compares squared distances against its
        // square.
        int width = (int) (keyWidth * KEY_SCALE_FACTOR);
        nearbyDistanceSquared = width * width;

        a.recycle();
        TypedArray createBubble = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Lorrelix_Keyboard);

        this.showHelpText = createBubble.getBoolean(R.styleable.Lorrelix_Keyboard_isShowHelpText, false);
        this.needAutoCaps = createBubble.getBoolean(R.styleable.Lorrelix_Keyboard_isNeedAutoCaps, true);
        // A non-empty keyboardId in the XML overrides the id held by the shared config object.
        String keyboardId = createBubble.getString(R.styleable.Lorrelix_Keyboard_keyboardId);
        if (!TextUtils.isEmpty(keyboardId)) {
            this.keyboardConfig.setKeyboardId(keyboardId);
        }
        this.smallAlign = createBubble.getInt(R.styleable.Lorrelix_Keyboard_smallAlign, -1);
        this.smallOffset = createBubble.getFloat(R.styleable.Lorrelix_Keyboard_smallOffset, 0f);
        createBubble.recycle();
    }

    /**
     * 解析 Row 的 include 属性指定的 xml 文件
     *
     * @param context 上下文
     * @param yPos    确定位置偏移
     * @param resId   引入的 xml 文件地址
     */
    private int parseIncludedXml(Context context, int yPos, @XmlRes int resId) {
        // Included resources are parsed with included set, so a Keyboard tag inside them does not
        // reset the defaults. The returned y is where the caller's next row starts.
        XmlResourceParser parser = context.getResources().getXml(resId);
        try {
            return parseRows(context, yPos, parser, true);
        } finally {
            parser.close();
        }
    }

    /**
     * Event loop that builds rows and keys. A Row start tag either skips the whole row, parses its
     * include resource in place, or registers the row. A Key start tag creates the key at the
     * running x offset and the current y. A key's closing tag advances x by its gap and width; a
     * registered row's closing tag advances y by its gap and height. Exceptions are logged, and
     * the y reached so far is returned.
     */
    private int parseRows(Context context, int yPos, XmlResourceParser parser, boolean included) {
        Resources res = context.getResources();
        try {
            int event;
            Row curRow = null;
            Key key = null;
            boolean skipRow = false;
            boolean rowKey = false;
            int keyOffsetX = 0;
            // skipRow marks that the last start tag was a Key, so the next end tag closes it;
            // rowKey marks an open registered row. Keys hold no child elements, so the first end
            // tag after a Key is its own.
            while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG) {
                    String tag = parser.getName();
                    if (XML_ROW_TAG.equals(tag)) {
                        curRow = createRow(res, parser);
                        int rowType = curRow.rowType;
                        // Row filter: a row with a non-zero type is kept only if its type shares a
                        // bit with the mask. skipToRowEnd consumes the row's end tag, so y does
                        // not advance for a skipped row.
                        if (rowType != 0 && (rowType & keyboardRowGap) == 0) {
                            skipToRowEnd(parser);
                            keyOffsetX = 0;
                            rowKey = false;
                        } else if (curRow.includeRes != 0) {
                            yPos = parseIncludedXml(context, yPos, curRow.includeRes);
                            keyOffsetX = 0;
                            rowKey = false;
                        } else {
                            rows.add(curRow);
                            keyOffsetX = 0;
                            rowKey = true;
                        }
                    } else if (XML_KEY_TAG.equals(tag)) {
                        // createKey places the key at x = keyOffsetX + gap, because Key adds its
                        // own gap to left. Example: keys of width 100 and gap 10 get lefts 10, 120
                        // and 230.
                        key = createKey(res, curRow, keyOffsetX, yPos, parser);
                        trackSpaceKey(key);
                        keys.add(key);
                        // A first code of CODE_NONE marks a shift key. It takes the first empty
                        // slot of two and records its index in keys; a third such key goes only to
                        // keys and modifierKeys.
                        if (key.codes[0] == CODE_NONE) {
                            for (int i = 0; i < shiftKeys.length; i++) {
                                if (shiftKeys[i] == null) {
                                    shiftKeys[i] = key;
                                    shiftIndices[i] = keys.size() - 1;
                                    break;
                                }
                            }
                            modifierKeys.add(key);
                        } else if (key.codes[0] == CODE_MINUS_6) {
                            modifierKeys.add(key);
                        }
                        curRow.keys2.add(key);
                        skipRow = true;
                    } else if ("Keyboard".equals(tag) && !included) {
                        parseKeyboardAttributes(res, parser);
                    }
                } else if (event == XmlResourceParser.END_TAG) {
                    // A closing Key tag widens x and tracks the widest row seen. maxRowWidth
                    // counts each key's gap before the key, but no gap after the last key.
                    if (skipRow) {
                        keyOffsetX += key.gap + key.width;
                        if (keyOffsetX > maxRowWidth) {
                            maxRowWidth = keyOffsetX;
                        }
                        skipRow = false;
                    } else if (rowKey) {
                        yPos += curRow.verticalGap2;
                        yPos += curRow.height;
                        rowKey = false;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Parse error:" + e);
            e.printStackTrace();
        }
        return yPos;
    }

    /**
     * Consumes events up to and including the first Row end tag, or up to the document end. Nested
     * Row tags are not counted.
     */
    private void skipToRowEnd(XmlResourceParser parser) throws XmlPullParserException, IOException {
        int event;
        while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT
                && !(event == XmlResourceParser.END_TAG && parser.getName().equals(XML_ROW_TAG))) {
            // nothing
        }
    }

    /**
     * Keeps only the last matching key, which getSpaceKey returns.
     */
    private void trackSpaceKey(Key key) {
        if (key.codes[0] == 8204) {
            spaceKey = key;
        }
    }

    /**
     * Splits the keyboard into a coarse grid of cells, where each cell contains
     * a list of keys which are deemed to be "nearby" the cell.The grid can
     * then be used to quickly filter down to a small subset of keys which are
     * nearby a given point.
     */
    private void buildKeyGrid() {
        // GRID_CELL_LIMIT / 5 gives 10 columns and GRID_CELL_LIMIT / 10 gives 5 rows. Cell sizes
        // are rounded up so the grid covers the whole keyboard. Example: width 1080 and height 700
        // give cells of 108 × 140.
        gridCellWidth = (getMaxRowWidth() + GRID_CELL_LIMIT / 5 - 1) / (GRID_CELL_LIMIT / 5);
        gridCellHeight = (getTotalHeight() + GRID_CELL_LIMIT / 10 - 1) / (GRID_CELL_LIMIT / 10);
        keyGrid = new int[GRID_CELL_LIMIT][];
        // Scratch buffer sized for every key; for each cell it is copied into an array of the
        // exact size.
        int[] indices = new int[keys.size()];
        final int gridWidth = GRID_CELL_LIMIT / 5 * gridCellWidth;
        final int gridHeight = 5 * gridCellHeight;
        for (int x = 0; x < gridWidth; x += gridCellWidth) {
            for (int y = 0; y < gridHeight; y += gridCellHeight) {
                int count = 0;
                for (int i = 0; i < keys.size(); i++) {
                    Key key = keys.get(i);
                    // A key joins a cell when any of the cell's four corners is within the nearby
                    // radius of the key's centre, so one key can belong to several cells.
                    if (key.getDistanceSquared(x, y) < nearbyDistanceSquared
                            || key.getDistanceSquared(x + gridCellWidth - 1, y) < nearbyDistanceSquared
                            || key.getDistanceSquared(x + gridCellWidth - 1, y + gridCellHeight - 1) < nearbyDistanceSquared
                            || key.getDistanceSquared(x, y + gridCellHeight - 1) < nearbyDistanceSquared) {
                        indices[count++] = i;
                    }
                }
                int[] cell = new int[count];
                System.arraycopy(indices, 0, cell, 0, count);
                // Row-major index. With cells of 108 × 140, the cell at x 432, y 280 lands at 2 ×
                // 10 + 4 = 24.
                keyGrid[(y / gridCellHeight) * (GRID_CELL_LIMIT / 5) + (x / gridCellWidth)] = cell;
            }
        }
    }

    /**
     * Dimension values become pixel offsets. Fractions are scaled by base for both the % and %p
     * forms and then rounded; for example, 10%p with base 936 gives 93.6, rounded to 94. Any other
     * type, or a missing value, yields defValue.
     */
    static int getDimensionOrFraction(TypedArray a, int index, int base, int defValue) {
        TypedValue value = a.peekValue(index);
        if (value == null) {
            return defValue;
        }
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return a.getDimensionPixelOffset(index, defValue);
        } else if (value.type == TypedValue.TYPE_FRACTION) {
            return Math.round(a.getFraction(index, base, base, defValue));
        }
        return defValue;
    }

    /**
     * Returns the list of keys embedded inside of this keyboard.
     *
     * @return the keys in this keyboard
     */
    public List<Key> getKeys() {
        return keys;
    }

    /**
     * @return the width of keyboard
     */
    public int getMaxRowWidth() {
        return maxRowWidth;
    }

    /**
     * @return the shift keys and the keys with code -6 in this keyboard
     */
    public List<Key> getModifierKeys() {
        return modifierKeys;
    }

    /**
     * @return the top of the first modifier key, where the keys begin under a handwriting area;
     * 0 when there is none
     */
    public int getModifierKeyY() {
        return modifierKeys.isEmpty() ? 0 : modifierKeys.get(0).top;
    }

    /**
     * Returns the indices of the keys that are close to the given point.
     *
     * @param x the x-coordinate of the point
     * @param y the y-coordinate of the point
     * @return the array of integer indices for the nearby keys to the given point.
     * If the given point is out of range, then an array of size zero is returned.
     */
    public int[] getNearbyKeyIndices(int x, int y, int preferBottomY) {
        // A point above the keyboard (negative y) that is still below preferBottomY is treated as
        // the top edge. Points further up stay out of range and get no keys.
        if (y < 0 && y > preferBottomY) {
            y = 0;
        }

        // The grid is built on first use; layout changes rebuild it through onLayoutChanged.
        if (keyGrid == null) {
            buildKeyGrid();
        }
        // The returned array is the grid's own cell, shared across calls. Example with cells of
        // 108 × 140: the point (500, 300) maps to 2 × 10 + 4 = 24.
        if (x >= 0 && x < getMaxRowWidth() && y >= 0 && y < getTotalHeight()) {
            int index = (y / gridCellHeight) * (GRID_CELL_LIMIT / 5) + (x / gridCellWidth);
            if (index < GRID_CELL_LIMIT) {
                return keyGrid[index];
            }
        }
        return new int[0];
    }

    public float getKeyboardScale() {
        return this.keyboardConfig.getScale();
    }

    public ArrayList<Row> getRows() {
        return rows;
    }

    @Nullable
    public Key getSpaceKey() {
        return spaceKey;
    }

    /**
     * Return the keyboard mode for this keyboard.
     *
     * @return the keyboard mode for this keyboard
     */
    public int getMode() {
        return mode;
    }

    /**
     * Index in keys of the first shift key, or -1 when the XML had none.
     */
    public int getShiftIndex() {
        return shiftIndices[0];
    }

    public int[] getShiftIndices() {
        return shiftIndices;
    }

    public int getVerticalGapValue() {
        return verticalGap;
    }

    public int getLayoutWidth() {
        return keyboardWidth;
    }

    /**
     * Switching is allowed unless the config blocks or suppresses it.
     */
    public boolean isSwitchable() {
        return !(this.keyboardConfig.isSwitchBlocked() || this.keyboardConfig.isSwitchSuppressed());
    }

    public boolean isPhoneMode() {
        return this.mode == 2;
    }

    public boolean hasLanguageSwitch() {
        return keyboardConfig.isMultiLanguage();
    }

    public boolean isNeedAutoCaps() {
        return needAutoCaps;
    }

    public boolean isShifted() {
        return shifted;
    }

    protected boolean isShowHelpText() {
        return showHelpText;
    }

    /**
     * Reads a global setting, so every layout reports the same value.
     */
    public boolean isSlideEnabled() {
        return SlideManager.getInstance().isSlideEnabled();
    }

    /**
     * Fits every row to keyboardWidth in place. Widths are first scaled so the keys, the inner
     * gaps and twice the first key's gap fill the width. If the first gap differs from the
     * keyboard default, the row is then centred by resetting that gap; otherwise the remaining
     * rounding error is spread over the outer keys. Each row must hold at least one key, because
     * the first key is read unconditionally. The touch grid is not rebuilt here.
     */
    public final void layoutKeys() {
        int rowCount = rows.size();
        for (int r = 0; r < rowCount; r++) {
            Row row = rows.get(r);
            int keyCount = row.keys2.size();

            // The first key's gap stands for the margin on both sides of the row, so it is left
            // out of totalGaps.
            Key rowEdgeKey = row.keys2.get(0);
            int totalGaps = 0;
            int rowContentWidth = 0;
            for (int i = 0; i < keyCount; i++) {
                Key key = row.keys2.get(i);
                if (i > 0) {
                    totalGaps += key.gap;
                }
                rowContentWidth += key.width;
            }
            // Example: width 1000 with ten keys of 90 and gaps of 10 gives 90 + 900 + 20 = 1010.
            // Widths therefore scale by 890 / 900, and each rounds to 89.
            if (totalGaps + rowContentWidth + rowEdgeKey.gap * 2 != keyboardWidth) {
                float scaleFactor = (float) (keyboardWidth - totalGaps - rowEdgeKey.gap * 2) / rowContentWidth;
                rowContentWidth = 0;
                for (int i = 0; i < keyCount; i++) {
                    Key key = row.keys2.get(i);
                    key.width = Math.round(key.width * scaleFactor);
                    rowContentWidth += key.width;
                }
            }

            int offsetX;
            // A row whose first gap differs from the keyboard default is centred: the first gap
            // becomes half the spare width. Example: width 1000, keys totalling 700 and gaps
            // totalling 60 give a first gap of 120.
            if (rowEdgeKey.gap != KeyboardLayout2.this.horizontalGap) {
                offsetX = (keyboardWidth - rowContentWidth - totalGaps) / 2;
                int x = 0;
                for (int i = 0; i < keyCount; i++) {
                    Key key = row.keys2.get(i);
                    if (i == 0) {
                        key.gap = offsetX;
                        // Below full scale, the first gap is reduced by half of
                        // keyboard_scale_offset.
                        if (keyboardConfig.getScale() < 1) {
                            key.gap = (int) (key.gap - DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.keyboard_scale_offset) / 2f);
                        }
                    }
                    key.left = x + key.gap;
                    x += key.width + key.gap;
                }
            } else {
                // offsetX is the spare width per side beyond the first gap. Keys at positions
                // below |offsetX|, and keys within |offsetX| of the row's end, each grow by
                // |offsetX| / keyCount + 1, or shrink by that much when offsetX is negative. A key
                // in both ranges changes twice. Example: offsetX 2 with ten keys widens keys 0, 1,
                // 8 and 9 by 1 each, adding 4 = 2 × offsetX.
                offsetX = (keyboardWidth - rowContentWidth - totalGaps) / 2 - rowEdgeKey.gap;
                int absOffsetX = Math.abs(offsetX);
                int equalAddWidth = absOffsetX / keyCount + 1; // 延伸宽度均分到各个按钮上
                int x = 0;
                for (int i = 0; i < keyCount; i++) {
                    Key key = row.keys2.get(i);
                    if (i < absOffsetX) {
                        key.width = offsetX > 0 ? key.width + equalAddWidth : key.width - equalAddWidth;
                    }
                    if (i + absOffsetX >= keyCount) {
                        key.width = offsetX > 0 ? key.width + equalAddWidth : key.width - equalAddWidth;
                    }
                    if (keyboardConfig.getScale() < 1 && i == 0) {
                        key.gap = (int) (key.gap - DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.keyboard_scale_offset) / 2f);
                    }
                    key.left = x + key.gap;
                    x += key.width + key.gap;
                }
            }
        }
        // Rows now span the full keyboard width, which the grid and the range checks use.
        maxRowWidth = keyboardWidth;
    }

    /**
     * Recomputes row defaults, and each key's width and gap, from the ratios recorded at parse
     * time. It lays keys out from x = 0 with their gaps, then runs layoutKeys and rebuilds the
     * grid; tops and heights are unchanged. Example: a key parsed at 93 of 936 has a ratio of
     * about 0.0994 and becomes 71 at width 720.
     */
    public final void resize(int newWidth) {
        keyboardWidth = newWidth;
        int rowCount = rows.size();
        maxRowWidth = 0;
        for (int r = 0; r < rowCount; r++) {
            Row row = rows.get(r);
            row.width = (int) (row.widthRatio * keyboardWidth);
            row.gap = (int) (row.gapRatio * keyboardWidth);
            int keyCount = row.keys2.size();
            int x = 0;
            int rowWidth = 0;
            for (int keyIndex = 0; keyIndex < keyCount; keyIndex++) {
                Key key = row.keys2.get(keyIndex);
                key.width = (int) (key.widthRatio * keyboardWidth);
                key.gap = (int) (key.gapRatio * keyboardWidth);
                key.left = x + key.gap;
                x += key.width + key.gap;
                rowWidth += key.width + key.gap;
            }
            // This value is replaced by layoutKeys, which sets maxRowWidth to the new width.
            maxRowWidth = Math.max(rowWidth, maxRowWidth);
        }
        layoutKeys();
        onLayoutChanged();
    }

    protected void setHorizontalGap(int gap) {
        horizontalGap = gap;
    }

    public void setShowHelpText(boolean showHelpText) {
        this.showHelpText = showHelpText;
    }

    protected void setKeyHeight(int height) {
        keyHeight = height;
    }

    protected void setKeyWidth(int width) {
        keyWidth = width;
    }

    public void setNeedAutoCaps(boolean isAutoCap) {
        this.needAutoCaps = isAutoCap;
    }

    /**
     * <pre>
     * 1.改变状态
     * 2.当前状态不同于target，返回true
     * 3.当前状态为shifted且语言为uzbek时，返回true
     * </pre>
     */
    public boolean setShifted(boolean shiftState) {
        // The shift keys' flags are updated on every call, even when the method returns false.
        for (Key shiftKey : shiftKeys) {
            if (shiftKey != null) {
                shiftKey.isShiftedState = shiftState;
            }
        }

        if (shifted != shiftState) {
            shifted = shiftState;
            return true;
        } else if (shifted && AppVariant.isUzbekApp() && "uzbek".equals(getLanguage())) {
            return true;
        }
        return false;
    }

    protected void setVerticalGap(int gap) {
        verticalGap = gap;
    }

    /**
     * Hook that parseRows calls for every Key tag; subclasses can override it to build their own
     * Key type.
     */
    protected Key createKey(Resources res, Row currentRow, int x, int y, XmlResourceParser parser) {
        Key key = new Key(res, currentRow, x, y, parser);
        return key;
    }

    /**
     * Hook that parseRows calls for every Row tag, including include rows and rows that are then
     * skipped.
     */
    protected Row createRow(Resources resources, XmlResourceParser xmlParser) {
        Row row = new Row(resources, this, xmlParser);
        return row;
    }

    /**
     * Called when the keyboard layout changes.Subclasses can override this
     * method to do recalculations based on the new dimensions.The default
     * implementation rebuilds the internal key grid.
     */
    protected void onLayoutChanged() {
        buildKeyGrid();
    }

    public KeyboardConfig getKeyboardConfig() {
        return keyboardConfig;
    }

    public String getKeyboardId() {
        return keyboardConfig.getKeyboardId();
    }

    /** The language options of this keyboard: its config. */
    public KeyboardConfig getLanguageConfig() {
        return keyboardConfig;
    }

    /** Sub labels are drawn by no layout of this version. */
    public boolean showsSubLabels() {
        return false;
    }

    /** Layouts of this version have a single page. */
    public boolean isPaged() {
        return false;
    }

    public int getCurrentPage() {
        return 0;
    }

    public int getLayoutType() {
        return keyboardConfig.getLayoutMode();
    }

    public int getKeyHeightValue() {
        return keyHeight;
    }

    /**
     * @return the top of the last key with code -16, or 0 if there is none
     */
    public int getSpecialKeyTop() {
        List<Key> list = getKeys();
        Key found = null;
        for (int i = 0; i < list.size(); i++) {
            Key key = list.get(i);
            if (key.codes[0] == CODE_MINUS_16) {
                found = key;
            }
        }
        if (found == null) {
            return 0;
        }
        return found.top;
    }

    /** The parsed height, or the height the rows were laid out to (the saved keyboard height). */
    public int getTotalHeight() {
        // buildKeyGrid and getNearbyKeyIndices use this value, so setting maxKeyHeight changes the
        // touch grid after its next rebuild.
        return maxKeyHeight > 0 ? maxKeyHeight : totalHeight;
    }

    protected int getHorizontalGap() {
        return horizontalGap;
    }

    public int getKeyHeight() {
        return keyHeight;
    }

    protected int getKeyWidth() {
        return keyWidth;
    }

    public String getLanguage() {
        return keyboardConfig.getLanguage();
    }

    public int getKeyboardType() {
        return keyboardConfig.getKeyboardType();
    }

    /**
     * Represents the parsed state of a key element in an XML keyboard definition.
     */
    public static class Key {
        /**
         * Flags that specify the anchoring to edges of the keyboard for detecting touch events that are
         * just out of the boundary of the key.This is a bit mask of {@link KeyboardLayout2#EDGE_LEFT},
         * {@link KeyboardLayout2#EDGE_RIGHT}, {@link KeyboardLayout2#EDGE_TOP} and
         * {@link KeyboardLayout2#EDGE_BOTTOM}.
         */
        public int edgeFlags;
        /**
         * Positions and sizes are in pixels relative to the keyboard's top-left corner; left
         * already includes the gap before the key.
         */
        public int height;
        public int width;
        public int top;
        public int left;
        /**
         * Width of the gap before this key, in pixels.
         */
        public int gap;

        /**
         * All the key codes(unicode or custom code) that this key could generate.
         */
        public int[] codes;
        public String leftHintText;
        /**
         * Label to display.
         */
        public CharSequence label;
        public String centerHintText;
        public String hintText;
        public String helpText;
        public String t9Chars;
        public String extraHintText;
        /**
         * Icon to display instead of a label.
         * Icon takes precedence over a label.
         */
        public Drawable icon;
        public int alignKeyCode;
        /**
         * Text to output when the key is pressed.
         */
        public CharSequence outputText;
        /**
         * Width of the key in relation to the total keyboard width.
         */
        public float widthRatio;
        /**
         * Ratio of the gap before this key to the total keyboard width.
         */
        public float gapRatio;
        /**
         * Icon for popup key preview.
         */
        public Drawable previewIcon;
        public CharSequence popupCharacters;
        public KeyEffect.Effect effect;
        /**
         * Reset to Integer.MAX_VALUE by resetHitState.
         */
        public int nearestDistance = Integer.MAX_VALUE;
        public int popupKeyboardRes;
        public int repeatStartTime;
        public Drawable popupIcon;
        public String popupLabel;
        public int popupState;
        public Drawable popupHintIcon;
        public ValueAnimator animator;
        public CharSequence extraPopupCharacters;
        public int smallAlignKey;
        public float smallOffsetKey;
        public String alignKey;
        public String extraAlignKey;
        public boolean isKazakhVoice;
        public boolean isHandChanger;
        public String defaultPopupText;
        public String anotherText;
        public int capsPopupKeyboard;
        public String capsLabel;
        public CharSequence capsPopupCharacters;
        public CharSequence capsExtraPopupCharacters;
        public int capsCode;
        public int extraCapsPopupKeyboard;
        public int extraPopupResId;
        /**
         * Whether this key is sticky,i.e.a toggle key.
         */
        public boolean isSticky;
        /**
         * Whether this key is repeatable or not.
         */
        public boolean isRepeatable;
        /**
         * Whether this key is a modifier key.
         */
        public boolean isModifier;
        /**
         * False when the key has no owning layout.
         */
        public boolean isKeyboardShifted() {
            KeyboardLayout2 keyboard = getKeyboard();
            return keyboard != null && keyboard.isShifted();
        }
        /**
         * Set by setShifted on the layout's shift keys.
         */
        public boolean isShiftedState;
        public boolean isShowHint;
        public boolean isNeedTint;
        /**
         * Read by getDrawableState and updated by setPressed.
         */
        private boolean wasPressed;
        public boolean needsRefresh;
        public boolean isPressed;
        public boolean isFunctionKey;
        public boolean isMultiLangKey;
        public boolean isMiniKeyboardHide = true;
        public boolean isMoreFuncKey;
        public boolean isMoreFuncHandKey;
        public boolean isShowIconFirst;
        /**
         * Owning layout, copied from the row; it supplies the widths that fractions and ratios
         * refer to.
         */
        private KeyboardLayout2 keyboard;
        /** Colour of the label as "#rrggbb", or null for the skin's colour. */
        public String textColor;
        /** Label size in pixels, or 0 for the view's size. */
        public int textSize;
        public String subLabel;
        public boolean hideLabel;
        public Drawable shiftedIcon;

        /**
         * True when the XML gave a caps code or a caps label.
         */
        public boolean hasShiftedForm() {
            return capsCode != 0 || capsLabel != null;
        }

        /**
         * Starts from the row defaults via Key(Row), then overrides width, height and gap from the
         * key's attributes and stores the width and gap ratios for resize. Width and gap fractions
         * use the keyboard width; height fractions use the screen width. It reads three styleable
         * sets in turn and ends with KeyCustomizer.apply, which sees the fully read key.
         */
        public Key(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            this(parent);
            left = x;
            top = y;
            TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
            width = getDimensionOrFraction(a, R.styleable.Keyboard_keyWidth, keyboard.keyboardWidth, parent.width);
            widthRatio = width / (float) keyboard.keyboardWidth;

            height = getDimensionOrFraction(a, R.styleable.Keyboard_keyHeight, keyboard.screenWidth, parent.height);
            gap = getDimensionOrFraction(a, R.styleable.Keyboard_horizontalGap, keyboard.keyboardWidth, parent.gap);
            gapRatio = gap / (float) keyboard.keyboardWidth;
            a.recycle();

            a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Key);
            // left moves past the gap, so parseRows passes the x position before the gap.
            left += gap;

            TypedValue codesValue = new TypedValue();
            a.getValue(R.styleable.Keyboard_Key_codes, codesValue);
            // A numeric codes value gives a single code, and a string value is split on commas by
            // parseKeyCodes. Without either, codes falls back to the label's first character
            // further down.
            if (codesValue.type == TypedValue.TYPE_INT_DEC
                    || codesValue.type == TypedValue.TYPE_INT_HEX) {
                codes = new int[]{codesValue.data};
            } else if (codesValue.type == TypedValue.TYPE_STRING) {
                codes = parseKeyCodes(codesValue.string.toString());
            }

            previewIcon = a.getDrawable(R.styleable.Keyboard_Key_iconPreview);
            if (previewIcon != null) {
                previewIcon.setBounds(0, 0, previewIcon.getIntrinsicWidth(), previewIcon.getIntrinsicHeight());
            }
            popupCharacters = a.getText(R.styleable.Keyboard_Key_popupCharacters);
            popupKeyboardRes = a.getResourceId(R.styleable.Keyboard_Key_popupKeyboard, 0);

            int globalPopupKeyboardId = a.getResourceId(R.styleable.Keyboard_Key_globalPopupKeyboard, 0);
            // A global popup replaces the key's own popup only on multi-language layouts that have
            // no hand XML.
            if (keyboard != null && keyboard.hasLanguageSwitch()
                    && keyboard.keyboardConfig.getHandXmlResId() == 0
                    && globalPopupKeyboardId != 0) {
                popupKeyboardRes = globalPopupKeyboardId;
            }
            isRepeatable = a.getBoolean(R.styleable.Keyboard_Key_isRepeatable, false);
            isModifier = a.getBoolean(R.styleable.Keyboard_Key_isModifier, false);
            isSticky = a.getBoolean(R.styleable.Keyboard_Key_isSticky, false);
            edgeFlags = a.getInt(R.styleable.Keyboard_Key_keyEdgeFlags, 0);
            // Row edge flags are added to the key's own, so every key in a row flagged EDGE_TOP
            // also gets EDGE_TOP.
            edgeFlags |= parent.edgeFlags;

            icon = a.getDrawable(R.styleable.Keyboard_Key_keyIcon);
            if (icon != null) {
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            }
            label = a.getText(R.styleable.Keyboard_Key_keyLabel);
            outputText = a.getText(R.styleable.Keyboard_Key_keyOutputText);
            if (codes == null && !TextUtils.isEmpty(label)) {
                codes = new int[]{label.charAt(0)};
            }
            a.recycle();
            a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Lorrelix_Key);
            hintText = a.getString(R.styleable.Lorrelix_Key_hintText);
            leftHintText = a.getString(R.styleable.Lorrelix_Key_leftHintText);
            centerHintText = a.getString(R.styleable.Lorrelix_Key_centerHintText);
            helpText = a.getString(R.styleable.Lorrelix_Key_helpText);
            isShowHint = a.getBoolean(R.styleable.Lorrelix_Key_isShowHint, true);
            isNeedTint = a.getBoolean(R.styleable.Lorrelix_Key_isNeedTint, false);
            t9Chars = a.getString(R.styleable.Lorrelix_Key_t9Chars);
            alignKey = a.getString(R.styleable.Lorrelix_Key_alignKey);
            alignKeyCode = a.getInt(R.styleable.Lorrelix_Key_alignKeyCode, 0);
            extraAlignKey = a.getString(R.styleable.Lorrelix_Key_extraAlignKey);
            isMiniKeyboardHide = a.getBoolean(R.styleable.Lorrelix_Key_isMiniKeyboardHide, true);
            isFunctionKey = a.getBoolean(R.styleable.Lorrelix_Key_isFunctionKey, false);
            isMultiLangKey = a.getBoolean(R.styleable.Lorrelix_Key_isMultiLangKey, false);
            isShowIconFirst = a.getBoolean(R.styleable.Lorrelix_Key_isShowIconFirst, false);
            // The multi-language flag survives only when the config is multi-language.
            isMultiLangKey = isMultiLangKey && keyboard != null && keyboard.keyboardConfig.isMultiLanguage();
            isMoreFuncKey = a.getBoolean(R.styleable.Lorrelix_Key_isMoreFuncKey, false);
            // These two flags are read only outside the Uzbek, voice and multi-language variants,
            // and the hand changer also needs a hand XML.
            if (!AppVariant.isUzbekApp() && !AppVariant.isVoiceApp() && !AppVariant.isMultiLangApp()) {
                isMoreFuncHandKey = a.getBoolean(R.styleable.Lorrelix_Key_isMoreFuncHandKey, false);
                isHandChanger = keyboard != null && keyboard.keyboardConfig.getHandXmlResId() != 0
                        && a.getBoolean(R.styleable.Lorrelix_Key_handChanger, false);
            } else {
                isMoreFuncHandKey = false;
                isHandChanger = false;
            }
            repeatStartTime = a.getInt(R.styleable.Lorrelix_Key_repeatStartTime, 0);
            defaultPopupText = a.getString(R.styleable.Lorrelix_Key_defaultPopupText);
            anotherText = a.getString(R.styleable.Lorrelix_Key_anotherText);
            isKazakhVoice = a.getBoolean(R.styleable.Lorrelix_Key_isKazakhVoice, false);
            // The attribute is honoured only where isKazakhVoiceAllowed agrees.
            isKazakhVoice = isKazakhVoice && isKazakhVoiceAllowed();
            capsPopupCharacters = a.getString(R.styleable.Lorrelix_Key_capsPopupCharacters);
            capsExtraPopupCharacters = a.getString(R.styleable.Lorrelix_Key_capsExtraPopupCharacters);
            extraPopupCharacters = a.getString(R.styleable.Lorrelix_Key_extraPopupCharacters);
            capsLabel = a.getString(R.styleable.Lorrelix_Key_capsLabel);
            extraHintText = a.getString(R.styleable.Lorrelix_Key_extraHintText);
            capsCode = a.getInt(R.styleable.Lorrelix_Key_capsCode, 0);
            capsPopupKeyboard = a.getResourceId(R.styleable.Lorrelix_Key_capsPopupKeyboard, 0);
            extraCapsPopupKeyboard = a.getResourceId(R.styleable.Lorrelix_Key_extraCapsPopupKeyboard, 0);
            extraPopupResId = a.getResourceId(R.styleable.Lorrelix_Key_extraPopupResId, 0);
            // The per-key values default to the keyboard-wide smallAlign and smallOffset read from
            // the Keyboard tag.
            smallAlignKey = a.getInt(R.styleable.Lorrelix_Key_smallAlignKey, keyboard.smallAlign);
            smallOffsetKey = a.getFloat(R.styleable.Lorrelix_Key_smallOffsetKey, keyboard.smallOffset);
            a.recycle();

            KeyCustomizer.apply(this);
        }

        /**
         * Copies the row's default size, gap and edge flags; codes and label are left to the
         * caller.
         */
        public Key(Row parent) {
            keyboard = parent.keyboard;
            height = parent.height;
            width = parent.width;
            gap = parent.gap;
            edgeFlags = parent.edgeFlags;
        }

        /**
         * True for app type 3, for the Uzbek variant, for the voice variant, or for the
         * multi-language variant with a language other than english.
         */
        private boolean isKazakhVoiceAllowed() {
            if (AppVariant.getAppType() == 3 || AppVariant.isUzbekApp()) {
                return true;
            } else if (AppVariant.isMultiLangApp() && keyboard != null && !"english".equals(keyboard.getLanguage())) {
                return true;
            } else if (AppVariant.isVoiceApp()) {
                return true;
            }
            return false;
        }

        /**
         * Clears the pressed flag and the popup display state.
         */
        public void releasePressState() {
            isPressed = false;
            popupIcon = null;
            popupHintIcon = null;
            popupLabel = null;
            popupState = 0;
        }

        /**
         * Clears per-touch data: the refresh flag, the nearest distance, the animator and the
         * effect.
         */
        public void resetHitState() {
            needsRefresh = false;
            nearestDistance = Integer.MAX_VALUE;
            animator = null;
            effect = null;
        }

        /**
         * Keys on the keyboard edges also accept touches just outside their bounds.
         */
        public boolean isHit(int x, int y) {
            // Each edge flag lets the key reach past that edge, while the opposite bound still
            // applies. Example: with left 0, width 100 and EDGE_LEFT set, x = -20 passes because
            // -20 <= 100, whereas a key without the flag rejects it.
            final boolean leftEdge = (edgeFlags & EDGE_LEFT) > 0;
            final boolean rightEdge = (edgeFlags & EDGE_RIGHT) > 0;
            final boolean topEdge = (edgeFlags & EDGE_TOP) > 0;
            final boolean bottomEdge = (edgeFlags & EDGE_BOTTOM) > 0;
            if ((x >= left || (leftEdge && x <= left + width))
                    && (x < left + width || (rightEdge && x >= left))
                    && (y >= top || (topEdge && y <= top + height))
                    && (y < top + height || (bottomEdge && y >= top))) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns the square of the distance between the center of the key and the given point.
         */
        public int getDistanceSquared(int x, int y) {
            // The centre uses integer halves. Example: left 0, top 0, width 100 and height 80 give
            // the centre (50, 40), and the point (80, 0) yields 30² + 40² = 2500.
            int xDist = left + width / 2 - x;
            int yDist = top + height / 2 - y;
            return xDist * xDist + yDist * yDist;
        }

        int[] parseKeyCodes(String codes) {
            int length = codes.length();

            // Counts one value plus each comma after the first character, so "97,98,99" gives 3
            // values. The tokenizer drops empty tokens, so "97,,99" yields {97, 99, 0}. An
            // unparsable token still advances index and leaves 0, so "97,x,99" yields {97, 0, 99}.
            // An empty string yields an empty array.
            int count = length > 0 ? 1 : 0;
            for (int i = 0; (i = codes.indexOf(",", i + 1)) > 0; ++count) ;
            int[] values = new int[count];
            int index = 0;
            StringTokenizer st = new StringTokenizer(codes, ",");
            while (st.hasMoreTokens()) {
                String nextToken = st.nextToken();
                try {
                    values[index++] = Integer.parseInt(nextToken);
                } catch (NumberFormatException ex) {
                    Log.e(LOG_TAG_KEYBOARD, "Error parsing keycodes " + codes);
                }
            }
            return values;
        }

        private static final int[] STATE_CHECKABLE_CHECKED = {
                android.R.attr.state_checkable, android.R.attr.state_checked
        };

        private static final int[] STATE_PRESSED_CHECKABLE_CHECKED = {
                android.R.attr.state_pressed, android.R.attr.state_checkable,
                android.R.attr.state_checked
        };

        private static final int[] STATE_CHECKABLE = {
                android.R.attr.state_checkable
        };

        private static final int[] STATE_PRESSED_CHECKABLE = {
                android.R.attr.state_pressed, android.R.attr.state_checkable
        };

        private static final int[] STATE_EMPTY = {};

        private static final int[] STATE_PRESSED = {
                android.R.attr.state_pressed
        };


        /**
         * Returns the drawable state for the key, based on the current
         * state and type of the key.
         *
         * @return the drawable state of the key.
         * @see android.graphics.drawable.StateListDrawable#setState(int[])
         */
        public int[] getDrawableState() {
            // Only wasPressed decides the state: STATE_PRESSED while the key is pressed, otherwise
            // the empty set.
            int[] states = STATE_EMPTY;
            if (wasPressed) {
                states = STATE_PRESSED;
            }
            return states;
        }

        public KeyboardLayout2 getKeyboard() {
            return this.keyboard;
        }

        /**
         * With keyboard type 2 in app type 9, 108 maps to 30033 and 109 maps to 30034. All other
         * codes and setups return codes[0] unchanged.
         */
        public int getCode() {
            KeyboardConfig keyboardConfig = getKeyboard().getKeyboardConfig();
            int curPrimaryCode = codes[0];
            if (keyboardConfig.getKeyboardType() == 2 && AppVariant.getAppType() == 9) {
                if (curPrimaryCode == 108) {
                    curPrimaryCode = 30033;
                }
                if (curPrimaryCode == 109) {
                    curPrimaryCode = 30034;
                }
            }
            return curPrimaryCode;
        }

        public int getCodeAt(int index) {
            return codes[index];
        }

        public int getCodeCount() {
            return codes.length;
        }

        public void press() {
            setPressed(true);
        }

        public void release() {
            setPressed(false);
        }

        /**
         * Releasing a pressed key while PointerTracker isn't tracking flags the key for a redraw
         * through needsRefresh.
         */
        public void setPressed(boolean pressed) {
            if (wasPressed && !pressed && !PointerTracker.isTracking()) {
                needsRefresh = true;
            }
            wasPressed = pressed;
        }

        public boolean isTransformKey() {
            int code = codes[0];
            return code == CODE_MINUS_72 || code == CODE_MINUS_73 || code == CODE_MINUS_74 || code == CODE_MINUS_75;
        }

        /**
         * Returns false only for keys that are not function keys, not sticky and not modifiers,
         * and whose first code is non-negative or one of the listed negatives. Example: code 97 on
         * a plain key gives false, while code -5 gives true, as does any code on a function key.
         */
        public boolean isClickable() {
            if (!isFunctionKey) {
                int code = codes[0];
                if ((code >= 0 || code == CODE_MINUS_7
                        || code == CODE_MINUS_8
                        || code == CODE_MINUS_9
                        || code == CODE_MINUS_11
                        || code == CODE_MINUS_12
                        || code == CODE_MINUS_56
                        || code == CODE_MINUS_57
                        || code == CODE_MINUS_58
                        || code == CODE_MINUS_59
                        || code == CODE_MINUS_60
                        || code == CODE_MINUS_61
                        || code == CODE_MINUS_62
                        || code == CODE_MINUS_63
                        || code == CODE_MINUS_64)
                        && !isSticky
                        && !isModifier) {
                    return false;
                }
            }
            return true;
        }

        public boolean isPlaceholder() {
            return codes[0] == -10086;
        }

        public boolean isFunctionalKey() {
            int code = codes[0];
            return code == CODE_MINUS_10
                    || code == CODE_MINUS_6
                    || code == CODE_MINUS_13
                    || code == CODE_MINUS_70
                    || code == CODE_MINUS_71
                    || code == CODE_39376
                    || code == CODE_MINUS_67
                    || code == CODE_MINUS_16;
        }

    }
    /**
     * Describes a row of keys in the keyboard.
     */
    public static class Row {
        /**Row type, matched against the keyboard's row type mask. */
        public int rowType;
        /**Default height of a key in this row. */
        public int height;
        /**Vertical gap following this row. */
        public int verticalGap2;
        /**Default horizontal gap before a key in this row. */
        public int gap;
        /**Default width of a key in this row. */
        public int width;
        /**
         * Width and gap as fractions of the keyboard width, used by resize.
         */
        public float widthRatio;
        public float gapRatio;
        /**Edge flags for this row of keys. Possible values that can be assigned are
         * {@link com.lorrelix.keyboard.KeyboardLayout2#EDGE_TOP EDGE_TOP} and
         * {@link com.lorrelix.keyboard.KeyboardLayout2#EDGE_BOTTOM EDGE_BOTTOM} */
        public int edgeFlags;
        /**Xml resource parsed in place of this row, or 0. */
        public int includeRes;
        /**
         * Owning layout, passed on to each Key created for this row.
         */
        private KeyboardLayout2 keyboard;
        /**
         * Keys in this row in XML order; layoutKeys and resize walk this list.
         */
        ArrayList<Key> keys2;

        /**
         * Reads the type and include attributes first. Include rows return early with zero sizes,
         * since only their included rows are laid out. Other rows take widths and gaps from the
         * keyboard's current defaults unless overridden. Width and gap fractions are based on the
         * keyboard width; height and vertical gap fractions on the screen width.
         */
        public Row(Resources res, KeyboardLayout2 parent2, XmlResourceParser parser) {
            this.keys2 = new ArrayList<>();
            this.keyboard = parent2;

            TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Lorrelix_Row);
            rowType = a.getInt(R.styleable.Lorrelix_Row_type, 0);
            includeRes = a.getResourceId(R.styleable.Lorrelix_Row_include, 0);
            a.recycle();
            if (includeRes != 0) { // 该行属于 include 标签存放的行
                return;
            }
            a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
            this.width = getDimensionOrFraction(a, R.styleable.Keyboard_keyWidth, parent2.keyboardWidth, parent2.keyWidth);
            this.widthRatio = this.width / (float) parent2.keyboardWidth;
            this.height = getDimensionOrFraction(a, R.styleable.Keyboard_keyHeight, parent2.screenWidth, parent2.keyHeight);
            this.gap = getDimensionOrFraction(a, R.styleable.Keyboard_horizontalGap, parent2.keyboardWidth, parent2.horizontalGap);

            this.gapRatio = this.gap / (float) parent2.keyboardWidth;
            this.verticalGap2 = getDimensionOrFraction(a, R.styleable.Keyboard_verticalGap, parent2.screenWidth, parent2.verticalGap);
            a.recycle();
            a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Row);
            this.edgeFlags = a.getInt(R.styleable.Keyboard_Row_rowEdgeFlags, 0);
            a.recycle();
        }

        /**
         * Leaves all sizes zero for the caller to set, as the character constructor does.
         */
        public Row(KeyboardLayout2 parent2) {
            this.keys2 = new ArrayList<Key>();
            this.keyboard = parent2;
        }

        public ArrayList<Key> getKeys2() {
            return keys2;
        }
    }

    /**
     * Multiplier on key width for the nearby-key radius.
     */
    private static float KEY_SCALE_FACTOR = 1.8f;
    private static final int DEFAULT_KEY_SIZE = 10;
    // Enumeration of the different keyboard modes.
    public static final int MODE_NORMAL = 0x00;
    public static final int MODE_ONE = 0x01;
    public static final int MODE_GRID_ROWS = 0x04;
    public static final int MODE_GRID_COLUMNS = 0x08;
    public static final int MODE_PHONE = 0x10;
    static final String LOG_TAG = "Keyboard";
    public static final int GRID_COLUMNS_DIVISOR = 2;
    private static final int MAX_ROWS_DIVISOR = 5;
    /**
     * Total grid cells, split into 10 columns by 5 rows in buildKeyGrid.
     */
    private static final int GRID_CELL_LIMIT = 50;
    private static final String LOG_TAG_KEYBOARD = "Keyboard";
    /**
     * Tag names matched by parseRows; that method matches the root tag name Keyboard literally.
     */
    private static final String XML_ROW_TAG = "Row";
    private static final String XML_KEY_TAG = "Key";
    /**
     * Edge flags for the edges of the keyboard
     */
    public static final int EDGE_LEFT = 0x01;
    public static final int EDGE_RIGHT = 0x02;
    public static final int EDGE_TOP = 0x04;
    public static final int EDGE_BOTTOM = 0x08;
    /**
     * Special keys code(unicode or custom code), other values mean the actual letter.
     */
    public static final int CODE_NONE = -1;
    /**
     * Named after their values. parseRows uses CODE_MINUS_6 to collect modifier keys, and the Key
     * methods test several of the negative codes.
     */
    public static final int CODE_10 = 10;
    public static final int CODE_39 = 39;
    public static final int CODE_46 = 46;
    public static final int CODE_24037 = 24037;
    public static final int CODE_32593 = 32593;
    public static final int CODE_28909 = 28909;
    public static final int CODE_20855 = 20855;
    public static final int CODE_39376 = 39376;
    public static final int CODE_38376 = 38376;
    public static final int CODE_MINUS_2 = -2;
    public static final int CODE_MINUS_3 = -3;
    public static final int CODE_MINUS_4 = -4;
    public static final int CODE_MINUS_5 = -5;
    public static final int CODE_MINUS_6 = -6;
    public static final int CODE_MINUS_7 = -7;
    public static final int CODE_MINUS_8 = -8;
    public static final int CODE_MINUS_9 = -9;
    public static final int CODE_MINUS_10 = -10;
    public static final int CODE_MINUS_11 = -11;
    public static final int CODE_MINUS_12 = -12;
    public static final int CODE_MINUS_13 = -13;
    public static final int CODE_MINUS_16 = -16;
    public static final int CODE_MINUS_56 = -56;
    public static final int CODE_MINUS_55 = -55;
    public static final int CODE_MINUS_57 = -57;
    public static final int CODE_MINUS_58 = -58;
    public static final int CODE_MINUS_59 = -59;
    public static final int CODE_MINUS_60 = -60;
    public static final int CODE_MINUS_61 = -61;
    public static final int CODE_MINUS_62 = -62;
    public static final int CODE_MINUS_63 = -63;
    public static final int CODE_MINUS_64 = -64;
    public static final int CODE_MINUS_65 = -65;
    public static final int CODE_MINUS_67 = -67;
    public static final int CODE_MINUS_68 = -68;
    public static final int CODE_MINUS_69 = -69;
    public static final int CODE_MINUS_70 = -70;
    public static final int CODE_MINUS_71 = -71;
    public static final int CODE_MINUS_72 = -72;
    public static final int CODE_MINUS_73 = -73;
    public static final int CODE_MINUS_74 = -74;
    public static final int CODE_MINUS_75 = -75;
    public static final int CODE_MINUS_101 = -101;

}
