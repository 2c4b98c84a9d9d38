package com.lorrelix.customskin.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorrelix.ServerCase;
import com.lorrelix.Await;
import com.lorrelix.api.model.TemplateInfo;
import com.lorrelix.baselibrary.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** Template page: a template chosen brings its keyboard background, key style and effect. */
@RunWith(RobolectricTestRunner.class)
public class TemplateViewModelTest extends ServerCase {

    private List<TemplateInfo> load(TemplateViewModel vm) {
        assertTrue(Await.until(10_000, () -> vm.getTemplates().getValue() != null));
        return vm.getTemplates().getValue();
    }

    @Test
    public void templateBringsBackgroundKeysAndEffect() {
        TemplateViewModel vm = new TemplateViewModel();
        List<TemplateInfo> list = load(vm);
        // The "no template" entry, then the Night title row and its template.
        assertEquals(3, list.size());
        assertTrue(list.get(0).getNoneTemplate() && list.get(0).isSelected());
        assertEquals(1, list.get(1).getItemType());
        TemplateInfo night = list.get(2);

        vm.downloadTemplate(night);
        assertTrue(Await.until(10_000, () -> vm.getDownloadResult().getValue() != null));
        TemplateDownloadResult result = vm.getDownloadResult().getValue();
        assertSame(night, result.getTemplate());
        assertTrue(new File(night.getPath(), "bkg.png").isFile());
        assertEquals("key_night", result.getKeyInfo().name);
        assertNotNull(result.getKeyInfo().keynfoMap.get("bkg_key_up.png"));
        assertTrue(new File(FileUtils.getKeySkinDir(RuntimeEnvironment.getApplication()), "key_night/bkg_key_up.png").isFile());
        assertTrue(new File(result.getEffectResult().getPath(), "effect/particle.png").isFile());
        assertFalse(list.get(0).isSelected() || night.isShowProgressBar());

        // "No template" clears the choice and is handed on as chosen.
        vm.clearTemplate(true);
        assertTrue(list.get(0).isSelected() && !night.isSelected());
        assertSame(list.get(0), vm.getDownloadResult().getValue().getTemplate());
        assertNull(vm.getDownloadResult().getValue().getKeyInfo());
    }

    @Test
    public void failedDownloadIsReportedAndDeselected() {
        TemplateViewModel vm = new TemplateViewModel();
        List<TemplateInfo> list = load(vm);
        TemplateInfo broken = new com.google.gson.Gson().fromJson(
                "{\"name\":\"gone\",\"downLoadUrl\":\"" + server.baseUrl() + "customskin/templates/gone.zip\"}", TemplateInfo.class);
        vm.downloadTemplate(broken);
        assertTrue(Await.until(10_000, () -> vm.getLoadError().getValue() != null));
        assertFalse(broken.isSelected() || broken.isShowProgressBar());
        assertNull(vm.getDownloadResult().getValue());
        assertFalse(list.get(0).isSelected());
    }
}
