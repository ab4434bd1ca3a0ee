/*
 * Runs the app inside Robolectric from a plain main method, with TradingServer listening for the
 * whole run. main starts the server, runs the nested Start class through JUnitCore, prints each
 * failure's trace and stops the server in a finally block. The process exit status is 0 only when
 * the run succeeds. Start resolves the launcher activity from the package manager, brings it up,
 * prints visible texts depth first and draws the decor view into a PNG.
 */
package com.brilaria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.TradingServer;

/**
 * Starts the program: the stand-in trading server on its default ports (where the app's default
 * server settings point), then the app in Robolectric from the launcher activity its manifest
 * declares. Prints the texts the start screen shows (and of a dialog over it) and writes a picture
 * of the screen to target/login.png. Not a test: it asserts nothing.
 */
public final class AppLauncher {

    public static void main(String[] args) {
        TradingServer server = TradingServer.start(TradingServer.DefaultPort);
        // Stays 1 unless the run returns a successful result.
        int status = 1;
        try {
            Result result = new JUnitCore().run(Start.class);
            for (Failure failure : result.getFailures()) {
                System.out.println(failure.getTrace());
            }
            status = result.wasSuccessful() ? 0 : 1;
        } finally {
            // Runs even when the JUnit run throws, so the server's ports are released before the
            // exception propagates.
            server.stop();
        }
        // Only reached when the run returns; an exception skips the exit and leaves the JVM
        // through the normal throw path.
        System.exit(status);
    }

    /**
     * NATIVE graphics mode makes draw produce real pixels for the PNG. The qualifiers fix a
     * 360x640dp xhdpi screen, which sets the size of the drawn picture.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static final class Start {
        @Test
        public void start() throws Exception {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // This asks for the MAIN/LAUNCHER activity of the app's own package, the same lookup a
            // device launcher makes.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
            // Naming the resolved class makes the intent explicit for that one activity.
            main.setClassName(pkg, launcher.activityInfo.name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
            // The activity is driven through its start-up lifecycle and its window is attached, so
            // the decor view is laid out and has a size before it is drawn.
            Activity activity = Robolectric.buildActivity(type, main).setup().visible().get();
            System.out.println("Launcher activity: " + launcher.activityInfo.name);

            // getLatestDialog returns the most recently created dialog or null. The isShowing
            // check leaves out one already dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog over the screen:");
                PrintTexts(dialog.getWindow().getDecorView(), "  ");
            }
            System.out.println("Screen:");
            PrintTexts(activity.getWindow().getDecorView(), "  ");

            View decor = activity.getWindow().getDecorView();
            // createBitmap throws when the width or height is zero or less, so this step needs the
            // decor to have been laid out.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist or FileOutputStream throws.
            File file = new File("target/login.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen (" + decor.getWidth() + "x" + decor.getHeight() + "): " + file.getPath());
        }

        /**
         * Walks the view tree depth first. An invisible or gone view hides its whole subtree from
         * the output. The indent is passed unchanged to children, so the printout is flat at every
         * depth.
         */
        private static void PrintTexts(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                String shown = text.getText().toString();
                // An empty field prints its hint instead, marked so that it is not read as entered
                // text.
                if (shown.length() == 0 && text.getHint() != null) {
                    shown = "(hint) " + text.getHint();
                }
                if (shown.length() > 0) {
                    // EditText is a TextView, so input fields reach this branch and are tagged
                    // here. Line breaks become " / " so each text stays on one output line.
                    System.out.println(indent + (view instanceof EditText ? "[field] " : "") + shown.replace("\n", " / "));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    PrintTexts(group.getChildAt(i), indent);
                }
            }
        }
    }
}
