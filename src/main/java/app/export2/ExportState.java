/*
 * Builds, when constructed, the system-info rows, a ParameterSummary whose constructor depends on
 * AdiController.isAdiPOrM(), and a CsvExports cache.
 */
package app.export2;

import app.ble2.AdiController;
import app.summary.CsvExports;
import app.summary.ParameterSummary;

public class ExportState {


    public SystemInfoCsv csvRows = new SystemInfoCsv();
    public ParameterSummary prefs = AdiController.isAdiPOrM() ? new ParameterSummary() : new ParameterSummary(true);
    public CsvExports cache = new CsvExports();

}
