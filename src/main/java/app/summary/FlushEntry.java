/*
 * Holds one flush history record as preformatted strings, filled by CsvExports.loadHistory, and
 * turns it into a CSV row.
 */
package app.summary;

import java.util.ArrayList;
import java.util.List;

import app.ble2.AdiController;

public class FlushEntry {
    public String time;
    public String reason;
    public String dpPressure;
    public String dpAfterFlush;
    public String inletPressure;
    public String temperature;

    /**
     * Six values, or four when AdiController.isAdiM() is true, matching CsvExports.flushLogHeader.
     * Null fields stay null elements.
     */
    public List<String> toCsvRow() {
        List<String> row = new ArrayList<>();
        row.add(time);
        row.add(reason);
        if (!AdiController.isAdiM()) {
            row.add(dpPressure);
            row.add(dpAfterFlush);
        }
        row.add(inletPressure);
        row.add(temperature);
        return row;
    }
}
