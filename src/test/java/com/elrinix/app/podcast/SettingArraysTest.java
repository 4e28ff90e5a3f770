package com.elrinix.app.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.elrinix.app.ehthelines.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingArraysTest {

    /**
     * The settings screens look the stored seek step (PrefUtils default 30000 ms) up in seekby_values
     * and show the seekby_entries label at that index; SleepAlarmActivity pairs sleep_timer rows with
     * its eight timer values by index.
     */
    @Test
    public void arraysIndexedBySettingsLineUp() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int[] seekValues = res.getIntArray(R.array.seekby_values);
        assertEquals(seekValues.length, res.getStringArray(R.array.seekby_entries).length);
        assertTrue(Arrays.stream(seekValues).anyMatch(v -> v == 30000));
        assertEquals(8, res.getStringArray(R.array.sleep_timer).length);
    }
}
