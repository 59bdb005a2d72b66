/*
 * Stores and queries alert records through the SugarRecord ORM, with each row tied to a controller
 * by its controller_uuid column. The query method builds a SQL where-fragment and passes the
 * caller's positional arguments straight to SugarRecord, so the argument order must match the
 * placeholder order. save skips a record that matches one already stored. markAllRead clears the
 * unread flag only for the controller that SiteManager reports as active.
 */
package repository;

import app.log.Logger;
import com.garraro.adi.db.pocos.AlertsPOCO;
import com.garraro.adi.logic.sites.SiteManager;
import com.orm.SugarRecord;

import java.util.Arrays;
import java.util.List;

public class AlertsRepository extends BaseRepository<AlertsPOCO> {

    public static AlertsRepository create() {
        return new AlertsRepository();
    }

    @Override
    public List<AlertsPOCO> findAll() {
        return SugarRecord.listAll(AlertsPOCO.class);
    }

    @Override
    public List<AlertsPOCO> findWithFilters(List<QueryFilter> queryFilters, String... args) {
        // The fragment always starts with the controller condition, so args[0] must be the
        // controller uuid; for example, filters [ByDate] need args {uuid, start, end}.
        StringBuilder fromQuery = new StringBuilder("controller_uuid = ?");
        for (QueryFilter queryFilter : queryFilters) {
            String part;
            switch (queryFilter) {
                case ByDate:
                    part = " and time between ? and ?";
                    break;
                case byDeltaDate:
                    part = " and time > ? and time <= ?";
                    break;
                case ByRecordId:
                    part = " and id = ?";
                    break;
                case ByLimitOffset:
                    part = " limit ? offset ?";
                    break;
                default:
                    // Filters without a case here, such as ByController or ByReason, add no SQL
                    // and take no arguments.
                    continue;
            }
            fromQuery.append(part);
        }
        try {
            Logger.logWarn("AlertsRepository >> args: " + Arrays.toString(args));
        } catch (Exception ignored) {
        }
        return SugarRecord.find(AlertsPOCO.class, fromQuery.toString(), args);
    }

    public void deleteAll(){
        SugarRecord.deleteAll(AlertsPOCO.class);
    }

    @Override
    public Long save(AlertsPOCO alertsPOCO) {
        // The duplicate check loads the alerts of every controller and compares each with isSame;
        // on the first match it returns -1 and writes nothing.
        List<AlertsPOCO> existing = findAll();
        for (AlertsPOCO _p : existing) {
            if (alertsPOCO.isSame(_p)) {
                return -1L;
            }
        }
        Long saved = alertsPOCO.save();
        Logger.logDebug(alertsPOCO.toString());
        return saved;
    }

    public void markAllRead() {
        String updateSql = "update ALERTS_POCO set unread = ? where controller_uuid = ? and unread = 1";
        // The first placeholder is bound to "0", the second to the active controller's uuid.
        String readVal = String.valueOf(0);
        String cuuid = SiteManager.getInstance().getActiveController().getUuid();
        String[] args = {readVal, cuuid};
        SugarRecord.executeQuery(updateSql, args);
    }
}
