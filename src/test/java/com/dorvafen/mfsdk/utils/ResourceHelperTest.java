/*
 * Checks that ResourceHelper turns "R.type.name" strings into ids from the generated R class. It
 * gives 0 when the "R." prefix is missing or the name is unknown, and an empty array for an
 * unknown styleable.
 */
package com.dorvafen.mfsdk.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorvafen.unisdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceHelperTest {

    @Test
    public void namesToIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(R.string.app_name, ResourceHelper.getIdentifier(activity, "R.string.app_name"));
        assertEquals(R.string.app_name, ResourceHelper.getResource(activity, "R.string.app_name"));
        // Without the leading "R." the string is not resolved, even though string.app_name names a
        // real resource.
        assertEquals(0, ResourceHelper.getIdentifier(activity, "string.app_name"));
        assertEquals(0, ResourceHelper.getResource(activity, "string.app_name"));
        assertEquals(0, ResourceHelper.getIdentifier(activity, "R.string.unknown"));
        assertEquals(0, ResourceHelper.getResource(activity, "R.string.unknown"));
        assertEquals(0, ResourceHelper.getResouceArray(activity, "R.styleable.unknown").length);
    }
}
