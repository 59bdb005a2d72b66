/*
 * Persists sites together with their controllers and those controllers' parameters, linked by uuid
 * columns: controllers by site_uuid, parameters by controller_uuid. Reads load the whole tree with
 * one query per site and one per controller. A delete removes each controller's parameters,
 * parameter audits, history and alerts before the controller row, and the site row last. The list
 * helpers return only the result for the last element they processed.
 */
package repository;

import com.garraro.adi.db.pocos.AlertsPOCO;
import com.garraro.adi.db.pocos.ControllerPOCO;
import com.garraro.adi.db.pocos.HistoryPOCO;
import com.garraro.adi.db.pocos.ParameterAuditPOCO;
import com.garraro.adi.db.pocos.ParameterPOCO;
import com.garraro.adi.db.pocos.SitePOCO;
import com.orm.SugarRecord;

import java.util.List;

public class SiteRepository extends BaseRepository<SitePOCO> {

    @Override
    public List<SitePOCO> findAll() {
        // For N sites with M controllers each, this costs 1 + N + N·M queries.
        List<SitePOCO> sites = SugarRecord.listAll(SitePOCO.class);
        for (SitePOCO site : sites) {
            site.controllers = SugarRecord.find(ControllerPOCO.class, "site_uuid = ?", site.uuid);
            for (ControllerPOCO controller : site.controllers) {
                controller.parameters = SugarRecord.find(ParameterPOCO.class, "controller_uuid = ?", controller.uuid);
            }
        }
        return sites;
    }

    public boolean deleteCascade(SitePOCO poco) {
        SitePOCO site = findExisting(poco);
        if (site == null) return false;
        // The controllers come from the argument's list, which must be populated and non-null. The
        // child rows go before the controller, so no row is left referring to a deleted
        // controller's uuid.
        for (ControllerPOCO controller : poco.controllers) {
            SugarRecord.deleteAll(ParameterPOCO.class, "controller_uuid = ?", controller.uuid);
            SugarRecord.deleteAll(ParameterAuditPOCO.class, "controller_uuid = ?", controller.uuid);
            SugarRecord.deleteAll(HistoryPOCO.class, "controller_uuid = ?", controller.uuid);
            SugarRecord.deleteAll(AlertsPOCO.class, "controller_uuid = ?", controller.uuid);
            controller.delete();
        }
        site.delete();
        return true;
    }

    public boolean deleteAllSites(List<SitePOCO> sites) {
        boolean lastAction = false;
        for (SitePOCO site : sites) {
            // Only the last site decides the result; earlier ones that are not found go
            // unreported, and an empty list gives false.
            lastAction = deleteCascade(site);
        }
        return lastAction;
    }

    public SitePOCO findByUuid(String uuid) {
        List<SitePOCO> sites = SugarRecord.find(SitePOCO.class, "uuid = ?", uuid);
        // If more than one row shares the uuid, only the first is loaded.
        if (sites.isEmpty()) return null;
        SitePOCO site = sites.get(0);
        site.controllers = SugarRecord.find(ControllerPOCO.class, "site_uuid = ?", site.uuid);
        for (ControllerPOCO controller : site.controllers) {
            controller.parameters = SugarRecord.find(ParameterPOCO.class, "controller_uuid = ?", controller.uuid);
        }
        return site;
    }

    /**
     * Find a local site record that matches the given site (by ID)
     *
     * @param poco site record to find by
     * @return null if not found or new site
     */
    public SitePOCO findExisting(SitePOCO poco) {
        return SugarRecord.findById(poco.getClass(), poco.getId());
    }


    @Override
    public Long save(SitePOCO sitePOCO) {
        // The site is saved first. Then each controller gets the site's uuid before its own save,
        // and each parameter gets its controller's uuid, so the links hold even for newly built
        // objects.
        Long id = sitePOCO.save();
        for (ControllerPOCO controller : sitePOCO.controllers) {
            controller.siteUUID = sitePOCO.uuid;
            controller.save();
            for (ParameterPOCO parameter : controller.parameters) {
                parameter.controllerUUID = controller.uuid;
                parameter.save();
            }
        }
        return id;
    }

    public boolean saveAll(List<SitePOCO> sites) {
        boolean lastAction = false;
        for (SitePOCO site : sites) {
            Long id = save(site);
            // Only the last site's id decides the result; an empty list returns false.
            lastAction = id > 0;
        }
        return lastAction;
    }

    public boolean saveCascade(SitePOCO site) {
        SitePOCO existing = findExisting(site);
        // Only sites already stored by id are updated; a site not found returns false and nothing
        // is written.
        if (existing == null) {
            return false;
        }
        for (ControllerPOCO controller : site.controllers) {
            for (ParameterPOCO parameter : controller.parameters) {
                parameter.controllerUUID = controller.uuid;
                parameter.save();
            }
            controller.siteUUID = site.uuid;
            controller.save();
        }
        site.save();
        return true;
    }

    public boolean saveAllCascade(List<SitePOCO> sites) {
        boolean lastAction = false;
        for (SitePOCO site : sites) {
            lastAction = saveCascade(site);
        }
        return lastAction;
    }
}
