package com.lanterex.sfrzmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /** Every layout that has a binding class holds the views of the classes that binding requires. */
    @Test
    public void everyLayoutBindsWithItsBindingClass() throws ReflectiveOperationException {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        int bound = 0;
        for (Field layout : R.layout.class.getDeclaredFields()) {
            StringBuilder name = new StringBuilder("com.lanterex.sfrzmobile.databinding.");
            for (String part : layout.getName().split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            Class<?> binding;
            try {
                binding = Class.forName(name.append("Binding").toString());
            } catch (ClassNotFoundException e) {
                continue;
            }
            assertNotNull(layout.getName(), binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater));
            bound++;
        }
        assertEquals(47, bound);
    }

    /** The two committed R classes are inlined into their modules: the resource table must give each name that id. */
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
