/*
 * Builds the system-information part of a CSV export as an ordered list of header, value and unit
 * cells. The constructor reads the active site and controller from SiteManager once, plus the
 * account name, and turns each field into a CsvCell whose header text is fetched through MyApp.
 * toRows then flattens those cells into three-string arrays in the same order. Nothing is re-read
 * after construction, so a new instance is needed to export newer controller values.
 */
package app.export2;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.parameters.enums.WaterSource;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.logic.units.FlowRate;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.UnitConversionFlowRateResult;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.models.AccountModel;

import app.ble2.AdiController;

import java.util.ArrayList;
import java.util.List;

public class SystemInfoCsv {
    /**
     * Written only by the constructor and read only by toRows, so its insertion order is exactly
     * the exported row order.
     */
    private List<CsvCell> rows= new ArrayList<>();

    /**
     * Dereferences the active site, the active controller and its dashboard without null checks,
     * so a site and controller must be active before construction; with both set it adds 28 cells,
     * or 27 when AdiController.isAdiM() is true.
     */
    public SystemInfoCsv(){
        SiteModel siteModel = SiteManager.getInstance().getActiveSite();
        ControllerModel controllerModel = SiteManager.getInstance().getActiveController();

        // The client name comes from a fresh AccountModel.load() on each construction, not from
        // the site or controller.
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_clientName_en),
                AccountModel.load().getFullName()
        ));
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_siteName_en),
                siteModel.name
        ));
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_filterModel_en),
                controllerModel.getFilterModel().getTitle()
        ));
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_filterSN_en),
                controllerModel.filterSerialNumber
        ));
        rows.add(
                new CsvCell(
                        MyApp.getInstance().getString(R.string.csv_header_systemid_controllerSN_en),
                        controllerModel.serialNumber
                ));

        // A missing water source exports an empty value; the guard is needed because getEng() is
        // called before CsvCell's own null handling could apply.
        WaterSource waterSource = siteModel.waterSource;
        rows.add(
                new CsvCell(
                        MyApp.getInstance().getString(R.string.csv_header_systemid_waterSource_en),
                        waterSource == null ? "" : waterSource.getEng()
                ));

        Double flowRate = siteModel.flowRate;
        // A null stored rate is replaced by 0.0, so an unset flow rate exports as the converted
        // value of zero rather than as an empty cell.
        UnitConversionFlowRateResult flowRateResult =
                UnitsConverter.convertFromSource(
                        FlowRate.M3H,
                        flowRate ==  null ? 0.0 : flowRate.doubleValue());
        // Value and unit both come from the conversion result, so the unit column names whatever
        // units the converter returned, not the M3H the value was stored in.
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_flowRate_en),
                flowRateResult.value,
                flowRateResult.units.eng()
        ));

        Double workingPressure = siteModel.workingPressure;
        // Same pattern as the flow rate: the stored value is taken as BAR, a null becomes 0.0, and
        // the exported unit is read from the result.
        UnitConversionPressureResult workingPressureRes =
                UnitsConverter.convertFromSource(
                        PressureUnit.BAR,
                        workingPressure != null ? workingPressure.doubleValue() : 0.0
                );
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_workingPressure_en),
                workingPressureRes.value,
                workingPressureRes.units.eng()
        ));

        // -1 stands for a filtration degree outside the listed values
        int filtrationDegree = siteModel.filtrationDegree;
        // Example: a degree of 130 exports as "130", while -1 exports the string looked up for
        // model_item_ws_other_en; both cases carry the fixed unit "micron".
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_filtrationDegree_en),
                filtrationDegree == -1
                        ? MyApp.getInstance().getString(R.string.model_item_ws_other_en)
                        : String.valueOf(filtrationDegree),
                "micron"
        ));
        // Skipping the DP counter row when AdiController.isAdiM() is true moves every later row up
        // one position, so anything reading the export by position rather than by header sees
        // different rows.
        if (!AdiController.isAdiM()) {
            rows.add(new CsvCell(
                    MyApp.getInstance().getString(R.string.csv_header_systemid_dpCounter_en),
                    String.valueOf(controllerModel.dashboard.counterDp)
            ));
        }
        // Counter rows use the two-argument constructor, which passes a null unit, so their unit
        // column is always an empty string.
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_intervalCounter_en),
                String.valueOf(controllerModel.dashboard.counterInterval)
        ));
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_presetCounter_en),
                String.valueOf(controllerModel.dashboard.counterPreset)
        ));
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_manualCounter_en),
                String.valueOf(controllerModel.dashboard.counterManual)
        ));
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_antiFreezeCounter_en),
                String.valueOf(controllerModel.dashboard.counterAntiFreeze)
        ));
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_totalWaterCounter_en),
                String.valueOf(controllerModel.dashboard.counterTotalWater)
        ));
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_totalFlushCounter_en),
                String.valueOf(controllerModel.dashboard.counterTotalCycles)
        ));
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_main_wm_flow_rate_en),
                String.valueOf(controllerModel.dashboard.lastIrrigationFlowRate)
        ));
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_main_wm_volume_after_flush_en),
                String.valueOf(controllerModel.dashboard.lastFlushIrrigationWaterCounter)
        ));
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_main_wm_total_water_en),
                String.valueOf(controllerModel.dashboard.totalIrrigationWaterCounter)
        ));
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_secondary_wm_total_water_en),
                String.valueOf(controllerModel.dashboard.totalFlushWaterCounter)
        ));
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_deviceId_en),
                String.valueOf(controllerModel.controllerId)
        ));
        // 308, 309 and 310 select the firmware, hardware and Bluetooth versions
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_fwVersion_en),
                String.valueOf(controllerModel.displayVersion(308))
        ));
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_hwVersion_en),
                String.valueOf(controllerModel.displayVersion(309))
        ));
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_btVersion_en),
                String.valueOf(controllerModel.displayVersion(310))
        ));
        // The app version is a literal here, not read at run time, so the exported value changes
        // only when this line is edited.
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_appVersion_en),
                "2.13"
        ));
        // The three-argument constructor makes this the only dashboard row with unit text, "mV".
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_batteryVoltage_en),
                String.valueOf(controllerModel.dashboard.getBatteryVoltageValue()), "mV"
        ));

        // True maps to the looked-up enable text and false to the disable text; input 3 below uses
        // the same mapping.
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_digital_input_type_1_en),
                controllerModel.dashboard.digitalInput1
                        ? MyApp.getInstance().getString(R.string.state_enable_en)
                        : MyApp.getInstance().getString(R.string.state_disable_en)
        ));
        rows.add(new CsvCell(
                MyApp.getInstance().getString(R.string.csv_header_systemid_digital_input_type_3_en),
                controllerModel.dashboard.digitalInput3
                        ? MyApp.getInstance().getString(R.string.state_enable_en)
                        : MyApp.getInstance().getString(R.string.state_disable_en)
        ));
    }

    /**
     * Builds a new list on each call with one freshly created three-entry array per cell, so
     * callers may change the returned arrays without touching the stored cells; value and unit
     * entries are never null.
     */
    public List<String[]> toRows(){
        List<String[]> strings = new ArrayList<>();
        for(CsvCell cell : rows){
            strings.add(cell.toArray());
        }
        return strings;
    }
}
