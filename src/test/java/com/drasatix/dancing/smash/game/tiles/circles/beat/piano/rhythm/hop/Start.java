/*
 * Launches the app through its manifest: the launch intent is resolved from the package manager,
 * the activity class it names is loaded by name and driven through setup(), and main-looper work
 * posted meanwhile is then run. launch is a static helper the other tests call from their @Before
 * methods.
 */
package com.drasatix.dancing.smash.game.tiles.circles.beat.piano.rhythm.hop;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start with Robolectric as Android: the manifest's application is created and its
 * launcher activity is started by the launcher intent, with the app's log on standard output
 * (-Drobolectric.logging=stdout). Run alone by name (see README); it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** Launches the app as Android does and returns its launcher activity, resumed and shown. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, and the next line then throws
        // NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void start() throws ClassNotFoundException {
        launch();
    }
}
