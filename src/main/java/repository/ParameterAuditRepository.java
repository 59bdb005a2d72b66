/*
 * Queries parameter-audit rows of a controller using a single filter. findWithFilters passes only
 * the first filter in the list to findByFilter. An empty list returns a new empty list without
 * reaching the database.
 */
package repository;

import com.garraro.adi.db.pocos.ParameterAuditPOCO;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

public class ParameterAuditRepository extends BaseRepository<ParameterAuditPOCO> {
    @Override
    public List<ParameterAuditPOCO> findAll() {
        return null;
    }

    @Override
    public List<ParameterAuditPOCO> findWithFilters(List<QueryFilter> queryFilters, String... args) {
        if (queryFilters.isEmpty()) {
            return new ArrayList<>();
        }
        return findByFilter(queryFilters.get(0), args);
    }

    public List<ParameterAuditPOCO> findByFilter(QueryFilter queryFilter, String... args) {
        // args[0] binds controller_uuid and the filter's placeholders follow. byDeltaDate needs
        // {uuid, after, upTo}, which are compared against the updated column, while ByDate
        // compares the time column.
        StringBuilder wherePart = new StringBuilder("controller_uuid = ?");
        String partQuery;
        switch (queryFilter) {
            // Although it is listed first, default still catches only filters without their own
            // case, ByController and ByReason, which then need just the uuid argument.
            default:
                // no extra condition, filter by controller only
                partQuery = "";
                break;
            case byDeltaDate:
                partQuery = " and updated > ? and updated <= ?";
                break;
            case ByDate:
                partQuery = " and time between ? and ?";
                break;
            case ByRecordId:
                partQuery = " and id = ?";
                break;
            case ByLimitOffset:
                partQuery = " limit ? offset ?";
                break;
        }
        wherePart.append(partQuery);
        return SugarRecord.find(ParameterAuditPOCO.class, wherePart.toString(), args);
    }

    @Override
    public Long save(ParameterAuditPOCO parameterPOCO) {
        return null;
    }
}
