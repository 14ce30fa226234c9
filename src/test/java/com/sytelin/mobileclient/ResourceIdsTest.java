package com.sytelin.mobileclient;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first commit's R$anim ... R$integer ids stand in the generated R and in the resource table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {
    @Test
    public void firstCommitIdsResolveToTheirNames() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Pattern entry = Pattern.compile("int (\\w+)=(0x[0-9a-f]+);");
        int checked = 0;
        for (String type : new String[] {"anim", "array", "attr", "bool", "color", "dimen", "integer"}) {
            String src = new String(Files.readAllBytes(Paths.get("src/main/java/com/sytelin/mobileclient/R$" + type + ".java")), "UTF-8");
            Class<?> generated = Class.forName("com.sytelin.mobileclient.R$" + type);
            Matcher m = entry.matcher(src);
            while (m.find()) {
                int id = Integer.decode(m.group(2));
                Field field = generated.getField(m.group(1));
                assertEquals(type + "." + m.group(1), id, field.getInt(null));
                assertEquals(m.group(1), res.getResourceEntryName(id));
                assertEquals(type, res.getResourceTypeName(id));
                checked++;
            }
        }
        assertEquals(426, checked);
    }
}
