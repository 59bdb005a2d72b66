package events;

import java.util.Date;

/**
 * DateRangeFilterControl posts it when both ends of
 * its range are set. Source tells which screen's
 * control posted it; AlertsFragment and HistoryFragment subscribe it.
 */
public class DateRangeChangedEvent {

    public enum Source {
        History,
        Alerts
    }

    private final Source source;
    private final Date fromDate;
    private final Date toDate;

    public DateRangeChangedEvent(Source source, Date fromDate, Date toDate) {
        this.source = source;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    public Source getSource() {
        return source;
    }

    public Source getType() {
        return source;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public Date getToDate() {
        return toDate;
    }
}
