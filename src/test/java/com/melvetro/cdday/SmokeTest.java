package com.melvetro.cdday;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appNameLoads() {
        assertEquals("倒数日", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
