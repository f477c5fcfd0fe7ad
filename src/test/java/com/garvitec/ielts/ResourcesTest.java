/*
 * Checks that each public int field of IdResources matches the R.id field of the same name, both
 * in its number and in the resource entry name that number resolves to. A field with no R.id field
 * of that name throws NoSuchFieldException, which fails the test.
 */
package com.garvitec.ielts;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import com.draralor.IdResources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** The code finds views by the numbers in IdResources: aapt must give each id that number. */
    @Test
    public void everyFixedIdKeepsItsValue() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Field f : IdResources.class.getFields()) {
            assertEquals(f.getName(), f.getInt(null), R.id.class.getField(f.getName()).getInt(null));
            assertEquals(f.getName(), res.getResourceEntryName(f.getInt(null)));
        }
    }
}
