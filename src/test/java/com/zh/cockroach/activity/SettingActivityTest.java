/*
 * Checks SettingActivity's three choice groups (insect count, kind and spawn delay) against the
 * backgrounds of their views and the ints saved in the insect_phone preference file. A click is
 * expected to highlight the chosen view, reset the one chosen before it and write the value at
 * once. A freshly created activity reads the saved values back to pick its highlights.
 */
package com.zh.cockroach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zh.cockroach.R;
import com.zh.cockroach.util.AppConstant;
import com.zh.cockroach.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Returns the drawable resource the view's background was created from, which is how a
     * highlighted choice is told apart from a plain one.
     */
    private static int background(SettingActivity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void choicesAreHighlightedSavedAndShownOnReopening() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // Nothing saved yet: 5 cockroaches with no delay.
        assertEquals(R.drawable.shape_setting_number_bg_selected, background(activity, R.id.number_five));
        assertEquals(R.drawable.shape_setting_insect_bg_selected, background(activity, R.id.zl_layout));
        assertEquals(R.drawable.shape_setting_number_bg_selected, background(activity, R.id.delay_0));

        activity.findViewById(R.id.number_three).performClick();
        activity.findViewById(R.id.zz_layout).performClick();
        activity.findViewById(R.id.delay_15).performClick();
        // A deselected count or delay takes the center-layout background rather than the plain
        // number one, while a deselected kind goes back to its default.
        assertEquals(R.drawable.shape_setting_center_layout_bg_selected, background(activity, R.id.number_five));
        assertEquals(R.drawable.shape_setting_insect_bg_default, background(activity, R.id.zl_layout));
        assertEquals(R.drawable.shape_setting_center_layout_bg_selected, background(activity, R.id.delay_0));
        assertEquals(3, SPUtils.getInt(activity, "insect_phone", AppConstant.DATABASE_NUMBER, 0));
        // Clicking zz_layout stores kind 2.
        assertEquals(2, SPUtils.getInt(activity, "insect_phone", AppConstant.DATABASE_LAYOUT, 0));
        assertEquals(15, SPUtils.getInt(activity, "insect_phone", AppConstant.DATABASE_DELAY, 0));

        SettingActivity reopened = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(R.drawable.shape_setting_number_bg_selected, background(reopened, R.id.number_three));
        assertEquals(R.drawable.shape_setting_insect_bg_selected, background(reopened, R.id.zz_layout));
        assertEquals(R.drawable.shape_setting_number_bg_selected, background(reopened, R.id.delay_15));
        // The reopened screen still shows five as deselected, so the first highlight comes from
        // the saved number, not from a fixed default.
        assertEquals(R.drawable.shape_setting_center_layout_bg_selected, background(reopened, R.id.number_five));
    }

    @Test
    public void backClosesTheScreen() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.back_btn).performClick();
        // Back finishes the screen rather than moving the task to the back.
        assertTrue(activity.isFinishing());
    }
}
