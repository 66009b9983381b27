/*
 * Opens the built skin archive with its own AssetManager and Resources, separate from the host's,
 * and looks up each requested resource by name inside the skin package. The package name read from
 * the archive is the key for every lookup. Each entry is then printed as a readable value, or as a
 * note that the skin lacks it.
 */
package com.belvozo.skin.purple;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Stands in for the host app that loads this skin: it opens target/skin-purple.apk as a skin loader
 * does and prints what each type/name in the system property "names" resolves to. Started by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class SkinHostExample {

    @Test
    public void printSkinResources() throws Exception {
        Application host = RuntimeEnvironment.getApplication();
        String path = new File("target/skin-purple.apk").getAbsolutePath();
        // If the archive is missing or unreadable, getPackageArchiveInfo returns null and the test
        // stops here with a NullPointerException.
        String skinPackage = host.getPackageManager().getPackageArchiveInfo(path, 0).packageName;

        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, path);
        Resources hostResources = host.getResources();
        // The host's display metrics and configuration make density and locale qualifiers pick the
        // same variants the host would see.
        Resources skin = new Resources(assets, hostResources.getDisplayMetrics(), hostResources.getConfiguration());

        System.out.println("skin " + skinPackage + " from " + path);
        // For example -Dnames=color/touming,string/app_name gives two entries. With the empty
        // default, split yields one empty string, which the check below skips.
        for (String typeAndName : System.getProperty("names", "").split(",")) {
            if (typeAndName.isEmpty()) {
                continue;
            }
            // The limit of 2 keeps any later slash in the name. An entry with no slash leaves
            // parts[1] absent and throws.
            String[] parts = typeAndName.split("/", 2);
            // getIdentifier returns 0 when the name is absent, and 0 is never a valid resource id.
            int id = skin.getIdentifier(parts[1], parts[0], skinPackage);
            System.out.println(typeAndName + " = " + (id == 0 ? "not in the skin: the host keeps its own resource"
                    : describe(skin, parts[0], id)));
        }
    }

    private static String describe(Resources skin, String type, int id) {
        switch (type) {
            case "color":
                // Prints ARGB with alpha first, so opaque red shows as #FFFF0000.
                return String.format("#%08X", skin.getColor(id, null));
            case "string":
                return skin.getString(id);
            case "array":
                return Arrays.toString(skin.getStringArray(id));
            case "drawable":
                return skin.getDrawable(id, null).getClass().getName();
            default:
                return String.format("0x%08x", id);
        }
    }
}
