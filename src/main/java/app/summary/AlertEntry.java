package app.summary;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the alarm-events CSV, filled by
 * CsvExports from an AlertsPOCO. Column order follows CsvExports.alertLogHeader.
 */
public class AlertEntry {
    public String time;
    public String alertName;
    public String param1;
    public String param2;
    public String param3;
    public String paramsDescription;

    public List<String> toCsvRow() {
        List<String> row = new ArrayList<>();
        row.add(time);
        row.add(alertName);
        row.add(paramsDescription);
        row.add(param1);
        row.add(param2);
        row.add(param3);
        return row;
    }
}
