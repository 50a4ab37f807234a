package com.bytedance.sdk.openadsdk.res.layout.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.bytedance.sdk.openadsdk.res.layout.ViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PanelLayoutsTest {
    /**
     * Job: the code-built panels. Each colour of them is a hidden string, and a token is no colour,
     * so each build runs up to its first Color.parseColor and stops there.
     */
    @Test
    public void panelsStopAtTheirHiddenColours() {
        Context context = RuntimeEnvironment.getApplication();
        ViewFactory[] factories = {new PanelLayoutFactory(), new DetailBarLayout(), new TitleBarLayout(), new ActionButtonLayout()};
        for (ViewFactory factory : factories) {
            try {
                factory.create(context);
                fail(factory.getClass().getSimpleName());
            } catch (IllegalArgumentException expected) {
                assertEquals(IllegalArgumentException.class, expected.getClass());
            }
        }
    }
}
