/*
 * Saves parameter records and, on request, writes an audit row with the old and new value of each
 * change. saveWithAudit reads the stored copy by id before saving, so the audit can capture the
 * prior value. saveAllWithAudit applies it to a list in order. Parameters whose deserialized type
 * reports hideForPrime are saved without an audit unless AppConstants.IS_DEBUG is true.
 */
package repository;

import app.config2.ParameterValueParser;
import app.config2.AppConstants;
import app.log.DateUtils;
import com.garraro.adi.db.pocos.ParameterAuditPOCO;
import com.garraro.adi.db.pocos.ParameterPOCO;
import com.garraro.adi.logic.parameters.ParameterType;
import com.orm.SugarRecord;

import java.util.List;
import java.util.UUID;

public class ParameterRepository extends BaseRepository<ParameterPOCO> {

    public ParameterRepository() {
    }

    private boolean isHidden(String pt) {
        // When IS_DEBUG is true nothing counts as hidden, so every parameter is audited.
        if (AppConstants.IS_DEBUG) return false;
        ParameterValueParser<ParameterType> parser = new ParameterValueParser<>();
        ParameterType obj = parser.deserialize(pt).getValue();
        return obj.hideForPrime();
    }

    @Override
    public List<ParameterPOCO> findAll() {
        return SugarRecord.listAll(ParameterPOCO.class);
    }

    public List<ParameterPOCO> findByController(String controllerUuid) {
        return SugarRecord.find(ParameterPOCO.class, "controller_uuid = ?", controllerUuid);
    }

    public ParameterPOCO findById(ParameterPOCO poco) {
        return SugarRecord.findById(poco.getClass(), poco.getId());
    }

    @Override
    public Long save(ParameterPOCO parameterPOCO) {
        return parameterPOCO.save();
    }

    public boolean saveWithAudit(ParameterPOCO parameterPOCO, boolean shouldAudit) {
        // The lookup has to come before the save below, because afterwards the stored value would
        // already be the new one.
        ParameterPOCO existing = findById(parameterPOCO);
        if (shouldAudit && !isHidden(parameterPOCO.parameterType)) {
            ParameterAuditPOCO auditPOCO = new ParameterAuditPOCO(UUID.randomUUID().toString());
            auditPOCO.added = DateUtils.getNormalizedTimeMillis();
            if (existing != null) {
                // The audit row takes the controller uuid of the stored copy, and that uuid also
                // replaces the incoming record's controllerUUID before it is saved.
                parameterPOCO.controllerUUID = existing.controllerUUID;
            }
            auditPOCO.parameterUUID = parameterPOCO.uuid;
            auditPOCO.controllerUUID = parameterPOCO.controllerUUID;
            auditPOCO.updated = DateUtils.getNormalizedTimeMillis();
            auditPOCO.newValue = parameterPOCO.value;
            // For a record with no stored copy, the old value and the new value are the same.
            auditPOCO.oldValue = existing != null ? existing.value : auditPOCO.newValue;
            auditPOCO.paramName = parameterPOCO.parameterType;
            auditPOCO.save();
        }
        parameterPOCO.save();
        return true;
    }

    public boolean saveAllWithAudit(List<ParameterPOCO> pocos, boolean audit) {
        boolean lastAction = false;
        for (ParameterPOCO p : pocos) {
            lastAction = saveWithAudit(p, audit);
            // saveWithAudit returns true whenever it returns, so the loop goes through every
            // record, and the result is false only for an empty list.
            if (!lastAction) break;
        }
        return lastAction;
    }

}
