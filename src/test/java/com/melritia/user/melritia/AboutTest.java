package com.melritia.user.melritia;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void showsTheManifestVersion() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        String text = ((TextView) about.findViewById(R.id.textView8)).getText().toString();
        assertTrue(text, text.startsWith("App Version:") && text.endsWith("1.0"));
    }
}
