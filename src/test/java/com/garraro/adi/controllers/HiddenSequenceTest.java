package com.garraro.adi.controllers;

import static org.junit.Assert.assertEquals;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.config2.ClickSequenceGuard;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.ui.activities.SiteControllerListActivity;

/** The hidden sequence (J26): only the gap between the first and second tap must be <= 200 ms. */
@RunWith(RobolectricTestRunner.class)
public class HiddenSequenceTest {

    private SiteControllerListActivity list;
    private View hidden;

    @Before
    public void controllerList() {
        AppHost.resetController();
        AppHost.service();
        list = Robolectric.buildActivity(SiteControllerListActivity.class).setup().get();
        AppHost.settle();
        hidden = list.findViewById(R.id.mock_hidden);
        // the host's first-use work (the toast's classes) kept out of the timed gaps
        hidden.performClick();
        ClickSequenceGuard.reset(hidden);
    }

    /** The guard times taps by the wall clock. */
    private void tap(long pauseBeforeMs) {
        try {
            Thread.sleep(pauseBeforeMs);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        hidden.performClick();
    }

    private int listed() {
        return Start.rows(list).getAdapter().getItemCount();
    }

    @Test
    public void aSlowSecondTapStartsOverWithAMessage() {
        tap(0);
        tap(250);

        assertEquals("You need to be faster, Try again.", ShadowToast.getTextOfLatestToast());
        tap(0);
        tap(0);
        tap(0);
        tap(0);
        tap(0);
        assertEquals(0, listed());
        // the sequence started over at the slow tap: one more tap completes six
        tap(0);
        assertEquals(1, listed());
    }

    @Test
    public void laterGapsAreNotTimed() {
        tap(0);
        tap(0);
        for (int i = 0; i < 4; i++) {
            tap(250);
        }
        assertEquals(1, listed());
    }
}
