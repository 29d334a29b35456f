package com.syviza.tools.minecraft_app_11;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.syviza.tools.minecraft_app_11.Utils.RemoteConfig;

import configserver.ConfigServer;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/** Helpers of the tests: the config stand-in on the config.url setting, and waiting for answers. */
class TestSupport {
    static HttpServer startConfigServer(String data) throws Exception {
        return ConfigServer.start(URI.create(System.getProperty("config.url")).getPort(), Path.of(data));
    }

    static RemoteConfig config(String json) {
        return new Gson().fromJson(json, RemoteConfig.class);
    }

    /** Runs the main looper until the condition holds, for up to three seconds of real time. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** The most recent activity start that is not yet taken, or null when none comes. */
    static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static String nextStartedClass() throws InterruptedException {
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
