/*
 * Robolectric tests that check the skin's compiled resources against their own R constants. Both
 * the application and its Resources are fields, so every test reads the same packaged values. The
 * tests cover name-to-id lookup, paired normal/selected colours, non-blank strings, matching help
 * arrays, pressed-state backgrounds and the manifest's label, icon and theme.
 */
package com.belvozo.skin.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class SkinResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdResolvesByTypeAndName() throws Exception {
        // Each nested class of R, such as R.color, has a simple name equal to the resource type
        // that getIdentifier expects.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null),
                        res.getIdentifier(field.getName(), type.getSimpleName(), "com.belvozo.skin.purple"));
            }
        }
    }

    @Test
    public void selectedColoursDifferFromNormalAndToumingIsTransparent() throws Exception {
        for (Field field : R.color.class.getFields()) {
            String name = field.getName();
            if (name.endsWith("_select")) {
                // For example tab_select looks up tab_normal. If that field is absent, getField
                // throws NoSuchFieldException and the test fails, so every _select colour needs a
                // _normal partner.
                int normal = R.color.class.getField(name.replace("_select", "_normal")).getInt(null);
                assertNotEquals(name, res.getColor(normal, null), res.getColor(field.getInt(null), null));
            }
        }
        // touming must have an alpha of 0, whatever its RGB.
        assertEquals(0, Color.alpha(res.getColor(R.color.touming, null)));
    }

    @Test
    public void everyStringHasText() throws Exception {
        for (Field field : R.string.class.getFields()) {
            // trim makes a string of only spaces fail as well as an empty one.
            assertFalse(field.getName(), res.getString(field.getInt(null)).trim().isEmpty());
        }
    }

    @Test
    public void helpTitlesAndContentsPairUp() {
        int titles = res.getStringArray(R.array.help_title).length;
        assertTrue(titles > 0);
        // The titles and contents are matched by index, so both arrays must have the same length.
        assertEquals(titles, res.getStringArray(R.array.help_content).length);
    }

    @Test
    public void drawablesLoadAndClickBackgroundsAreStateLists() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            Drawable drawable = res.getDrawable(field.getInt(null), null);
            assertNotNull(field.getName(), drawable);
            if (field.getName().endsWith("_click_bg")) {
                StateListDrawable states = (StateListDrawable) drawable;
                // StateListDrawable uses the first state set that matches. The pressed entry must
                // come before the empty default, because an empty set matches every state and
                // would hide anything after it.
                assertEquals(field.getName(), 2, states.getStateCount());
                assertTrue(field.getName(), Arrays.stream(states.getStateSet(0))
                        .anyMatch(state -> state == android.R.attr.state_pressed));
                assertEquals(field.getName(), 0, states.getStateSet(1).length);
            }
        }
    }

    @Test
    public void manifestNamesLabelIconAndTheme() {
        ApplicationInfo info = app.getApplicationInfo();
        // The label the package manager resolves from the manifest must be the app_name text.
        assertEquals(res.getString(R.string.app_name), app.getPackageManager().getApplicationLabel(info).toString());
        assertEquals(R.drawable.logo, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
    }
}
