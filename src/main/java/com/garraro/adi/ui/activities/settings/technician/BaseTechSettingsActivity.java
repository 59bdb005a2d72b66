/*
 * Lists technician settings, filters them by text, reloads them after a child screen returns
 * success, and unlocks advanced technician mode after repeated taps. Subclasses supply the model
 * type, the adapter and the two loading hooks, and they fill techModels and adapter.
 * onActivityResult only raises resultReturned. The next onResume calls reloadAfterReturn and
 * clears the flag. This works because Android delivers a result before it resumes the activity.
 */
package com.garraro.adi.ui.activities.settings.technician;

import android.content.Intent;
import android.util.Log;

import com.garraro.adi.MyApp;
import com.garraro.adi.models.tech.BaseTechSettingsModel;

import app.base.ControllerStatusActivity;

import app.tech.settings.TechSettingsAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseTechSettingsActivity <TechModel extends BaseTechSettingsModel, TechListAdapter extends TechSettingsAdapter> extends ControllerStatusActivity {
    protected final int revision = 1;
    protected TechListAdapter adapter;
    protected boolean dataLoaded;
    protected List<TechModel> techModels;
    protected boolean resultReturned = false;

    public BaseTechSettingsActivity() {
    }

    protected abstract void loadTechItems();

    protected abstract void reloadAfterReturn();

    /**
     * Keeps items whose title or description contains the filter, ignoring case, and gives the
     * adapter only those. For example, "Pump" becomes "pump" and matches a title of "Main Pump".
     * An empty filter is contained in every string, so it shows every item.
     */
    protected void filterTechItems(String valueFilter) {
        String lowerCaseValueFilter = valueFilter.toLowerCase();
        List<TechModel> filteredList = new ArrayList<>();
        Iterator<TechModel> it = techModels.iterator();
        while (it.hasNext()) {
            TechModel item = it.next();
            String title = item.getTechItemType().getTechTitleStr(BaseTechSettingsActivity.this).toLowerCase();
            if (title.contains(lowerCaseValueFilter) || item.getTechItemType().getTechDescriptionStr(BaseTechSettingsActivity.this).toLowerCase().contains(lowerCaseValueFilter)) {
                filteredList.add(item);
            }
        }
        this.adapter.setItems((List) filteredList);
    }

    @Override
    protected void onReconnected() {
        super.onReconnected();
        // Loads only while dataLoaded is false, so a reconnect after the data is in place does not
        // fetch it again.
        if (!this.dataLoaded) {
            loadTechItems();
        }
    }

    public void refreshAdapter() {
        this.adapter.setTechModeEnabled(true);
    }

    public void unlockAdvancedTech() {
        // Taps do not count while MyApp.sessionActive is set.
        if (MyApp.sessionActive) {
            return;
        }
        // The counter is increased before the comparison, so the seventh counted call unlocks the
        // mode. Because the test is >= rather than ==, later calls also show the toast and refresh
        // the adapter.
        if (++MyApp.sessionCounter >= 7) {
            showShortToastText("You are now an Advanced Technician");
            refreshAdapter();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TechSetting Result", " 1");
        if (requestCode == 1) {
            Log.i("TechSetting Result", " 2");
            // -1 is Activity.RESULT_OK. Only an OK result for request code 1 triggers a reload.
            if (resultCode == -1) {
                this.resultReturned = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Goes through resume() so that RESULT_OK is set before the screen closes.
        resume();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.resetFlags();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.resultReturned) {
            reloadAfterReturn();
            this.resultReturned = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyApp.updateSession();
    }

    @Override
    public void resume() {
        // Marks this screen's own result as OK for whichever activity started it.
        setResult(-1, new Intent());
        super.resume();
    }
}
