package com.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The start: launches WorkActivity as the launcher does, presses the views named in -Dpress in
 * order (an id such as b_one, a label on the options screen such as "Design 2", or restart),
 * prints the calculator's lines and saves target/screenshot.png. The tests press keys through it
 * too.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * JUnit makes a new instance for each test, so each test starts with a fresh calculator.
     * setup() runs the calculator through create, start and resume.
     */
    ActivityController<WorkActivity> controller = Robolectric.buildActivity(WorkActivity.class).setup();
    Activity front = controller.get();
    /**
     * The pending options request. Its intent is passed back with the result.
     */
    IntentForResult request;

    @Test
    public void start() throws IOException {
        // An empty -Dpress splits to one empty name, so no view is clicked but the main looper is
        // still idled.
        WorkActivity work = press(System.getProperty("press", ""));
        RelativeLayout bannerR = work.findViewById(R.id.bannerR);
        System.out.println("design: " + work.currentSkinID + (work.newSkin ? " (skin_new)" : " (skin_old)"));
        System.out.println("input:  " + work.currentT.getText());
        System.out.println("result: " + work.resultT.getText());
        System.out.println("memory: " + (work.memoryT.getVisibility() == View.VISIBLE ? work.memoryT.getText() : ""));
        System.out.println("banner: " + (bannerR.getChildCount() > 0 ? "shown" : "none"));
        Dialog interstitial = ShadowDialog.getLatestDialog();
        System.out.println("interstitial: " + (interstitial != null && interstitial.isShowing() ? "shown" : "none"));

        View decor = front.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the window must already be laid out.
        Bitmap screenshot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screenshot));
        // The target folder must exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    /**
     * Presses the comma-separated views in order and returns the calculator.
     */
    WorkActivity press(String names) {
        for (String name : names.split(",")) {
            if (name.equals("restart")) {
                // A dialog goes with the calculator that showed it.
                if (ShadowDialog.getLatestDialog() != null) {
                    ShadowDialog.getLatestDialog().dismiss();
                }
                // The new calculator reads the stored preferences, as after a real restart.
                controller.pause().stop().destroy();
                controller = Robolectric.buildActivity(WorkActivity.class).setup();
                front = controller.get();
            } else if (!name.isEmpty()) {
                // For a name that is no id, the view is found by its text. The search is
                // case-insensitive and matches any text that contains the name, and the first
                // match is taken. No match throws IndexOutOfBoundsException.
                View view = front.findViewById(front.getResources().getIdentifier(name, "id", front.getPackageName()));
                if (view == null) {
                    ArrayList<View> found = new ArrayList<>();
                    front.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
                    view = found.get(0);
                }
                view.performClick();
            }
            // Asks the calculator, not the front screen. The call removes the entry, so each start
            // is handled once.
            IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
            if (started != null) {
                // The options screen comes to the front.
                request = started;
                // The calculator is stopped, not destroyed, as when another activity covers it.
                controller.pause().stop();
                front = Robolectric.buildActivity(OptionsActivity.class, started.intent).setup().get();
            } else if (front.isFinishing()) {
                // It closes, and the calculator gets its result on the way back.
                controller.restart();
                // The result is delivered between restart and resume, the same order Android uses,
                // so the calculator has the result before its onResume runs.
                shadowOf(controller.get()).receiveResult(request.intent, shadowOf(front).getResultCode(), shadowOf(front).getResultIntent());
                controller.resume();
                front = controller.get();
            }
            // Runs posted work, such as dialogs, before the next name is pressed.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller.get();
    }
}
