/*
 * Stores one controller as a Sugar ORM row: bleIdentifier must be unique across rows and
 * dfuBleIdentifier may not be null.
 */
package com.garraro.adi.db.pocos;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.NotNull;
import com.orm.dsl.Unique;

import java.util.ArrayList;
import java.util.List;

public class ControllerPOCO extends SugarRecord {

    @Unique
    public String bleIdentifier;
    @NotNull
    public String dfuBleIdentifier;
    public String siteUUID;

    public String uuid;
    public String serialNumber;
    public String filterModel;
    public String filterSerialNumber;
    public int controllerType;

    /**
     * Not persisted; every new instance starts with an empty list.
     */
    @Ignore
    public List<ParameterPOCO> parameters = new ArrayList<>();
}
