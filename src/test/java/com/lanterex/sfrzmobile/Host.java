package com.lanterex.sfrzmobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import sfrz.server.SfrzServer;

/** Test helpers: the server stand-in, and waiting for the app's worker threads. */
public final class Host {
    private Host() {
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
}
