package com.lanterex.sfrzmobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanterex.sfrzmobile.config.AppConfig;
import com.lanterex.sfrzmobile.utils.SharePreUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Stack;
import java.util.function.BooleanSupplier;

import sfrz.server.SfrzServer;

/** Test helpers: the server stand-in, and waiting for the app's worker threads. */
public final class Host {
    private Host() {
    }

    /**
     * Each test is a new process on a real device, but Robolectric keeps the app's statics between
     * tests of a class: forget the cached preferences of an older test's Application, the activity
     * stack and the app-wide state.
     */
    public static void freshProcess() throws ReflectiveOperationException {
        for (String name : new String[] {"clearPrefs", "configPrefs", "stringPrefs"}) {
            Field field = SharePreUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field stack = AppManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((Stack<?>) stack.get(null)).clear();
        AppAppliccation.areaid = "未选择到区县";
        AppAppliccation.helpURL = "https://mp.weixin.qq.com/s/JiHhOeRKeD34bVfCmjDMuQ";
        AppAppliccation.city = "";
        AppAppliccation.city_normal = "";
        AppAppliccation.zjkType = false;
        AppAppliccation.isZJK = "";
        AppConfig.address = "定位失败";
        AppConfig.address_loca = "定位失败";
        AppConfig.la = "weidu";
        AppConfig.lo = "jingdu";
    }

    public static void server() {
        SfrzServer.start();
        SfrzServer.reset();
    }

    /** Runs the main looper until the condition holds (the app posts results from its threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity of that class started by the app (other starts, e.g. permission requests, are passed over). */
    public static Intent awaitStart(Class<?> screen) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The view under v whose text is exactly that text, or null. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
