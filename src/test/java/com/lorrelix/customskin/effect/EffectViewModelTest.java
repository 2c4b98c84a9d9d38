package com.lorrelix.customskin.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorrelix.ServerCase;
import com.lorrelix.Await;
import com.lorrelix.api.model.EffectBean;
import com.lorrelix.baselibrary.utils.HashUtils;
import com.lorrelix.customskin.EffectResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** Effect page (chosen inside the editor: CustomSkinPagesTest): the list's groups and a failed download. */
@RunWith(RobolectricTestRunner.class)
public class EffectViewModelTest extends ServerCase {

    private EffectViewModel loaded() {
        EffectViewModel vm = new EffectViewModel();
        assertTrue(Await.until(10_000, () -> vm.getEffectList().getValue() != null));
        return vm;
    }

    @Test
    public void effectsAreListedByGroup() {
        EffectViewModel vm = loaded();
        List<EffectBean> list = vm.getEffectList().getValue();
        // [Basic title, no effect, snow, Love title, hearts]: the default group first, by the list's order map.
        assertEquals(5, list.size());
        assertEquals(1, list.get(0).itemType2);
        assertTrue(list.get(1).noneEffect && list.get(1).isSelected);
        EffectBean snow = list.get(2);
        assertEquals("snow", snow.name);
        assertEquals("Love", list.get(3).title);
        assertEquals(2, list.get(4).itemType2);
    }

    @Test
    public void failedDownloadKeepsThePreviousEffect() {
        EffectViewModel vm = loaded();
        EffectBean snow = vm.getEffectList().getValue().get(2);
        vm.download(snow);
        assertTrue(Await.until(10_000, () -> vm.getPreview().getValue() != null));
        EffectResult shown = vm.getPreview().getValue();

        int[] redraws = {0};
        vm.getProgressState().observeForever(v -> redraws[0]++);
        redraws[0] = 0;
        // An effect whose package the server doesn't have.
        EffectBean missing = vm.getEffectList().getValue().get(4);
        missing.downLoadUrl = server.baseUrl() + "customskin/effects/missing.zip";
        vm.download(missing);
        // Redrawn when the download starts and when it has failed.
        assertTrue(Await.until(10_000, () -> redraws[0] == 2));
        assertFalse(missing.isSelected || missing.showProgressBar);
        assertTrue(snow.isSelected);
        assertSame(snow, vm.getSelectedEffect());
        assertSame(shown, vm.getPreview().getValue());
    }
}
