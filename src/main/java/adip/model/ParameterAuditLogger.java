/*
 * Runs parameter-audit queries synchronously through a RecordCache over a
 * ParameterAuditRepository. getInstance creates the single instance on first use.
 */
package adip.model;

import com.garraro.adi.db.pocos.ParameterAuditPOCO;

import app.log.DateUtils;

import cache.RecordCache;

import repository.ParameterAuditRepository;
import repository.QueryFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ParameterAuditLogger {
    private static ParameterAuditLogger instance;
    private ParameterAuditRepository store;
    private RecordCache<ParameterAuditPOCO, ParameterAuditRepository> cache;

    private ParameterAuditLogger() {
        this.store = new ParameterAuditRepository();
        this.cache = new RecordCache<>();
    }

    public static ParameterAuditLogger getInstance() {
        if (instance == null) {
            instance = new ParameterAuditLogger();
        }
        return instance;
    }

    public void queryByFilter(
            RecordCache.RecordCallback<ParameterAuditPOCO> callback,
            QueryFilter filter,
            String... params
    ) {
        // Wraps the single filter in a one-element list for queryFiltered.
        queryFiltered(callback, Arrays.asList(filter), params);
    }

    public void queryFiltered(
            RecordCache.RecordCallback<ParameterAuditPOCO> callback,
            List<QueryFilter> filters,
            String... params
    ) {
        cache.using(store).fetch(callback, filters, params);
    }

    /** Gets parameter audit records that have a creation date since a certain datetime. */
    public void queryByDeltaDate(RecordCache.RecordCallback<ParameterAuditPOCO> callback, String controllerUuid, long deltaDate) {
        // The values are the controller uuid, deltaDate, and the last moment of the current day in
        // milliseconds, so the range runs from deltaDate to the end of today.
        List<String> values = new ArrayList<>();
        values.add(controllerUuid);
        values.add(String.valueOf(deltaDate));

        Calendar cal = Calendar.getInstance();
        DateUtils.setEndOfDay(cal);
        values.add(String.valueOf(cal.getTimeInMillis()));

        queryByFilter(callback, QueryFilter.byDeltaDate, values.toArray(new String[values.size()]));
    }
}
