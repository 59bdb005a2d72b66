/*
 * Converts sites, with their nested controllers, between SitePOCO rows and SiteModel objects,
 * delegating each controller to ControllerMapper and, through it, its parameters to
 * ParameterMapper. Loading a site tolerates a failure in its controllers by marking the model
 * corrupted instead of failing the whole load.
 */
package app.mapper;

import com.garraro.adi.db.pocos.ControllerPOCO;
import com.garraro.adi.db.pocos.SitePOCO;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.parameters.enums.WaterSource;
import com.garraro.adi.logic.sites.models.SiteModel;

import java.util.ArrayList;
import java.util.List;

public class SiteMapper {
    private static SiteMapper instance;
    public static SiteMapper getInstance() {
        if (instance == null)
            instance = new SiteMapper();

        return instance;
    }
    /**
     * A null row maps to null, so toModelList passes null entries through as nulls.
     */
    public SiteModel toModel(SitePOCO sitePoco) {
        if (sitePoco == null)
            return null;
        SiteModel model = new SiteModel(sitePoco.uuid, sitePoco.name);
        model.id = sitePoco.getId();
        model.cloudId = sitePoco.cloudId;
        model.lastConnection = sitePoco.last_connection;
        model.lat = sitePoco.lat;
        model.lon = sitePoco.lon;
        model.imagePath = sitePoco.image_path;
        model.waterSource = WaterSource.get(sitePoco.water_source);
        model.flowRate = sitePoco.flow_rate;
        model.filtrationDegree = sitePoco.filtration_degree;
        model.workingPressure = sitePoco.working_pressure;
        model.needToReset = sitePoco.need_reset;

        // Any exception while mapping a controller stops the loop, prints the stack trace and sets
        // corrupted. Controllers mapped before the failure stay on the model: with three
        // controllers where the second lacks a filterType parameter, the model keeps one
        // controller and corrupted is true.
        try {
            for (ControllerPOCO controllerPOCO : sitePoco.controllers) {
                ControllerModel controllerModel = ControllerMapper.getInstance().toModel(controllerPOCO);
                model.controllers.add(controllerModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            model.corrupted = true;
        }

        return model;
    }
    public List<SiteModel> toModelList(List<? extends SitePOCO> pocos) {
        List<SiteModel> result = new ArrayList<>();

        for (SitePOCO poco: pocos
        ) {
            result.add(toModel(poco));
        }

        return result;
    }
    /**
     * The corrupted flag is not written to the row, and all controllers are converted in full,
     * including their parameters.
     */
    public SitePOCO toPoco(SiteModel model) {
        SitePOCO sitePoco = new SitePOCO(model.getUuid(), model.name);

        if (model.id != null)
            sitePoco.setId(model.id);
        sitePoco.cloudId = model.cloudId;
        sitePoco.last_connection = model.lastConnection;
        sitePoco.lat = model.lat;
        sitePoco.lon = model.lon;
        sitePoco.image_path = model.imagePath;
        // waterSource must be set on the model, since its numeric value is what is stored and
        // WaterSource.get turns it back on load.
        sitePoco.water_source = model.waterSource.getValue();
        sitePoco.flow_rate = model.flowRate;
        sitePoco.working_pressure = model.workingPressure;
        sitePoco.filtration_degree = model.filtrationDegree;
        sitePoco.need_reset = model.needToReset;
        sitePoco.controllers = ControllerMapper.getInstance().toPocoList(model.controllers);
        return sitePoco;
    }
    public List<SitePOCO> toPocoList(List<? extends SiteModel> models) {
        List<SitePOCO> result = new ArrayList<>();

        for (SiteModel model: models
        ) {
            result.add(toPoco(model));
        }

        return result;
    }
}
