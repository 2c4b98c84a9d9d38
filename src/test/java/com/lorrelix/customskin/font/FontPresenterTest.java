package com.lorrelix.customskin.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrelix.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import model.FontItem;

/** Font page: the editor's fonts are listed, the default font first. */
@RunWith(RobolectricTestRunner.class)
public class FontPresenterTest {

    @Test
    public void listsTheFonts() {
        List<FontItem> fonts = new ArrayList<>();
        new FontPresenter(new FontContract.View2() {
            @Override public void showFonts(List<? extends FontItem> list) { fonts.addAll(list); }
            @Override public void showFontError(String message) { }
        }).loadFontList();
        assertTrue(Await.until(10_000, () -> !fonts.isEmpty()));
        assertEquals(22, fonts.size());
        assertEquals("default", fonts.get(0).fontName);
        assertEquals("\u0639", fonts.get(0).previewText);
        assertEquals("DecoType.ttf", fonts.get(1).fontName);
    }
}
