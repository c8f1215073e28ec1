package com.calculator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calculator.manager.PreferencesManager;

/**
 * Lists the designs. Tapping one stores its id under "curskinid" and closes the screen, and
 * WorkActivity shows that design on resume.
 */
public class OptionsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.choose_design);

        LinearLayout designsL = new LinearLayout(this);
        designsL.setOrientation(LinearLayout.VERTICAL);
        // Designs are numbered from 1, and each has a background drawable, as setSkin looks them
        // up.
        for (int id = 1; getResources().getIdentifier("skin_" + id + "_bgd", "drawable", getPackageName()) > 0; id++) {
            final int skinID = id;
            Button designB = new Button(this);
            designB.setText(getString(R.string.design, id));
            designB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // apply() updates the in-memory preferences at once, so the value is already
                    // there when the caller resumes.
                    PreferencesManager.getInstance(OptionsActivity.this).setIntValue("curskinid", skinID);
                    // Written before finish(), so the caller sees the new id together with
                    // RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
            });
            designsL.addView(designB);
        }
        setContentView(designsL);
    }
}
