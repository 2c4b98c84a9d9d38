package com.lorrelix.softkeyboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.keyboard.KeyboardView;
import com.lorrelix.keyboard.floating.FloatingKeyboard;
import com.lorrelix.softkeyboard.FunctionKeyboard;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.util.CandidateBarPosition;
import com.lorrelix.util.ScreenUtils;
import com.lorrelix.view.candidate.ImeWithEditor;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The settings button opens the grid, whose dragged cell keeps its place, and its row, height, floating, text size and one-hand cells work on the running keyboard. */
@RunWith(RobolectricTestRunner.class)
public class MiniSettingViewsTest {

    static void tapSettings(ImeWithEditor k) {
        // A finger's taps are apart in time: a second tap at once on the same place is a double tap, which clicks nothing.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        Rect button = k.ime.getCandidateView().getCandidateGroup().getSettingButton().getBounds();
        ImeWithEditor.tap(k.ime.getCandidateView(), button.centerX(), button.centerY());
    }

    /** Lays the grid's list out at 1080 by 1200 px, so that its cells have views. */
    private static void layoutGrid(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        ShadowLooper.idleMainLooper();
    }

    /** The system hands the keyboard's window its token and shows it: popups, and panels that act when they leave the window, need it. */
    private static void showWindow(ImeWithEditor k) {
        ReflectionHelpers.callInstanceMethod(k.ime.getWindow(), "setToken", ClassParameter.from(IBinder.class, new Binder()));
        k.ime.showWindow(true);
    }

    /** The number row cell opens the number row panel; its switch and back button put the row on. */
    private static void turnNumberRowOn(ImeWithEditor k) {
        tapCell(k, 18);
        NumberRowView panel = ImeWithEditor.find(k.inputView, NumberRowView.class);
        ((CompoundButton) panel.findViewById(R.id.number_row_switch)).setChecked(true);
        panel.findViewById(R.id.number_row_back).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView openGrid(ImeWithEditor k) {
        tapSettings(k);
        k.layout();
        RecyclerView list = ImeWithEditor.find(k.inputView, MiniSettingViews.class).findViewById(R.id.mini_setting_recyclerview);
        layoutGrid(list);
        return list;
    }

    @Test
    public void aCellDraggedToTheFrontStaysThereWhenTheGridOpensAgain() {
        ImeWithEditor k = new ImeWithEditor("");
        // The keyboard's window shows: the grid saves its order when it leaves it.
        showWindow(k);
        RecyclerView list = openGrid(k);
        int second = ImeWithEditor.find(k.inputView, MiniSettingViews.class).getItem(1).getType();
        BaseItemDraggableAdapter<?, ?> adapter = (BaseItemDraggableAdapter<?, ?>) list.getAdapter();
        RecyclerView.ViewHolder held = list.findViewHolderForAdapterPosition(1);
        adapter.onItemDragStart(held);
        adapter.onItemDragMoving(held, list.findViewHolderForAdapterPosition(0));
        adapter.onItemDragEnd(held);
        // Closed with the settings button and opened again.
        tapSettings(k);
        assertNull(ImeWithEditor.find(k.inputView, MiniSettingViews.class));
        openGrid(k);
        assertEquals(second, ImeWithEditor.find(k.inputView, MiniSettingViews.class).getItem(0).getType());
    }

    /** Taps the grid cell of the given type, with the grid opened by the settings button. */
    private static void tapCell(ImeWithEditor k, int type) {
        tapSettings(k);
        tapOpenCell(k, type);
        assertNull(ImeWithEditor.find(k.inputView, MiniSettingViews.class));
    }

    /** Taps the cell of the given type in the open grid. */
    static void tapOpenCell(ImeWithEditor k, int type) {
        k.layout();
        MiniSettingViews grid = ImeWithEditor.find(k.inputView, MiniSettingViews.class);
        RecyclerView list = grid.findViewById(R.id.mini_setting_recyclerview);
        int cell = 0;
        while (grid.getItem(cell).getType() != type) {
            cell++;
        }
        // The grid scrolls in the keys' height when the keyboard's window shows.
        list.scrollToPosition(cell);
        ShadowLooper.idleMainLooper();
        layoutGrid(list);
        list.findViewHolderForAdapterPosition(cell).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    // The number row cell opens the number row panel; its switch and back button put the row on the keyboard.
    @Test
    public void numberRowPanelAddsTheNumberRow() {
        ImeWithEditor k = new ImeWithEditor("");
        // The keyboard's window shows: the panel's row applies when it leaves the window.
        showWindow(k);
        turnNumberRowOn(k);
        assertNull(ImeWithEditor.find(k.inputView, NumberRowView.class));
        int xml = k.ime.getKeyboardSwitcher().getCurrentKeyboard().getKeyboardConfig().getXmlResId();
        assertTrue(xml == R.xml.keyboard_arabic_with_row || xml == R.xml.keyboard_arabic_with_row_ar);
        // Arabic digits chosen in the panel show on the row.
        tapCell(k, 18);
        NumberRowView panel = ImeWithEditor.find(k.inputView, NumberRowView.class);
        panel.findViewById(R.id.num_row_arabic).performClick();
        panel.findViewById(R.id.number_row_back).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.xml.keyboard_arabic_with_row_ar, k.ime.getKeyboardSwitcher().getCurrentKeyboard().getKeyboardConfig().getXmlResId());
        // The settings button opens the grid and a second tap closes it.
        tapSettings(k);
        assertNotNull(ImeWithEditor.find(k.inputView, MiniSettingViews.class));
        tapSettings(k);
        assertNull(ImeWithEditor.find(k.inputView, MiniSettingViews.class));
    }

    // The keyboard height cell opens the height popup; its reset button saves a height that sizes the key rows.
    // The number row then adds a row to that height.
    @Test
    public void heightCellSizesTheKeyRows() {
        ImeWithEditor k = new ImeWithEditor("");
        showWindow(k);
        tapCell(k, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof HeightChangePopup && popup.isShowing());
        popup.getContentView().findViewById(R.id.height_reset).performClick();
        assertFalse(popup.isShowing());
        int saved = CandidateBarPosition.getPortraitHeight();
        FunctionKeyboard keyboard = k.ime.getKeyboardSwitcher().getCurrentKeyboard();
        List<KeyboardLayout2.Key> keys = keyboard.getKeys();
        KeyboardLayout2.Key last = keys.get(keys.size() - 1);
        assertTrue(saved > 0);
        assertEquals(saved, last.top + last.height);
        // The keyboard takes the saved height as a whole.
        k.layout();
        KeyboardView view = k.ime.getKeyboardView();
        assertEquals(saved, view.getHeight() - view.getPaddingTop() - view.getPaddingBottom());
        // Turning the number row on makes the saved height one row taller, and the keyboard follows.
        turnNumberRowOn(k);
        FunctionKeyboard english = k.ime.getKeyboardSwitcher().getKeyboard("english");
        int taller = saved + english.getKeyHeight() + english.getVerticalGapValue();
        assertEquals(taller, CandidateBarPosition.getPortraitHeight());
        // The landscape height had none saved: the row is added to its default height (half the landscape screen).
        assertEquals(ScreenUtils.getScreenWidth(k.ime) / 2 + english.getKeyHeight() + english.getVerticalGapValue(), CandidateBarPosition.getLandscapeHeight());
        k.layout();
        assertEquals(taller, view.getHeight() - view.getPaddingTop() - view.getPaddingBottom());
    }

    /** The finger drags the view from y to y + dy and lifts. */
    private static void drag(View handle, int y, int dy) {
        long now = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, y, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 540, y + dy, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 540, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    // While the height popup is open, the keyboard follows its top handle; closed unconfirmed, it takes its height back.
    @Test
    public void heightPopupTopHandleResizesTheKeyboardUntilClosedUnconfirmed() {
        ImeWithEditor k = new ImeWithEditor("");
        k.layout();
        KeyboardView view = k.ime.getKeyboardView();
        int before = view.getHeight();
        tapCell(k, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View top = popup.getContentView().findViewById(R.id.curved_top);
        // Dragged far down, the handle stops at the lowest height; then 60 px up, the keyboard is 60 px taller.
        drag(top, 100, 1000);
        k.layout();
        int lowest = view.getHeight();
        drag(top, 1100, -60);
        k.layout();
        assertTrue(popup.isShowing());
        assertEquals(lowest + 60, view.getHeight());
        // Closed without confirming (a touch outside), it saves nothing and the keyboard is as before.
        popup.dismiss();
        k.layout();
        assertEquals(0, CandidateBarPosition.getPortraitHeight());
        assertEquals(before, view.getHeight());
    }

    /** The height of the shown keyboard's key rows, from the top of the first to the bottom of the last. */
    private static int rowsHeight(ImeWithEditor k) {
        List<KeyboardLayout2.Key> keys = k.ime.getKeyboardView().getKeyboard().getKeys();
        KeyboardLayout2.Key last = keys.get(keys.size() - 1);
        return last.top + last.height;
    }

    // A height dragged and confirmed with Done holds at the keyboard's next start, and on the English keys.
    @Test
    public void confirmedHeightHoldsAtTheNextStartAndOnTheEnglishKeys() {
        ImeWithEditor k = new ImeWithEditor("");
        int before = rowsHeight(k);
        tapCell(k, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The top handle to its lowest, then dragged up past the height the keyboard had.
        drag(popup.getContentView().findViewById(R.id.curved_top), 100, 1000);
        drag(popup.getContentView().findViewById(R.id.curved_top), 1100, -60);
        popup.getContentView().findViewById(R.id.height_complete).performClick();
        int saved = CandidateBarPosition.getPortraitHeight();
        assertTrue(saved + " after " + before, saved > before);
        ImeWithEditor next = new ImeWithEditor("");
        assertEquals(saved, rowsHeight(next));
        next.tapKey(-70);
        assertEquals("english", next.ime.getKeyboardName());
        assertEquals(saved, rowsHeight(next));
    }

    // The floating cell floats the keyboard at its stored width with its move handle, and a second tap docks it.
    @Test
    public void floatCellFloatsTheKeyboardAndDocksItAgain() {
        ImeWithEditor k = new ImeWithEditor("");
        tapCell(k, 41);
        k.layout();
        View container = k.ime.getKeyboardContainer();
        int width = FloatingKeyboard.getPortraitWidth();
        assertTrue(width < 1080);
        assertEquals(width, container.getWidth());
        assertEquals(width, k.ime.getKeyboardSwitcher().getCurrentKeyboard().getLayoutWidth());
        assertEquals(View.VISIBLE, k.inputView.findViewById(R.id.keyboard_image).getVisibility());
        // The grid closed; opened again, the cell docks the keyboard.
        tapCell(k, 41);
        k.layout();
        assertEquals(1080, container.getWidth());
        assertEquals(View.GONE, k.inputView.findViewById(R.id.keyboard_image).getVisibility());
    }

    // The edit tools, translate and font helper cells open their bar in the grid's place.
    @Test
    public void barCellsTakeTheGridsPlace() {
        ImeWithEditor k = new ImeWithEditor("");
        tapCell(k, 20);
        assertEquals(View.VISIBLE, k.inputView.findViewById(R.id.tools).getVisibility());
        tapCell(k, 30);
        assertEquals(View.VISIBLE, k.ime.getTranslateCandidate().getVisibility());
        tapCell(k, 48);
        assertTrue(k.ime.isFontHelperEnabled());
    }

    // The translate cell shows the open bar as selected, and a second tap closes the bar.
    @Test
    public void translateFontHelperAndEditToolsCellsShowTheOpenPanelAndCloseIt() {
        ImeWithEditor k = new ImeWithEditor("");
        tapCell(k, 30);
        tapSettings(k);
        MiniSettingViews grid = ImeWithEditor.find(k.inputView, MiniSettingViews.class);
        int cell = 0;
        while (grid.getItem(cell).getType() != 30) {
            cell++;
        }
        assertEquals(R.drawable.mini_translate_selected, grid.getItem(cell).getIconRes());
        tapOpenCell(k, 30);
        assertEquals(View.GONE, k.ime.getTranslateCandidate().getVisibility());
        // The font helper cell likewise: the second tap closes the helper that the first opened.
        tapOpenCell(k, 48);
        assertEquals(View.VISIBLE, k.ime.getFontHelperView2().getVisibility());
        tapSettings(k);
        tapOpenCell(k, 48);
        assertEquals(View.GONE, k.ime.getFontHelperView2().getVisibility());
        // And the edit tools cell: the second tap closes the editing toolbar that the first opened.
        tapOpenCell(k, 20);
        assertEquals(View.VISIBLE, k.inputView.findViewById(R.id.tools).getVisibility());
        tapSettings(k);
        tapOpenCell(k, 20);
        assertEquals(View.GONE, k.inputView.findViewById(R.id.tools).getVisibility());
    }

    // The text size cell opens the text size panel; saving larger sizes enlarges the key and suggestion text.
    @Test
    public void textSizeCellEnlargesKeyAndSuggestionText() {
        ImeWithEditor k = new ImeWithEditor("");
        int keyText = k.ime.getKeyboardView().getKeyTextSize();
        long suggestionText = ReflectionHelpers.getField(k.ime.getCandidateView(), "candidateSize");
        tapCell(k, 8);
        TextSettingView panel = ImeWithEditor.find(k.inputView, TextSettingView.class);
        ((SeekBar) panel.findViewById(R.id.keyboard_seekbar)).setProgress(100);
        ((SeekBar) panel.findViewById(R.id.candidate_seekbar)).setProgress(16);
        panel.findViewById(R.id.confirm).performClick();
        assertNull(ImeWithEditor.find(k.inputView, TextSettingView.class));
        assertTrue(k.ime.getKeyboardView().getKeyTextSize() > keyText);
        assertTrue((long) ReflectionHelpers.getField(k.ime.getCandidateView(), "candidateSize") > suggestionText);
    }

    // The one-hand cell keeps the keys to the left, a strip on the right holds the buttons; its full button gives the width back.
    @Test
    public void oneHandCellNarrowsTheKeysUntilTheFullButton() {
        ImeWithEditor k = new ImeWithEditor("");
        int full = k.ime.getKeyboardSwitcher().getCurrentKeyboard().getLayoutWidth();
        tapCell(k, 40);
        k.layout();
        FunctionKeyboard keyboard = k.ime.getKeyboardSwitcher().getCurrentKeyboard();
        // Still the Arabic keys: one-hand mode is not the hand (handwriting) layout.
        assertFalse(keyboard.getKeyboardConfig().isHandMode());
        assertEquals(full - k.ime.getResources().getDisplayMetrics().widthPixels / 6, keyboard.getLayoutWidth());
        View latin = k.inputView.findViewById(R.id.latin_keyboard_layout);
        View rightFull = k.inputView.findViewById(R.id.rightFull);
        assertEquals(View.VISIBLE, rightFull.getVisibility());
        assertEquals(View.GONE, k.inputView.findViewById(R.id.leftFull).getVisibility());
        assertTrue(latin.getRight() <= rightFull.getLeft());
        rightFull.performClick();
        k.layout();
        assertEquals(full, k.ime.getKeyboardSwitcher().getCurrentKeyboard().getLayoutWidth());
        assertEquals(View.GONE, rightFull.getVisibility());
    }
}
