package events;

import com.garraro.adi.enums.ReportGroupType;

/**
 * TextSwitcherDataControl posts it when the report
 * grouping is switched; ReportsFragment subscribes it.
 */
public class ReportGroupEvent {

    private final ReportGroupType group;

    public ReportGroupEvent(ReportGroupType group) {
        this.group = group;
    }

    public ReportGroupType getGroup() {
        return group;
    }
}
