package app.summary;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the parameter-audit CSV, filled by
 * CsvExports from a ParameterAuditPOCO. Column order follows CsvExports.parameterSetupHeader.
 */
public class ParameterChangeEntry {
    public String time;
    public String name;
    public String newValue;
    public String oldValue;

    public List<String> toCsvRow() {
        List<String> row = new ArrayList<>();
        row.add(time);
        row.add(name);
        row.add(oldValue);
        row.add(newValue);
        return row;
    }
}
