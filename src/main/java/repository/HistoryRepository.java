/*
 * Reads and writes history records for each controller. findWithFilters assembles a where-clause
 * from a list of filters, using arguments the caller orders to match. findByReasonsBetween builds
 * its own arguments from the active controller's uuid, a time range and a list of flush reasons.
 * save writes each record directly, with no duplicate check.
 */
package repository;

import app.log.Logger;
import com.garraro.adi.db.pocos.HistoryPOCO;
import com.garraro.adi.enums.FlushReason;
import com.garraro.adi.logic.sites.SiteManager;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryRepository extends BaseRepository<HistoryPOCO> {

    public static HistoryRepository create() {
        return new HistoryRepository();
    }

    @Override
    public List<HistoryPOCO> findAll() {
        return SugarRecord.listAll(HistoryPOCO.class);
    }

    @Override
    public List<HistoryPOCO> findWithFilters(List<QueryFilter> queryFilters, String... args) {
        StringBuilder fromQuery = new StringBuilder("controller_uuid = ?");
        // hasWhere records whether a time filter has already added two placeholders, which moves
        // the index where the reason arguments begin.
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
                    // Every argument from i onward becomes one placeholder. With args {uuid, from,
                    // to, A, B} after a ByDate, i runs 3 to 4 and yields "?,?". ByReason must
                    // follow any time filter in the list, or i starts at 1 and the time bounds are
                    // counted as reasons.
                    for (; i < args.length; i++) {
                        in.append("?").append(i == args.length - 1 ? "" : ",");
                    }
                    fromQuery.append(" and reason_name in (").append(in).append(")");
                    // The reason clause is appended directly, so part stays null and the shared
                    // append below is skipped.
                    part = null;
                    break;
                default:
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
        return SugarRecord.find(HistoryPOCO.class, fromQuery.toString(), args);
    }

    public void deleteAll() {
        SugarRecord.deleteAll(HistoryPOCO.class);
    }

    public List<HistoryPOCO> findByReasonsBetween(List<FlushReason> reasons, long from, long to) {
        // The argument order mirrors the query: the controller uuid, from, to, then one reason
        // name per entry.
        List<String> where = new ArrayList<>();
        where.add(SiteManager.getInstance().getActiveController().getUuid());
        where.add(String.valueOf(from));
        where.add(String.valueOf(to));
        StringBuilder statesWhere = new StringBuilder();
        for (int i = 0; i < reasons.size(); i++) {
            FlushReason state = reasons.get(i);
            where.add(state.name());
            // One comma-separated placeholder per reason: reasons [A, B, C] give "?,?,?", and the
            // last one gets no trailing comma.
            statesWhere.append("?").append(i == reasons.size() - 1 ? "" : ",");
        }
        String stateCommands = String.valueOf(statesWhere);
        String args[] = where.toArray(new String[where.size()]);
        String query = "controller_uuid = ? and time between ? and ? and reason_name in (" + stateCommands + ")";
        return SugarRecord.find(HistoryPOCO.class, query, args);
    }

    @Override
    public Long save(HistoryPOCO historyPOCO) {
        return historyPOCO.save();
    }
}
