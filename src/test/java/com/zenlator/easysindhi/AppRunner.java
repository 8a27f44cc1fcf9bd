/*
 * A single Robolectric test used as a runner, steered by run.* system properties read in run().
 * run() first sets up the input-method state in InputMethodManager and in the secure settings. It
 * then takes one of two paths: render LatinIME's input view by hand, or start an activity and
 * follow its starts hop by hop through start(). start() and show() both rely on idle(), which
 * moves the main looper's clock on by five seconds so the app's timers and posts run in between.
 * show() prints the visible texts through printTexts, then draws several frames into a bitmap
 * before writing it as a PNG.
 */
package com.zenlator.easysindhi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The run command (see README): Robolectric plays the device. It sets the host state a device has
 * (the keyboard enabled or not, default or not; as after an install, neither unless asked), lets Robolectric create the application, starts the
 * launcher activity (or -Drun.activity), runs its timers, follows every activity it starts, then
 * prints the screen it reached and saves a PNG of it. With -Drun.ime=PACKAGE it opens LatinIME on a
 * text field of that app instead and shows its view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {
    /**
     * Named by the default-input-method setting whenever LatinIME is not to be default, so that
     * setting always holds one of the two.
     */
    private static final String OTHER_KEYBOARD = "com.example.otherkeyboard/.OtherIme";

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean enabled = Boolean.parseBoolean(System.getProperty("run.enabled", "false"));
        // run.default counts only together with run.enabled: run.default alone leaves the keyboard
        // neither enabled nor default.
        boolean isDefault = enabled && Boolean.parseBoolean(System.getProperty("run.default", "false"));
        ComponentName ime = new ComponentName(app, LatinIME.class);
        InputMethodInfo info = new InputMethodInfo(app.getPackageName(), LatinIME.class.getName(), "Easy Sindhi", null);
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // LatinIME is always in the installed list; the enabled list holds it only with
        // run.enabled and is empty otherwise.
        shadowOf(imm).setInputMethodInfoList(Collections.singletonList(info));
        shadowOf(imm).setEnabledInputMethodInfoList(enabled ? Collections.singletonList(info) : new ArrayList<>());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                isDefault ? ime.flattenToShortString() : OTHER_KEYBOARD);
        // Relative to the working directory by default; a dialog shot goes beside it with -dialog
        // before .png, e.g. target/screen-dialog.png.
        File out = new File(System.getProperty("run.out", "target/screen.png"));

        String imePackage = System.getProperty("run.ime");
        if (imePackage != null) {
            // The service is created on its own, with no window and no client, so its input
            // lifecycle is called directly.
            LatinIME service = Robolectric.buildService(LatinIME.class).create().get();
            EditorInfo field = new EditorInfo();
            field.packageName = imePackage;
            field.inputType = EditorInfo.TYPE_CLASS_TEXT;
            View view = service.onCreateInputView();
            service.onStartInput(field, false);
            service.onStartInputView(field, false);
            idle();
            // With no window to size it, the view is measured by hand to exactly the screen's
            // width and at most its height: 720 px wide and up to 1280 px high for 360dp by 640dp
            // at xhdpi's density of 2.
            int width = app.getResources().getDisplayMetrics().widthPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(app.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // Takes only the first activity started while the keyboard ran, if any.
            Intent started = shadowOf(app).getNextStartedActivity();
            System.out.println("input view of " + LatinIME.class.getName() + " on a field of " + imePackage
                    + (started != null ? "; started " + started.getComponent().getClassName() : ""));
            show(view, out);
            // Ends the run here: in this mode no activity is launched.
            return;
        }

        Intent intent;
        String named = System.getProperty("run.activity");
        if (named != null) {
            intent = new Intent().setClassName(app, named);
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // Finds this package's MAIN/LAUNCHER activity; with none, get(0) throws and the run
            // stops.
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
            intent.setClassName(app, launchers.get(0).activityInfo.name);
            // The push command is added only on the launcher path, never to an activity named with
            // run.activity.
            if (System.getProperty("run.push") != null) {
                intent.putExtra("cmd", System.getProperty("run.push")); // a push notification's command
            }
        }
        Activity activity = start(intent);
        // At most ten hops, so activities that keep starting one another end the walk after ten
        // starts.
        for (int hop = 0; hop < 10; hop++) {
            // Starts made through the application are checked before those of the current
            // activity; each call consumes the intent it returns.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            // An implicit intent (no component) or one for another package ends the walk, and the
            // last activity of this app is the one shown.
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("started outside the app: " + next);
                break;
            }
            System.out.println(activity.getClass().getName() + " -> " + next.getComponent().getClassName());
            activity = start(next);
        }
        System.out.println("screen: " + activity.getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may belong to any activity of the walk, so it is shot only while it is
        // still showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog over it:");
            show(dialog.getWindow().getDecorView(), new File(out.getPath().replace(".png", "-dialog.png")));
        }
        show(activity.getWindow().getDecorView(), out);
    }

    private static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The intent is passed on so extras such as cmd reach the activity; setup() takes it
        // through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // The main looper is paused under Robolectric, so nothing posted runs until idled. This
        // moves its clock 5 seconds and runs whatever falls due, so a longer delay is not reached
        // by one call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static void show(View root, File png) throws Exception {
        printTexts(root);
        // At least 1 by 1, since createBitmap rejects a width or height of zero, as a root that
        // was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // Animations advance only as frames are drawn: draw a few frames, seconds apart, so the
        // screenshot shows where the screen's animation chain ends.
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        // Six rounds of 300 ms real sleep plus 5 s of looper time, about 1.8 s real and 30 s of
        // app time in all.
        for (int frame = 0; frame < 6; frame++) {
            if (attachInfo != null) {
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            }
            // Cleared to transparent each round, so the saved bitmap holds the last frame alone.
            bitmap.eraseColor(0);
            root.draw(new Canvas(bitmap));
            Thread.sleep(300); // background loads (pictures) finish in real time
            idle();
        }
        // Goes through the absolute path, since a bare name such as screen.png has no parent
        // otherwise.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Depth-first, parents before children; empty texts print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
