package com.zh.cockroach.activity;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.zh.cockroach.MyApplication;
import com.zh.cockroach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String label(MainActivity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsTheFourButtons() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertEquals("Start", label(activity, R.id.start_btn));
        assertEquals("Settings", label(activity, R.id.setting_btn));
        assertEquals("Rate us", label(activity, R.id.praise_btn));
        assertEquals("Permission", label(activity, R.id.permisson_btn));
    }
}
