/*
 * Runs a calculator screen whose layout and colors depend on a skin id kept in preferences.
 * setCalcView inflates one of two layouts, binds every view and listener, restores the typed
 * expression and the memory from preferences, and then styles the views through setSkin, which
 * takes part of its colors from getColorsByRes. The digit and operator keys, backspace, equals and
 * memory recall edit the expression around the cursor, refresh the live result through calculate
 * and save the expression under "current". M+ and M- build a memory expression that printMemory
 * evaluates and saves as a number under "memory". onResume calls setCalcView again, so a first
 * start builds the screen twice, and returning from the options screen with request code 123 shows
 * an interstitial.
 */
package com.calculator;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calculator.helpers.CalculatorHelper;
import com.calculator.helpers.FontsHelper;
import com.calculator.manager.PreferencesManager;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import org.javia.arity.Util;

public class WorkActivity extends AdsActivity {

    /**
     * Both values are passed to Util.doubleToString each time the live result or the memory value
     * is formatted, so changing them changes both displays the same way.
     */
    private final static int MAX_DIGITS = 12;
    private final static int ROUNDING_DIGITS = 5;

    /**
     * Scratch builder that buttonListener and printMemory each replace with a new instance before
     * use. It holds no state between calls.
     */
    StringBuilder mStringBuilder = new StringBuilder();

    /**
     * Holds either a formatted number or, for a moment after M+ or M-, an expression such as a
     * number followed by "+(...)". printMemory turns that expression back into a formatted number.
     * An empty string means memory was cleared with MC.
     */
    String memory = "0";

    /**
     * The skin id is read in setCalcView. newSkin selects both the inflated layout and which
     * branches of setSkin run.
     */
    int currentSkinID = 0;
    boolean newSkin;

    RelativeLayout calculatorContainerR;

    RelativeLayout topContainerR;

    ConstraintLayout mainContainerC;

    /**
     * currentT is the expression the user builds and resultT shows its live value. The expression
     * is changed only through the key handlers, because the keyboard and text-selection menu are
     * suppressed.
     */
    EditText currentT;
    AutofitTextView resultT;
    TextView memoryT;

    ImageView b_settings_image, b_back_image;

    /**
     * These holders are styled only when newSkin is true.
     */
    ImageView equalBtnHolderI;
    RelativeLayout operationsHolderR;
    RelativeLayout cleanHolderR;

    Button b_C, b_plus, b_mPlus, b_mMinus, b_mR, b_mc, b_equal, b_devide,
            b_proc, b_openBracket, b_closeBracket, b_comma, b_seven, b_eight,
            b_nine, b_multiply, b_minus, b_four, b_five, b_six, b_one, b_two,
            b_three, b_negative, b_zero;

    ImageButton b_settings, b_back;

    /**
     * setCalcView builds the calculator before the banner and interstitial are set up. onResume
     * then runs setCalcView a second time right after this on a first start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);

        calculatorContainerR = findViewById(R.id.calculatorContainerR);
        setCalcView();

        initBanner();
        loadInterstitial(this, getString(R.string.choose_design));
    }

    /**
     * Load the right calc view and bind listeners
     */
    private void setCalcView() {
        calculatorContainerR = findViewById(R.id.calculatorContainerR);

        // getIdentifier returns 0 when no drawable has that name. So a skin uses the new layout
        // only when its "skin_<id>_equal_btn_holder" drawable exists: skin 3 with
        // "skin_3_equal_btn_holder" present gives newSkin true. The default of 1 applies when no
        // skin has been saved.
        currentSkinID = PreferencesManager.getInstance(this).getIntValue("curskinid", 1);
        newSkin = getResources().getIdentifier("skin_" + String.valueOf(currentSkinID) + "_equal_btn_holder", "drawable", getPackageName()) > 0;

        // The container is emptied first because this method runs on every resume, and inflating
        // again without clearing would stack one layout on another.
        calculatorContainerR.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        if (inflater != null) {
            if (newSkin) {
                inflater.inflate(R.layout.skin_new, calculatorContainerR);
            } else {
                inflater.inflate(R.layout.skin_old, calculatorContainerR);
            }
        }

        // Every view from here down lives in the skin layout that was just inflated, so these
        // lookups must come after inflation and must be repeated on each rebuild.
        topContainerR = findViewById(R.id.topContainerR);

        mainContainerC = findViewById(R.id.mainContainerC);

        currentT = findViewById(R.id.currentT);
        currentT.setTypeface(FontsHelper.getInstance(this).getFontBold());
        resultT = findViewById(R.id.resultT);
        resultT.setTypeface(FontsHelper.getInstance(this).getFontMain());
        memoryT = findViewById(R.id.memoryT);
        memoryT.setTypeface(FontsHelper.getInstance(this).getFontBold());

        // The saved memory passes through procesMemoryE before use. printMemory is skipped when
        // the result is "0", which leaves the memory label as the layout defines it.
        memory = PreferencesManager.getInstance(this).getStringValue("memory", "");
        memory = CalculatorHelper.procesMemoryE(memory);
        if (!memory.equalsIgnoreCase("0")) {
            printMemory();
        }
        // The saved expression, defaulting to "0", is restored and evaluated at once so resultT
        // matches it. The cursor is moved to the end and hidden until the user touches the field.
        currentT.setText(PreferencesManager.getInstance(this).getStringValue("current", "0"));
        calculate();
        currentT.setSelection(currentT.getText().length());
        currentT.setCursorVisible(false);

        // The soft keyboard is hidden because all input comes from the on-screen keys.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // The event is passed on to the field so the touch still moves the cursor. Then the cursor
        // is shown and the keyboard is hidden again. Returning true keeps the field's default
        // handling from running a second time.
        currentT.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                currentT.setCursorVisible(true);

                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
        });
        // Long-click is turned off, and onCreateActionMode returns false, so no copy or paste menu
        // can open. The text can then change only through the key handlers.
        currentT.setLongClickable(false);
        currentT.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });

        equalBtnHolderI = findViewById(R.id.equalBtnHolderI);
        operationsHolderR = findViewById(R.id.operationsHolderR);
        cleanHolderR = findViewById(R.id.cleanHolderR);

        b_C = findViewById(R.id.b_C);
        b_plus = findViewById(R.id.b_plus);
        b_mPlus = findViewById(R.id.b_mPlus);
        b_mMinus = findViewById(R.id.b_mMinus);
        b_mR = findViewById(R.id.b_mR);
        b_mc = findViewById(R.id.b_mc);
        b_equal = findViewById(R.id.b_equal);
        b_devide = findViewById(R.id.b_devide);
        b_proc = findViewById(R.id.b_proc);
        b_openBracket = findViewById(R.id.b_openBracket);
        b_closeBracket = findViewById(R.id.b_closeBracket);
        b_comma = findViewById(R.id.b_comma);
        b_seven = findViewById(R.id.b_seven);
        b_eight = findViewById(R.id.b_eight);
        b_nine = findViewById(R.id.b_nine);
        b_multiply = findViewById(R.id.b_multiply);
        b_minus = findViewById(R.id.b_minus);
        b_four = findViewById(R.id.b_four);
        b_five = findViewById(R.id.b_five);
        b_six = findViewById(R.id.b_six);
        b_one = findViewById(R.id.b_one);
        b_two = findViewById(R.id.b_two);
        b_three = findViewById(R.id.b_three);
        b_negative = findViewById(R.id.b_negative);
        b_zero = findViewById(R.id.b_zero);
        b_settings = findViewById(R.id.b_settings);
        b_back = findViewById(R.id.b_back);

        b_mc.setTypeface(FontsHelper.getInstance(this).getFontBold());
        b_mPlus.setTypeface(FontsHelper.getInstance(this).getFontBold());
        b_mMinus.setTypeface(FontsHelper.getInstance(this).getFontBold());
        b_mR.setTypeface(FontsHelper.getInstance(this).getFontBold());
        b_C.setTypeface(FontsHelper.getInstance(this).getFontBold());
        b_equal.setTypeface(FontsHelper.getInstance(this).getFontBold());

        // All digit, operator, bracket, percent, decimal and sign keys share buttonListener, which
        // chooses the character to insert from the view id.
        b_plus.setOnClickListener(buttonListener);
        b_devide.setOnClickListener(buttonListener);
        b_proc.setOnClickListener(buttonListener);
        b_openBracket.setOnClickListener(buttonListener);
        b_closeBracket.setOnClickListener(buttonListener);
        b_comma.setOnClickListener(buttonListener);
        b_multiply.setOnClickListener(buttonListener);
        b_seven.setOnClickListener(buttonListener);
        b_eight.setOnClickListener(buttonListener);
        b_nine.setOnClickListener(buttonListener);
        b_minus.setOnClickListener(buttonListener);
        b_four.setOnClickListener(buttonListener);
        b_five.setOnClickListener(buttonListener);
        b_six.setOnClickListener(buttonListener);
        b_one.setOnClickListener(buttonListener);
        b_two.setOnClickListener(buttonListener);
        b_three.setOnClickListener(buttonListener);
        b_negative.setOnClickListener(buttonListener);
        b_zero.setOnClickListener(buttonListener);

        b_settings_image = findViewById(R.id.b_settings_image);
        b_back_image = findViewById(R.id.b_back_image);

        // Request code 123 is matched in onActivityResult to show the interstitial after the
        // options screen closes.
        b_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent optionsIntent = new Intent(WorkActivity.this, OptionsActivity.class);
                startActivityForResult(optionsIntent, 123);
            }
        });

        // MEMORY PLUS BTN
        b_mPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty memory, or memory equal to the error text, restarts from "0". The
                // current expression is then appended as a bracketed addition. For example, memory
                // 5 plus an expression worth 6 becomes an expression worth 11, which printMemory
                // evaluates, shows and saves as a plain number.
                if (memory.length() == 0 || memory.equalsIgnoreCase(getString(R.string.error))) {
                    memory = "0";
                }
                String calc = CalculatorHelper.prepareString(currentT.getText().toString());
                memory = CalculatorHelper.procesMemoryE(memory) + "+(" + calc + ")";
                printMemory();
            }
        });

        // MEMORY MINUS BTN
        b_mMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors M+ but appends the current expression as a bracketed subtraction.
                if (memory.length() == 0 || memory.equalsIgnoreCase(getString(R.string.error))) {
                    memory = "0";
                }
                String calc = CalculatorHelper.prepareString(currentT.getText().toString());
                memory = CalculatorHelper.procesMemoryE(memory) + "-(" + calc + ")";
                printMemory();
            }
        });

        // MEMORY CLEAN BTN
        b_mc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties the memory, hides its label and saves the empty value, so the
                // next M+ or M- starts again from "0".
                memory = "";
                memoryT.setVisibility(View.GONE);
                PreferencesManager.getInstance(WorkActivity.this).setStringValue("memory", memory);
            }
        });

        // MEMORY RECALL BTN
        b_mR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memory.length() > 0) {
                    memory = CalculatorHelper.procesMemoryE(memory);
                    String calc = currentT.getText().toString();
                    if (calc.length() > 0) {
                        char lastChar = calc.charAt(calc.length() - 1);
                        if (lastChar == '+' || lastChar == '-' || lastChar == 'x' || lastChar == '\u00f7' || lastChar == '(') {
                            currentT.setText(calc + memory);
                        } else {
                            currentT.setText(memory);
                        }
                    } else {
                        currentT.setText(memory);
                    }
                    calculate();
                    currentT.setSelection(currentT.getText().toString().length());

                    PreferencesManager.getInstance(WorkActivity.this).setStringValue("current", currentT.getText().toString());
                }
            }
        });

        // COPY DATA FROM RESULT TO CALCULATION FIELD
        b_equal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is recalculated before it is copied, so the value copied into the
                // expression always matches the current text even if resultT was stale.
                calculate();
                currentT.setText(CalculatorHelper.procesMemoryE(resultT.getText().toString()));
                currentT.setSelection(currentT.getText().toString().length());

                PreferencesManager.getInstance(WorkActivity.this).setStringValue("current", currentT.getText().toString());
            }
        });

        // DELETE LAST CHAR
        b_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With two or more characters, the character just before the cursor is removed and
                // the cursor stays at the join. For example, "123" with the cursor after "2"
                // becomes "13" with the cursor at 1. A cursor at position 0 removes nothing. A
                // single remaining character is replaced by "0" rather than left empty.
                if (currentT.getText().toString().length() > 1) {
                    String beforeCurTxt = currentT.getText().toString().substring(0, currentT.getSelectionEnd());
                    if (beforeCurTxt.length() > 0) {
                        beforeCurTxt = beforeCurTxt.substring(0, beforeCurTxt.length() - 1);
                    }
                    String afterCurTxt = currentT.getText().toString().substring(currentT.getSelectionEnd());
                    currentT.setText(beforeCurTxt + afterCurTxt);
                    currentT.setSelection(beforeCurTxt.length());
                } else {
                    currentT.setText("0");
                    currentT.setSelection(1);
                }
                calculate();
                PreferencesManager.getInstance(WorkActivity.this).setStringValue("current", currentT.getText().toString());
            }
        });

        // CLEAR ALL BTN
        b_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are reset to "0" directly, without calling calculate. Memory is left
                // unchanged.
                currentT.setText("0");
                resultT.setText("0");
                currentT.setSelection(currentT.getText().length());

                PreferencesManager.getInstance(WorkActivity.this).setStringValue("current", currentT.getText().toString());
            }
        });

        // setSkin runs last because it styles views that are only bound above.
        setSkin(currentSkinID);
    }

    /**
     * Division by zero and similar results show the infinity text. Invalid expressions show the
     * error text. Any other value is formatted with the digit limits above.
     */
    private void calculate() {
        double result = CalculatorHelper.calculate(currentT.getText().toString());
        if (Double.isInfinite(result)) {
            resultT.setText(getString(R.string.infinity));
        } else {
            if (Double.isNaN(result)) {
                resultT.setText(getString(R.string.error));
            } else {
                resultT.setText(Util.doubleToString(result, MAX_DIGITS, ROUNDING_DIGITS));
            }
        }
    }

    View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            char charBuff = 0;
            switch (v.getId()) {
                case R.id.b_closeBracket:
                    charBuff = ')';
                    break;
                case R.id.b_comma:
                    charBuff = '.';
                    break;
                case R.id.b_devide:
                    charBuff = '\u00f7';
                    break;
                case R.id.b_eight:
                    charBuff = '8';
                    break;
                case R.id.b_five:
                    charBuff = '5';
                    break;
                case R.id.b_four:
                    charBuff = '4';
                    break;
                case R.id.b_minus:
                    charBuff = '-';
                    break;
                case R.id.b_multiply:
                    charBuff = 'x';
                    break;
                case R.id.b_negative:
                    charBuff = 'p';
                    break;
                case R.id.b_nine:
                    charBuff = '9';
                    break;
                case R.id.b_one:
                    charBuff = '1';
                    break;
                case R.id.b_openBracket:
                    charBuff = '(';
                    break;
                case R.id.b_plus:
                    charBuff = '+';
                    break;
                case R.id.b_proc:
                    charBuff = '%';
                    break;
                case R.id.b_seven:
                    charBuff = '7';
                    break;
                case R.id.b_six:
                    charBuff = '6';
                    break;
                case R.id.b_three:
                    charBuff = '3';
                    break;
                case R.id.b_two:
                    charBuff = '2';
                    break;
                case R.id.b_zero:
                    charBuff = '0';
                    break;
            }
            // Only the text before the cursor and the new character go to checkString, which
            // returns the new prefix. The text after the cursor is appended unchanged, and the
            // cursor lands at the end of the returned prefix. So if checkString turns "12" into
            // "125", then "12+3" with the cursor after "12" becomes "125+3" with the cursor at 3.
            String beforeCurTxt = CalculatorHelper.checkString(currentT.getText().toString().substring(0, currentT.getSelectionEnd()), charBuff);
            mStringBuilder = new StringBuilder();
            mStringBuilder.append(beforeCurTxt);
            mStringBuilder.append(currentT.getText().toString().substring(currentT.getSelectionEnd()));
            currentT.setText(mStringBuilder.toString());
            currentT.setSelection(beforeCurTxt.length());
            // The cursor is hidden when it sits at the end of the text, which matches the state
            // setCalcView leaves it in.
            if (currentT.getSelectionEnd() == currentT.getText().length()) {
                currentT.setCursorVisible(false);
            }
            calculate();
            PreferencesManager.getInstance(WorkActivity.this).setStringValue("current", currentT.getText().toString());
        }
    };

    /**
     * An infinite value leaves memory and its label untouched. NaN is stored as 0. Otherwise
     * memory is replaced by its formatted value, so a later M+ or M- starts from a number and not
     * from the expression built earlier. The value is shown after "M " and saved.
     */
    private void printMemory() {
        if (memory.length() > 0) {
            double result = CalculatorHelper.calculate(memory);
            if (!Double.isInfinite(result)) {
                if (Double.isNaN(result)) {
                    result = 0;
                }
                memoryT.setVisibility(View.VISIBLE);
                mStringBuilder = new StringBuilder();
                mStringBuilder.append("M ");
                memory = Util.doubleToString(result, MAX_DIGITS, ROUNDING_DIGITS);
                mStringBuilder.append(memory);
                memoryT.setText(mStringBuilder.toString());
                PreferencesManager.getInstance(this).setStringValue("memory", memory);
            }
        }
    }

    /**
     * The loaded banner is added to the bannerR container that activity_work provides.
     */
    @Override
    public void onBannerLoaded(AdView adView) {
        RelativeLayout bannerR = findViewById(R.id.bannerR);
        bannerR.addView(adView);
    }

    /**
     * Reads the seven skin colors from the skin's color sample image
     *
     * @param skinID the skin id
     */
    public ArrayList<Integer> getColorsByRes(int skinID) {
        // Opens the asset "skin_<id>_colors.jpg", splits its width into seven equal bands and
        // reads the pixel at the middle of each band at half the height. For a 700-pixel-wide
        // image the bands are 100 wide, giving samples at x = 50, 150, ... 650. A missing asset
        // ends in the caught IOException and an empty list, which setSkin treats as "no colors".
        ArrayList<Integer> colors = new ArrayList<>();
        AssetManager assetManager = getAssets();

        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open("skin_" + String.valueOf(skinID) + "_colors.jpg");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            bitmap = BitmapFactory.decodeStream(istr, null, options);
            istr.close();
        } catch (IOException ignored) {
        }
        if (bitmap != null) {
            int bandWidth = bitmap.getWidth() / 7;
            for (int i = 0; i < 7; i++) {
                int p = bandWidth * i + bandWidth / 2;
                colors.add(bitmap.getPixel(p, bitmap.getHeight() / 2));
            }
            // The bitmap is recycled once its seven pixels are read, because only the sampled
            // colors are kept.
            bitmap.recycle();
        }
        return colors;
    }

    /**
     * Each skin part is a drawable named "skin_<id>_<part>", and a missing one (id 0) leaves the
     * layout's own look. The old layout gets a top bar and per-group button backgrounds. The new
     * layout gets holder backgrounds instead. The background, settings icon and backspace icon
     * apply to both.
     */
    private void setSkin(int skinID) {
        //background
        int bgd_res = getResources().getIdentifier("skin_" + String.valueOf(skinID) + "_bgd", "drawable", getPackageName());
        if (bgd_res > 0) mainContainerC.setBackgroundResource(bgd_res);

        if (!newSkin) {
            //top
            int top_bgd_res = getResources().getIdentifier("skin_" + String.valueOf(skinID) + "_top_bgd", "drawable", getPackageName());
            if (top_bgd_res > 0) topContainerR.setBackgroundResource(top_bgd_res);

            //memory buttons
            int brd_memory = getResources().getIdentifier("skin_" + String.valueOf(skinID) + "_btn_memory", "drawable", getPackageName());
            if (brd_memory > 0) {
                b_mc.setBackgroundResource(brd_memory);
                b_mPlus.setBackgroundResource(brd_memory);
                b_mMinus.setBackgroundResource(brd_memory);
                b_mR.setBackgroundResource(brd_memory);
            }

            //settings, back and clear buttons
            int brd_settings = getResources().getIdentifier("skin_" + String.valueOf(skinID) + "_btn_settings", "drawable", getPackageName());
            if (brd_settings > 0) {
                b_settings.setBackgroundResource(brd_settings);
                b_back.setBackgroundResource(brd_settings);
                b_C.setBackgroundResource(brd_settings);
            }
        }

        //settings btn
        int brd_settings_image = getResources().getIdentifier("skin_" + String.valueOf(skinID) + "_btn_settings_image", "drawable", getPackageName());
        if (brd_settings_image > 0) b_settings_image.setImageResource(brd_settings_image);

        //backspace btn
        int brd_back_image = getResources().getIdentifier("skin_" + String.valueOf(skinID) + "_backspace", "drawable", getPackageName());
        if (brd_back_image > 0) b_back_image.setImageResource(brd_back_image);

        if (!newSkin) {
            //operation buttons
            int brd_operations = getResources().getIdentifier("skin_" + String.valueOf(skinID) + "_btn_operations", "drawable", getPackageName());
            if (brd_operations > 0) {
                b_devide.setBackgroundResource(brd_operations);
                b_multiply.setBackgroundResource(brd_operations);
                b_minus.setBackgroundResource(brd_operations);
                b_plus.setBackgroundResource(brd_operations);
                b_equal.setBackgroundResource(brd_operations);
            }

            //default buttons
            int brd_default = getResources().getIdentifier("skin_" + String.valueOf(skinID) + "_btn_default", "drawable", getPackageName());
            if (brd_default > 0) {
                b_proc.setBackgroundResource(brd_default);
                b_openBracket.setBackgroundResource(brd_default);
                b_closeBracket.setBackgroundResource(brd_default);
                b_seven.setBackgroundResource(brd_default);
                b_nine.setBackgroundResource(brd_default);
                b_eight.setBackgroundResource(brd_default);
                b_six.setBackgroundResource(brd_default);
                b_five.setBackgroundResource(brd_default);
                b_four.setBackgroundResource(brd_default);
                b_three.setBackgroundResource(brd_default);
                b_one.setBackgroundResource(brd_default);
                b_two.setBackgroundResource(brd_default);
                b_negative.setBackgroundResource(brd_default);
                b_comma.setBackgroundResource(brd_default);
                b_zero.setBackgroundResource(brd_default);
            }
        }

        //setting colors
        ArrayList<Integer> colors = getColorsByRes(skinID);
        // Colors are applied only when all seven were read. Index 0 colors the memory label, 1 the
        // result, 2 the expression, 3 the memory keys, 4 the clear key, 5 the operators and
        // equals, and 6 every other key.
        if (colors.size() == 7) {
            memoryT.setTextColor(colors.get(0));
            resultT.setTextColor(colors.get(1));
            currentT.setTextColor(colors.get(2));
            b_mc.setTextColor(colors.get(3));
            b_mPlus.setTextColor(colors.get(3));
            b_mMinus.setTextColor(colors.get(3));
            b_mR.setTextColor(colors.get(3));
            b_C.setTextColor(colors.get(4));
            b_devide.setTextColor(colors.get(5));
            b_multiply.setTextColor(colors.get(5));
            b_minus.setTextColor(colors.get(5));
            b_plus.setTextColor(colors.get(5));
            b_equal.setTextColor(colors.get(5));
            b_proc.setTextColor(colors.get(6));
            b_openBracket.setTextColor(colors.get(6));
            b_closeBracket.setTextColor(colors.get(6));
            b_seven.setTextColor(colors.get(6));
            b_nine.setTextColor(colors.get(6));
            b_eight.setTextColor(colors.get(6));
            b_six.setTextColor(colors.get(6));
            b_five.setTextColor(colors.get(6));
            b_four.setTextColor(colors.get(6));
            b_three.setTextColor(colors.get(6));
            b_one.setTextColor(colors.get(6));
            b_two.setTextColor(colors.get(6));
            b_negative.setTextColor(colors.get(6));
            b_comma.setTextColor(colors.get(6));
            b_zero.setTextColor(colors.get(6));
        }

        // These holders are styled only in the new layout, where the equals holder drawable is
        // known to exist because its presence set newSkin.
        if (newSkin) {
            //operations holders
            int bgd_operation_holder = getResources().getIdentifier("skin_" + String.valueOf(skinID) + "_btn_operations_holder", "drawable", getPackageName());
            if (bgd_operation_holder > 0) operationsHolderR.setBackgroundResource(bgd_operation_holder);

            //equal btn holder
            int equal_holder = getResources().getIdentifier("skin_" + String.valueOf(skinID) + "_equal_btn_holder", "drawable", getPackageName());
            if (equal_holder > 0) equalBtnHolderI.setImageResource(equal_holder);

            //clean holder
            int clean_holder = getResources().getIdentifier("skin_" + String.valueOf(skinID) + "_clean_holder", "drawable", getPackageName());
            if (clean_holder > 0) cleanHolderR.setBackgroundResource(clean_holder);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding here picks up any skin chosen on the options screen. It also reloads the
        // expression and memory from preferences, so both survive the activity being recreated.
        setCalcView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The interstitial is shown whenever the options screen closes, whatever the result code.
        if (requestCode == 123) {
            showInterstitialForAction(this, getString(R.string.choose_design));
        }
    }
}
