package com.lorrelix.ime.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrelix.api.model.ToolbarInfo;
import com.lorrelix.baselibrary.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolbarSettingTest {

    private static String types(List<ToolbarInfo> items) {
        StringBuilder sb = new StringBuilder();
        for (ToolbarInfo info : items) {
            sb.append(info.getType()).append(info.getEnable() ? "+" : "-").append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void savedOrderIsLoadedBackAndResetRestoresDefaults() {
        ToolbarSetting setting = ToolbarSetting.INSTANCE;
        assertEquals("11- 12+ 14+ 13+ 17+ 15+ 16+ 18-", types(setting.loadToolbarItems()));
        ToolbarModel model = new ToolbarModel();
        List<ToolbarInfo> items = model.getToolbarItems();
        items.add(0, items.remove(7));
        items.get(0).setEnable(true);
        items.get(5).setEnable(false);
        assertTrue(model.saveToolbar());
        assertEquals("181-110-121-141-131-170-151-161", PrefUtils.getString("ToolbarSetting", ""));
        assertEquals("18+ 11- 12+ 14+ 13+ 17- 15+ 16+", types(setting.loadToolbarItems()));
        assertTrue(model.isType17Disabled());
        assertFalse(model.isType15Disabled());
        model.reloadToolbar();
        assertEquals("11- 12+ 14+ 13+ 17+ 15+ 16+ 18-", types(model.getToolbarItems()));
    }

    @Test
    public void malformedSettingFallsBackAndFewEnabledRule() {
        PrefUtils.putString("ToolbarSetting", "121-1x");
        assertEquals(8, ToolbarSetting.INSTANCE.loadToolbarItems().size());
        PrefUtils.putString("ToolbarSetting", "121-131-141-151-161-171-181-110");
        ToolbarModel model = new ToolbarModel();
        // Seven enabled is the minimum, so turning more on is refused; six would allow it.
        assertFalse(model.hasFewEnabledItems());
        model.getToolbarItems().get(0).setEnable(false);
        assertTrue(model.hasFewEnabledItems());
        // The sort tip shows on the first three openings only.
        assertEquals(Boolean.TRUE, model.getToastState().getValue());
        new ToolbarModel();
        new ToolbarModel();
        assertEquals(Boolean.FALSE, new ToolbarModel().getToastState().getValue());
    }
}
