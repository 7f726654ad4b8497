package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Each job as the program joins it: AppActivity started as Android starts it, QuickUtil called
 * as the game's JavaScript calls it, and what the SDK and the JavaScript receive read from the
 * stand-ins' printed lines.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickUtilTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void captureStdout() {
        stdout = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @After
    public void restoreStdout() {
        System.setOut(stdout);
    }

    private void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /** What was printed since the last call. */
    private String printed() {
        String text = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return text;
    }

    private static void assertPrintedInOrder(String text, String... lines) {
        int at = 0;
        for (String line : lines) {
            at = text.indexOf(line, at);
            assertTrue(line + " missing or out of order in:\n" + text, at >= 0);
        }
    }

    // J1: start and life cycle
    @Test
    public void startInitialisesTheSdkAndForwardsTheLifeCycle() {
        start();
        assertEquals("org.cocos2dx.javascript", activity.getPackageName());
        assertPrintedInOrder(printed(), "setInitNotifier ---->  OK", "Sdk.onCreate", "Sdk.onStart", "Sdk.onResume");
        controller.pause().stop().restart();
        controller.newIntent(new Intent("game.intent"));
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        assertPrintedInOrder(printed(), "Sdk.onPause", "Sdk.onStop", "Sdk.onRestart", "Sdk.onStart",
                "Sdk.onNewIntent Intent { act=game.intent }", "Sdk.onActivityResult 7 -1", "Sdk.onPause", "Sdk.onStop",
                "Sdk.onDestroy");
    }
}
