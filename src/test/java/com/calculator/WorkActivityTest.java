/*
 * Drives the calculator through StartApp.press, which clicks views by id or by label and carries
 * the options screen's result back. It then checks the input and result lines, the memory line,
 * the design and the ads. Each test gets a new StartApp, whose calculator is built with it. Within
 * one test, each press call continues from the state the previous one left.
 */
package com.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calculator.manager.PreferencesManager;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WorkActivityTest {

    /**
     * Built with the test instance, so its calculator already runs with the stored design when the
     * test method begins.
     */
    StartApp app = new StartApp();

    private static void assertLines(WorkActivity work, String input, String result) {
        assertEquals(input, work.currentT.getText().toString());
        assertEquals(result, work.resultT.getText().toString());
    }

    @Test
    public void startShowsZerosOnDesignOneWithBanner() {
        WorkActivity work = app.press("");
        assertLines(work, "0", "0");
        assertFalse(work.newSkin);
        assertTrue(((ViewGroup) work.findViewById(R.id.bannerR)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void typingShowsResultErrorAndInfinity() {
        assertLines(app.press("b_one,b_plus,b_two,b_multiply,b_three"), "1+2x3", "7");
        // This continues from 1+2x3. Dividing by zero gives an infinity, shown as Infinity.
        assertLines(app.press("b_devide,b_zero"), "1+2x3÷0", "Infinity");
        // After the clear, the input 5(3 becomes 5(3) for parsing. The parser stops after 5 with
        // text left over, which gives NaN and shows as Error.
        assertLines(app.press("b_C,b_five,b_openBracket,b_three"), "5(3", "Error");
    }

    @Test
    public void equalsMakesResultTheInput() {
        // Equal puts 6 in the input, and the restart shows that it was stored.
        assertLines(app.press("b_two,b_multiply,b_three,b_equal,restart"), "6", "6");
        // This continues from 6, so the input 6(3 has no value; equal on an Error result leaves
        // the input at 0.
        assertLines(app.press("b_openBracket,b_three,b_equal"), "0", "Error");
    }

    @Test
    public void backspaceRemovesCharBeforeCaret() {
        WorkActivity work = app.press("b_one,b_two,b_three");
        // Puts the caret between 2 and 3, so back removes the 2 rather than the last digit.
        work.currentT.setSelection(2);
        assertLines(app.press("b_back"), "13", "13");
        // Emptying the input shows 0 in both lines, not empty text.
        assertLines(app.press("b_back,b_back"), "0", "0");
    }

    @Test
    public void clearResetsBothLines() {
        assertLines(app.press("b_nine,b_plus,b_C"), "0", "0");
    }

    @Test
    public void memoryKeysAddTakeRecallAndClear() {
        // Memory gets 5, then 2-1 is taken away, leaving 4.
        WorkActivity work = app.press("b_five,b_mPlus,b_C,b_two,b_minus,b_one,b_mMinus");
        assertEquals("M 4", work.memoryT.getText().toString());
        assertLines(app.press("b_C,b_mR,b_plus,b_mR"), "4+4", "8");
        app.press("b_mc");
        // The same activity is checked after mc, which clears the memory and hides its line.
        assertEquals(View.GONE, work.memoryT.getVisibility());
    }

    @Test
    public void inputAndMemorySurviveRestart() {
        WorkActivity work = app.press("b_one,b_plus,b_two,b_mPlus,restart");
        assertLines(work, "1+2", "3");
        assertEquals("M 3", work.memoryT.getText().toString());
    }

    @Test
    public void chosenDesignShowsWithItsColoursAndInterstitial() {
        // Opens the options screen and taps its second design; press hands the result back to the
        // calculator.
        WorkActivity work = app.press("b_settings,Design 2");
        assertTrue(work.newSkin && work.findViewById(R.id.equalBtnHolderI) != null);
        int result = work.resultT.getCurrentTextColor();
        // The result colour is entry 1 of the colours getColorsByRes reads for design 2.
        assertEquals((int) work.getColorsByRes(2).get(1), result);
        assertTrue(Color.blue(result) > Color.red(result) + 100);
        // Coming back with a chosen design shows an interstitial.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(app.press("restart").newSkin);
    }

    @Test
    public void designWithoutColourImageKeepsLayoutColours() {
        // Stored before the new StartApp below is built, so that calculator starts on design 3.
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).setIntValue("curskinid", 3);
        WorkActivity work = new StartApp().press("");
        TextView layoutResult = LayoutInflater.from(work).inflate(R.layout.skin_old, null).findViewById(R.id.resultT);
        // Design 3 yields no colours, so the result keeps the colour that the skin_old layout
        // gives it.
        assertTrue(work.getColorsByRes(3).isEmpty());
        assertEquals(layoutResult.getCurrentTextColor(), work.resultT.getCurrentTextColor());
    }

    @Test
    public void otherResultShowsNoInterstitial() {
        // This calls onActivityResult directly with request code 1 and no data; it must put up no
        // dialog.
        app.press("").onActivityResult(1, Activity.RESULT_OK, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
