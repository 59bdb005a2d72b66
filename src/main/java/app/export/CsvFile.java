/*
 * Defines the six exported CSV files, each carrying a base file name looked up from string
 * resources.
 */
package app.export;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

public enum CsvFile {

    /**
     * Each name is read through the application singleton once, when the enum first loads, so that
     * instance must already exist, and the stored names do not change afterwards.
     */
    SystemId(MyApp.getInstance().getString(R.string.csv_file_systemid_en)),
    AlarmsEvent(MyApp.getInstance().getString(R.string.csv_file_alarmEvent_en)),
    FlushEvent(MyApp.getInstance().getString(R.string.csv_file_flushEvent_en)),
    ParameterAuditSetup(MyApp.getInstance().getString(R.string.csv_file_paramSetupAudit_en)),
    ParameterSetup(MyApp.getInstance().getString(R.string.csv_file_param_setup_en)),
    WaterMeterEvent(MyApp.getInstance().getString(R.string.csv_file_waterMeterEvent_en));

    private final String fileName;

    CsvFile(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
