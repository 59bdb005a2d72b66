package app.summary;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the water-meter-events CSV, filled by
 * CsvExports from a WaterMeterLogPOCO. Column order follows CsvExports.waterMeterLogHeader.
 */
public class WaterMeterEntry {
    public String time;
    public String waterFlow;
    public String currentDp;

    public List<String> toCsvRow() {
        List<String> row = new ArrayList<>();
        row.add(time);
        row.add(waterFlow);
        row.add(currentDp);
        return row;
    }
}
