/*
 * Checks what the app's process start-up leaves behind: the three Sugar tables exist, the
 * simulator flag is off, and the BLE factory hands out the hardware connection.
 */
package com.garraro.adi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.orm.SugarDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ble2.BleLibraryFactory;
import app.device.BleConnection;
import simulator.Simulator;

/** J1: the process start-up creates the database schema and chooses the BLE library. */
@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    @Test
    public void startUpCreatesSchemaAndChoosesTheBleLibrary() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();

        // The IN list names three distinct tables, so a count of 3 means each one exists.
        // Try-with-resources closes the cursor.
        try (Cursor tables = new SugarDb(app).getDB().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name IN (?, ?, ?)",
                new String[]{"SITE_POCO", "CONTROLLER_POCO", "HISTORY_POCO"})) {
            assertTrue(tables.getCount() == 3);
        }
        // a normal start uses the hardware library, not the simulator
        assertFalse(Simulator.debugEnabled);
        assertTrue(BleLibraryFactory.getInstance().createLibrary() instanceof BleConnection);
        // A non-null value shows the start-up also stored the application context statically.
        assertTrue(MyApp.getAppContext() != null);
    }
}
