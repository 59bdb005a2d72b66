/*
 * Reads and writes water-meter log records for each controller, using the same filter-to-SQL
 * scheme as history. The query starts with a controller_uuid condition, then adds fragments for
 * time ranges and an IN list of reason names. save writes each record directly, with no duplicate
 * check.
 */
package repository;

import app.log.Logger;
import com.garraro.adi.db.pocos.WaterMeterLogPOCO;
import com.orm.SugarRecord;

import java.util.Arrays;
import java.util.List;

public class WaterMeterLogRepository extends BaseRepository<WaterMeterLogPOCO> {

    public static WaterMeterLogRepository create() {
        return new WaterMeterLogRepository();
    }

    @Override
    public List<WaterMeterLogPOCO> findAll() {
        return SugarRecord.listAll(WaterMeterLogPOCO.class);
    }

    @Override
    public List<WaterMeterLogPOCO> findWithFilters(List<QueryFilter> queryFilters, String... args) {
        StringBuilder fromQuery = new StringBuilder("controller_uuid = ?");
        // hasWhere sets where the reason arguments begin: index 3 after a time filter, otherwise
        // 1.
        boolean hasWhere = false;
        for (QueryFilter queryFilter : queryFilters) {
            String part = null;
            switch (queryFilter) {
                case ByDate:
                    part = " and time between ? and ?";
                    hasWhere = true;
                    break;
                case byDeltaDate:
                    part = " and time > ? and time <= ?";
                    hasWhere = true;
                    break;
                case ByReason:
                    StringBuilder in = new StringBuilder();
                    // reason arguments follow the controller uuid, and the two time bounds if a time filter was added
                    int i = hasWhere ? 3 : 1;
                    // For example, filters [byDeltaDate, ByReason] with args {uuid, after, upTo,
                    // R1, R2} give "controller_uuid = ? and time > ? and time <= ? and reason_name
                    // in (?,?)".
                    for (; i < args.length; i++) {
                        in.append("?").append(i == args.length - 1 ? "" : ",");
                    }
                    fromQuery.append(" and reason_name in (").append(in).append(")");
                    part = null;
                    break;
                default:
                    // ByController, ByRecordId and ByLimitOffset add no SQL here.
                    continue;
            }
            if (part != null) {
                hasWhere = true;
                fromQuery.append(part);
            }
        }
        try {
            Logger.logWarn("HistoryRepository >> args: " + Arrays.toString(args));
        } catch (Exception ignored) {
        }
        return SugarRecord.find(WaterMeterLogPOCO.class, fromQuery.toString(), args);
    }

    @Override
    public Long save(WaterMeterLogPOCO logPOCO) {
        return logPOCO.save();
    }
}
