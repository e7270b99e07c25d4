/*
 * Settings screen with three single-choice groups: a number of 1, 3, 5, 7 or 9, one of five
 * layouts numbered 1 to 5, and a delay of 0, 3, 15, 25 or 40. Every choice goes through
 * selectNumber, selectInsectLayout or selectDelay. Each repaints its group so only the chosen view
 * is highlighted, then stores the value through SPUtils under "insect_phone". onCreate reads the
 * stored values, applies them through the same methods, and only then attaches click listeners;
 * onClick maps each view id to its value.
 */
package com.zh.cockroach.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zh.cockroach.R;
import com.zh.cockroach.util.AppConstant;
import com.zh.cockroach.util.SPUtils;

/**
 * The activity is the click listener for all sixteen clickable views, and onClick tells them apart
 * by view id.
 */
public class SettingActivity extends Activity implements View.OnClickListener{

    ImageView backButton;
    /**
     * Number and delay options; each TextView stands for the value in its name, as onClick and the
     * select methods pair them.
     */
    TextView number1Text,
            number3Text,
            number5Text,
            number7Text,
            number9Text,
            delay0Text,
            delay3Text,
            delay15Text,
            delay25Text,
            delay40Text;
    /**
     * Layout options; onClick numbers them mmc 1, zz 2, my 3, zl 4, cy 5, and selectInsectLayout
     * uses the same numbering.
     */
    RelativeLayout myLayout,
            zzLayout,
            mmcLayout,
            zlLayout,
            cyLayout;

    AdView adView;
    /**
     * Must run after the findViewById calls in onCreate, since every field used here is null until
     * then.
     */
    private void setClickListeners(){
        backButton.setOnClickListener(this);

        number1Text.setOnClickListener(this);
        number3Text.setOnClickListener(this);
        number5Text.setOnClickListener(this);
        number7Text.setOnClickListener(this);
        number9Text.setOnClickListener(this);

        mmcLayout.setOnClickListener(this);
        zzLayout.setOnClickListener(this);
        myLayout.setOnClickListener(this);
        zlLayout.setOnClickListener(this);
        cyLayout.setOnClickListener(this);

        delay0Text.setOnClickListener(this);
        delay3Text.setOnClickListener(this);
        delay15Text.setOnClickListener(this);
        delay25Text.setOnClickListener(this);
        delay40Text.setOnClickListener(this);
    }

    /**
     * Resets all five delay views to the shared unselected background, then highlights the one
     * matching delay. A value outside 0, 3, 15, 25 and 40 leaves none highlighted but is still
     * stored.
     */
    private void selectDelay(int delay){
        delay0Text.setBackgroundResource(R.drawable.shape_setting_center_layout_bg_selected);
        delay3Text.setBackgroundResource(R.drawable.shape_setting_center_layout_bg_selected);
        delay15Text.setBackgroundResource(R.drawable.shape_setting_center_layout_bg_selected);
        delay25Text.setBackgroundResource(R.drawable.shape_setting_center_layout_bg_selected);
        delay40Text.setBackgroundResource(R.drawable.shape_setting_center_layout_bg_selected);
        if (delay == 0){
            delay0Text.setBackgroundResource(R.drawable.shape_setting_number_bg_selected);
        } else if (delay == 3){
            delay3Text.setBackgroundResource(R.drawable.shape_setting_number_bg_selected);
        }else if (delay == 15){
            delay15Text.setBackgroundResource(R.drawable.shape_setting_number_bg_selected);
        }else if (delay == 25){
            delay25Text.setBackgroundResource(R.drawable.shape_setting_number_bg_selected);
        }else if (delay == 40){
            delay40Text.setBackgroundResource(R.drawable.shape_setting_number_bg_selected);
        }

        // Saving happens on every call, including the first call from onCreate, so a missing
        // stored value gets its default 0 written back.
        SPUtils.putInt(this,
                "insect_phone",
                AppConstant.DATABASE_DELAY,
                delay);
    }
    /**
     * Same reset-then-highlight pattern for the layouts. For example, layoutNumber 4 highlights
     * zlLayout only and stores 4 under AppConstant.DATABASE_LAYOUT.
     */
    private void selectInsectLayout(int layoutNumber){
        mmcLayout.setBackgroundResource(R.drawable.shape_setting_insect_bg_default);
        zzLayout.setBackgroundResource(R.drawable.shape_setting_insect_bg_default);
        myLayout.setBackgroundResource(R.drawable.shape_setting_insect_bg_default);
        zlLayout.setBackgroundResource(R.drawable.shape_setting_insect_bg_default);
        cyLayout.setBackgroundResource(R.drawable.shape_setting_insect_bg_default);
        if (layoutNumber == 1)
            mmcLayout.setBackgroundResource(R.drawable.shape_setting_insect_bg_selected);
        else if (layoutNumber == 2)
            zzLayout.setBackgroundResource(R.drawable.shape_setting_insect_bg_selected);
        else if (layoutNumber == 3)
            myLayout.setBackgroundResource(R.drawable.shape_setting_insect_bg_selected);
        else if (layoutNumber == 4)
            zlLayout.setBackgroundResource(R.drawable.shape_setting_insect_bg_selected);
        else if (layoutNumber == 5)
            cyLayout.setBackgroundResource(R.drawable.shape_setting_insect_bg_selected);
        SPUtils.putInt(this,
                "insect_phone",
                AppConstant.DATABASE_LAYOUT,
                layoutNumber);
    }
    /**
     * With number 7, all five number views are reset, number7Text alone gets the selected
     * background, and 7 is stored under AppConstant.DATABASE_NUMBER.
     */
    private void selectNumber(int number){
        number1Text.setBackgroundResource(R.drawable.shape_setting_center_layout_bg_selected);
        number3Text.setBackgroundResource(R.drawable.shape_setting_center_layout_bg_selected);
        number5Text.setBackgroundResource(R.drawable.shape_setting_center_layout_bg_selected);
        number7Text.setBackgroundResource(R.drawable.shape_setting_center_layout_bg_selected);
        number9Text.setBackgroundResource(R.drawable.shape_setting_center_layout_bg_selected);
        if (number == 1)
            number1Text.setBackgroundResource(R.drawable.shape_setting_number_bg_selected);
        else if (number == 3)
            number3Text.setBackgroundResource(R.drawable.shape_setting_number_bg_selected);
        else if (number == 5)
            number5Text.setBackgroundResource(R.drawable.shape_setting_number_bg_selected);
        else if (number == 7)
            number7Text.setBackgroundResource(R.drawable.shape_setting_number_bg_selected);
        else if (number == 9)
            number9Text.setBackgroundResource(R.drawable.shape_setting_number_bg_selected);
        SPUtils.putInt(this,
                "insect_phone",
                AppConstant.DATABASE_NUMBER,
                number);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        backButton = findViewById(R.id.back_btn);

        number1Text = findViewById(R.id.number_one);
        number3Text = findViewById(R.id.number_three);
        number5Text = findViewById(R.id.number_five);
        number7Text = findViewById(R.id.number_seven);
        number9Text = findViewById(R.id.number_nine);

        mmcLayout = findViewById(R.id.mmc_layout);
        zzLayout = findViewById(R.id.zz_layout);
        myLayout = findViewById(R.id.my_layout);
        zlLayout = findViewById(R.id.zl_layout);
        cyLayout = findViewById(R.id.cy_layout);

        delay0Text = findViewById(R.id.delay_0);
        delay3Text = findViewById(R.id.delay_3);
        delay15Text = findViewById(R.id.delay_15);
        delay25Text = findViewById(R.id.delay_25);
        delay40Text = findViewById(R.id.delay_40);

        adView = findViewById(R.id.adView);
        // The ad request goes out during setup, before the stored settings are read and applied.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Defaults are 5 for the number, 4 for the layout and 0 for the delay, used when nothing
        // has been stored yet.
        int number = SPUtils.getInt(this,
                "insect_phone",
                AppConstant.DATABASE_NUMBER,
                5);
        int layout = SPUtils.getInt(this,
                "insect_phone",
                AppConstant.DATABASE_LAYOUT,
                4);
        int delay = SPUtils.getInt(this,
                "insect_phone",
                AppConstant.DATABASE_DELAY,
                0);
        // Applying the stored values through the select methods both paints the highlights and
        // rewrites each value, so after the first visit all three keys exist.
        selectNumber(number);
        selectInsectLayout(layout);
        selectDelay(delay);

        setClickListeners();
    }

    @Override
    public void onClick(View view) {
        // Each case is a fixed view-to-value pair, and an id with no case does nothing. A new
        // option needs a view field, a listener in setClickListeners, a case here and a branch in
        // the matching select method.
        switch (view.getId()) {
            // Back only finishes the activity; each choice was already saved when it was tapped,
            // so nothing is lost.
            case R.id.back_btn:
                finish();
                break;
            case R.id.number_one:
                selectNumber(1);
                break;
            case R.id.number_three:
                selectNumber(3);
                break;
            case R.id.number_five:
                selectNumber(5);
                break;
            case R.id.number_seven:
                selectNumber(7);
                break;
            case R.id.number_nine:
                selectNumber(9);
                break;
            case R.id.mmc_layout:
                selectInsectLayout(1);
                break;
            case R.id.zz_layout:
                selectInsectLayout(2);
                break;
            case R.id.my_layout:
                selectInsectLayout(3);
                break;
            case R.id.zl_layout:
                selectInsectLayout(4);
                break;
            case R.id.cy_layout:
                selectInsectLayout(5);
                break;
            case R.id.delay_0:
                selectDelay(0);
                break;
            case R.id.delay_3:
                selectDelay(3);
                break;
            case R.id.delay_15:
                selectDelay(15);
                break;
            case R.id.delay_25:
                selectDelay(25);
                break;
            case R.id.delay_40:
                selectDelay(40);
                break;
        }
    }
}
