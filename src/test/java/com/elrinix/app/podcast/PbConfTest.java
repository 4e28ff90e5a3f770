package com.elrinix.app.podcast;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PbConfTest {

    /** The native stand-in gives no key or secret, and the base URL only from the setting. */
    @Test
    public void baseUrlComesFromTheSettingThroughTheNativeLibrary() {
        System.setProperty("pbconfig.base_url", "http://127.0.0.1:8099/");
        assertEquals("http://127.0.0.1:8099/", PbConf.baseUrl(0));
        assertEquals("", PbConf.apiKey(0));
        assertEquals("", PbConf.apiSec(0));
    }
}
