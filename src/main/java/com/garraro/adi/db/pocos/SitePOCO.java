/*
 * Stores one site as a Sugar ORM row, and keeps its controllers in an unpersisted list that the
 * no-argument constructor fills.
 */
package com.garraro.adi.db.pocos;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.ArrayList;
import java.util.List;

public class SitePOCO extends SugarRecord {

    public double lat;
    public double lon;
    public String name;
    public String uuid;
    public String cloudId;
    public String image_path;
    public Double working_pressure;
    public Double flow_rate;
    public int filtration_degree;
    public int water_source;
    public boolean need_reset;
    public long last_connection;

    @Ignore
    public List<ControllerPOCO> controllers;

    public SitePOCO() {
        // A record without an id gets an empty list; otherwise controllers are queried where
        // site_uuid equals the current uuid.
        this.controllers = getId() == null ? new ArrayList<>() : find(ControllerPOCO.class, "site_uuid = ?", uuid);
    }

    public SitePOCO(String uuid, String name) {
        this();
        this.uuid = uuid;
        this.name = name;
    }

    public boolean hasControllers() {
        // True only when the list is non-empty and its first controller has a non-null, non-empty
        // bleIdentifier; later entries are not checked.
        return !controllers.isEmpty() && controllers.get(0).bleIdentifier != null && controllers.get(0).bleIdentifier.isEmpty() == false;
    }
}
