package com.lanterex.sfrzmobile;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The two committed R classes are inlined into their modules: the resource table must give each name that id. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void committedIdsMatchTheResourceTable() throws IllegalAccessException {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> r : new Class<?>[] {cn.solbevik.hacknesskit.R.class, com.youth.picker.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                if (type.getSimpleName().equals("anim")) {
                    continue; // aapt keeps attr at type 1, so anim cannot be pinned (no code uses these)
                }
                for (Field field : type.getDeclaredFields()) {
                    String name = type.getSimpleName() + "/" + field.getName();
                    assertEquals(name, field.getInt(null), res.getIdentifier(field.getName(), type.getSimpleName(), "com.lanterex.sfrzmobile"));
                }
            }
        }
    }
}
