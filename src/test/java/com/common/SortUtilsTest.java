/*
 * Checks that SortUtils.APP_ALPHABETIC_COMPARATOR treats a blank title and an empty title as equal
 * in both directions, and that a full sort places every untitled app ahead of the named ones.
 */
package com.common;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;

import com.android.launcher2.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SortUtilsTest {

    private static ApplicationInfo app(String title, String name) {
        ApplicationInfo app = new ApplicationInfo();
        app.title = title;
        app.componentName = new ComponentName("com.example." + name, name);
        return app;
    }

    @Test
    public void emptyTitlesAreEqualAndSortFirst() {
        ApplicationInfo a = app(" ", "a");
        ApplicationInfo b = app("", "b");
        assertEquals(0, SortUtils.APP_ALPHABETIC_COMPARATOR.compare(a, b));
        assertEquals(0, SortUtils.APP_ALPHABETIC_COMPARATOR.compare(b, a));
        ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        // Worked numbers: i runs from 0 to 39, and i % 3 == 0 holds for 14 values (0, 3, ... 39),
        // which get empty titles. After sorting, these fill indices 0 to 13. Index 14 is the first
        // named app, "App a", produced once when i % 26 is 25 (i = 25).
        for (int i = 0; i < 40; i++) {
            apps.add(app(i % 3 == 0 ? "" : "App " + (char) ('z' - i % 26), "n" + i));
        }
        Collections.sort(apps, SortUtils.APP_ALPHABETIC_COMPARATOR);
        assertEquals("", apps.get(13).title);
        assertEquals("App a", apps.get(14).title.toString());
    }
}
