package com.melvetro.cdday;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.stub.BackendRule;

/**
 * The README's start command: runs the app in Robolectric with the backend stand-in, from its
 * launcher (SplashActivity) or from the activity named by -Dactivity, follows the activities it
 * starts, prints the texts on the last screen and writes it to a PNG (-Dpng, default
 * target/screen.png). -Dagree clicks 同意 on the first-run privacy consent; -Dpush is an opened
 * push's payload, which the push stand-in hands to the app; -Dtab taps the tab (or page title) of
 * that text on the last screen, e.g. -Dtab=日历.
 * Not part of the tests: run it with mvn test -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void run() throws Exception {
        Class<?> start = Class.forName(System.getProperty("activity", "com.melvetro.cdday.SplashActivity"));
        Activity activity = launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), start));
        if (Boolean.getBoolean("agree") && click(dialogRoot(), "同意")) {
            ShadowLooper.idleMainLooper();
        }
        for (int hops = 0; hops < 5; hops++) {
            Intent next = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = launch(next);
        }
        click(activity.getWindow().getDecorView(), System.getProperty("tab", ""));
        // A second for the data that pages load off the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        View dialog = dialogRoot();
        System.out.println("== " + activity.getClass().getName() + (dialog != null ? " (with a dialog)" : ""));
        for (String text : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            System.out.println(text);
        }
        if (dialog != null) {
            System.out.println("-- dialog");
            for (String text : texts(dialog, new ArrayList<>())) {
                System.out.println(text);
            }
        }
        File png = new File(System.getProperty("png", "target/screen.png"));
        writePng(activity.getWindow().getDecorView(), dialog, png);
        System.out.println("== screen written to " + png.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    private static boolean click(View root, String text) {
        if (root == null) {
            return false;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            // The text, or the tab or row around it that takes the tap.
            for (View view = root; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view.isClickable()) {
                    return view.performClick();
                }
            }
            return false;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (click(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    private static void writePng(View screen, View dialog, File file) throws Exception {
        int width = screen.getWidth() > 0 ? screen.getWidth() : 1080;
        int height = screen.getHeight() > 0 ? screen.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (dialog != null && dialog.getWidth() > 0) {
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((width - dialog.getWidth()) / 2f, (height - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
