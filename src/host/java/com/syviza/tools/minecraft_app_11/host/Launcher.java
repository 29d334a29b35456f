package com.syviza.tools.minecraft_app_11.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviza.tools.minecraft_app_11.Splash_Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The host of the app here, in Android's place: starts the launcher activity under Robolectric,
 * brings up each activity of the app that the current screen starts, and plays the taps given as
 * one comma-separated argument (a view's id name, a bottom-navigation item's id name, "back", or
 * "launch", a tap on the app's icon).
 * After each step it prints the current screen and its texts and writes a PNG under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Launcher.AffinityShadow.class)
public class Launcher {
    private static boolean affinityFinished;
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private int shots;

    public static void main(String[] args) {
        System.setProperty("launcher.taps", args.length > 0 ? args[0] : "");
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getException()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        launch();
        settle("launch");
        for (String tap : System.getProperty("launcher.taps").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            if (tap.equals("launch")) {
                launch();
            } else if (tap.equals("back")) {
                screens.peek().get().onBackPressed();
            } else {
                Activity current = screens.peek().get();
                View view = topmost(current.getWindow().getDecorView(),
                        current.getResources().getIdentifier(tap, "id", current.getPackageName()));
                if (view == null) {
                    throw new IllegalArgumentException(tap + ": no such view on " + current.getClass().getSimpleName());
                }
                // A finger on a text with a link taps the link.
                CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
                ClickableSpan[] links = text instanceof Spanned
                        ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : new ClickableSpan[0];
                if (links.length > 0) {
                    links[0].onClick(view);
                } else {
                    view.performClick();
                }
            }
            settle(tap);
        }
    }

    /** Starts the launcher activity over the screen that is open, as a tap on the app's icon does. */
    private void launch() {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        screens.push(Robolectric.buildActivity(Splash_Activity.class).setup());
    }

    /**
     * Runs the main looper past the app's delays, for up to two seconds while the server's answer
     * may still come, and brings up what the screen started.
     */
    private void settle(String step) throws Exception {
        boolean opened = false;
        for (int wait = 0; wait < 40; wait++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            if (openStarted()) {
                opened = true;
            } else if (opened) {
                break;
            } else {
                Thread.sleep(50);
            }
        }
        if (affinityFinished) {
            // finishAffinity() ends every activity of the task with the same affinity: all of the app's.
            affinityFinished = false;
            screens.forEach(screen -> screen.get().finish());
        }
        ActivityController<? extends Activity> top = screens.peek();
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            if (screen.get().isFinishing()) {
                screens.remove(screen);
                (screen == top ? screen.pause().stop() : screen).destroy();
            }
        }
        if (!screens.isEmpty() && screens.peek() != top) {
            screens.peek().restart().resume();
        }
        show(step);
    }

    private boolean openStarted() throws ClassNotFoundException {
        // Robolectric hands back the most recent start first: open them in the order they came.
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(0, next);
        }
        for (Intent intent : started) {
            if (intent.getComponent() == null) {
                System.out.println("  intent for another app, not followed: " + intent + " " + intent.getExtras());
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screens.peek().pause().stop();
            screens.push(Robolectric.buildActivity(screen, intent).setup());
        }
        return !started.isEmpty();
    }

    private void show(String step) throws IOException {
        if (screens.isEmpty()) {
            System.out.println("[" + step + "] no screen: the app is closed");
            return;
        }
        Activity current = screens.peek().get();
        View root = current.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[" + step + "] " + current.getClass().getSimpleName() + " shows " + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens", String.format("%02d-%s.png", shots++, current.getClass().getSimpleName()));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Tells the launcher when an activity finishes its whole task, as Android would carry out. */
    @Implements(Activity.class)
    public static class AffinityShadow extends ShadowActivity {
        @Implementation
        @Override
        protected void finishAffinity() {
            super.finishAffinity();
            affinityFinished = true;
        }
    }

    /** The view with the id that is drawn on top, as a finger would reach it. */
    private static View topmost(View view, int id) {
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = topmost(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.getId() == id ? view : null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
