/*
 * Checks how LocalConfigHelper resolves each setting: the resource default comes first, a vendor
 * XML file parsed by ExtendConfigHelper.domParse overrides it, and a stored preference overrides
 * both. It also checks which vendor values the parser keeps or rejects, and the locale
 * configuration round trip. domParse leaves its results in ExtendConfigHelper's static fields,
 * which outlive a test, so setUp snapshots every static non-final field by reflection and
 * restoreVendorConfig writes them back after each test. Without that, one test's vendor values
 * would change the defaults seen by the next.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocalConfigHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each static field of ExtendConfigHelper mapped to the value it held before the test;
     * restoreVendorConfig writes these back.
     */
    private final Map<Field, Object> saved = new HashMap<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        for (Field f : ExtendConfigHelper.class.getDeclaredFields()) {
            // Final static fields are skipped because Field.set cannot write them back, even after
            // setAccessible.
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                // get(null) reads the static value; no instance is needed.
                saved.put(f, f.get(null));
            }
        }
    }

    @After
    public void restoreVendorConfig() throws Exception {
        for (Map.Entry<Field, Object> e : saved.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
    }

    /**
     * Wraps the given item elements in a config root behind an XML declaration and writes them to
     * a new temporary file, which the TemporaryFolder rule deletes after the test.
     */
    private File vendorFile(String items) throws IOException {
        File file = folder.newFile();
        try (FileWriter w = new FileWriter(file)) {
            w.write("<?xml version=\"1.0\" encoding=\"utf-8\"?><config>" + items + "</config>");
        }
        return file;
    }

    @Test
    public void resourceDefaultThenVendorFileThenStoredSetting() throws Exception {
        // Before any vendor file is parsed, the resource defaults apply: five screens and no
        // cycling. This relies on the static fields having been restored after earlier tests.
        assertEquals(5, LocalConfigHelper.getDesktopScreens(context));
        assertFalse(LocalConfigHelper.getIsCycleScreen(context));

        assertTrue(ExtendConfigHelper.domParse(vendorFile(
                "<item name=\"config_desktopScreens\">7</item>"
                + "<item name=\"config_cycle_screen\">true</item>")));
        assertEquals(7, LocalConfigHelper.getDesktopScreens(context));
        assertTrue(LocalConfigHelper.getIsCycleScreen(context));

        // The stored settings must beat the vendor values 7 and true. The cycle flag is written
        // straight into the preferences file under its string-resource key, and commit() writes
        // synchronously so the next read sees it.
        LocalConfigHelper.setDesktopScreens(context, 3);
        context.getSharedPreferences("launcher.preferences.local_preference", Context.MODE_PRIVATE)
                .edit().putBoolean(context.getString(com.talletia.milauncher.R.string.key_screen_cycle), false)
                .commit();
        assertEquals(3, LocalConfigHelper.getDesktopScreens(context));
        assertFalse(LocalConfigHelper.getIsCycleScreen(context));
    }

    @Test
    public void parserKeepsOnlyUsableValues() throws Exception {
        // A zero screen count is stored but not enabled; only "true" is true, yet the flag is set;
        // "80%" is a multiplier of 0.8; text nodes and unknown keys are skipped.
        assertTrue(ExtendConfigHelper.domParse(vendorFile(
                "<item name=\"config_desktopScreens\">0</item>\n"
                + "<item name=\"config_auto_reminder\"> true</item>"
                + "<item name=\"config_scale_bimap_scale\">80%</item>"
                + "<item name=\"no_such_key\">1</item>")));
        assertEquals(5, LocalConfigHelper.getDesktopScreens(context));
        assertFalse(LocalConfigHelper.getIsAutoReminder(context));
        // 80% is read as the multiplier 0.8; the float comparison allows 1e-6 of error.
        assertEquals(0.8f, LocalConfigHelper.getScaleBitmapScale(context), 1e-6);
    }

    @Test
    public void brokenFileOrEmptyNumberIsRejectedAndAPaddedNumberIsRead() throws Exception {
        // An unclosed item makes the whole file fail to parse, so domParse returns false.
        assertFalse(ExtendConfigHelper.domParse(vendorFile("<item name=\"config_desktopScreens\">")));
        // A self-closed item has an empty number, which is rejected.
        assertFalse(ExtendConfigHelper.domParse(vendorFile("<item name=\"config_desktopScreens\"/>")));
        // Neither rejected file changed the screen count, so the resource default of 5 still
        // holds.
        assertEquals(5, LocalConfigHelper.getDesktopScreens(context));
        // The newline and spaces around 1 are trimmed before the number is read.
        assertTrue(ExtendConfigHelper.domParse(vendorFile("<item name=\"config_defaultScreen\">\n 1 </item>")));
        assertEquals(1, LocalConfigHelper.getDefaultScreen(context));
    }

    @Test
    public void localeConfigurationRoundTrip() {
        LocaleConfiguration missing = new LocaleConfiguration();
        missing.locale = "none";
        // Nothing has been stored yet, so reading leaves the preset locale "none" as it was.
        LocalConfigHelper.readConfiguration(context, missing);
        assertEquals("none", missing.locale);

        LocaleConfiguration out = new LocaleConfiguration();
        out.locale = "zh_CN";
        out.mcc = 460;
        out.mnc = 1;
        // Writes locale, mcc and mnc, then reads them into a fresh object to show that all three
        // survive.
        LocalConfigHelper.writeConfiguration(context, out);
        LocaleConfiguration in = new LocaleConfiguration();
        LocalConfigHelper.readConfiguration(context, in);
        assertEquals("zh_CN", in.locale);
        assertEquals(460, in.mcc);
        assertEquals(1, in.mnc);
    }
}
