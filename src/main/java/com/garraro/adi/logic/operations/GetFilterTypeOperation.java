/*
 * Reads the controller's filter-type configuration setting. prepare creates a
 * ControllerFilterTypeProperty request and registers this operation as the response callback, and
 * start enqueues it. Replies and failures are matched by config property id rather than by message
 * type: only a ConfigSetting whose setting id is getControllerFilterType is stored, and only a
 * failed BaseProperty with that property fails the operation. Storing the setting marks the
 * operation complete, after which getResponse returns it.
 */
package com.garraro.adi.logic.operations;

import app.base.DataManager;

import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.Operation;

import app.commands.ConfigProperty;

import controllerproperties.ControllerFilterTypeProperty;

import app.settings.ControllerFilterTypeSetting;

import app.settings.ConfigSetting;

import device.message.Message2;

import app.request.ControllerRequest;

import app.properties.BaseProperty;

public class GetFilterTypeOperation extends BaseOperation
{
    private BaseProperty request;
    private ConfigSetting response;

    public GetFilterTypeOperation(CommunicationManager dataManager)
    {
        super(dataManager);
    }

    public GetFilterTypeOperation(CommunicationManager dataManager, Operation.FinishCallback<Operation> finishCallback)
    {
        super(dataManager, finishCallback);
    }

    @Override
    protected void clean()
    {

    }

    @Override
    protected void completed()
    {
        super.completed();
    }

    @Override
    public void dataManagerRawDataReceived(DataManager dataManager, byte[] pendingRequest)
    {
    }

    @Override
    public void dataManagerRequestFailed(DataManager dataManager, ControllerRequest controllerRequest)
    {
        // A failure of a request that is not a BaseProperty cannot carry the filter-type property,
        // so it is ignored.
        if (!(controllerRequest instanceof BaseProperty))
            return;

        BaseProperty property = (BaseProperty) controllerRequest;

        // equals is called on the constant, so a null property id simply fails to match instead of
        // throwing.
        if (ConfigProperty.getControllerFilterType.equals(property.getConfigProperty()))
            failed();
    }

    @Override
    public void dataManagerResponseReceived(DataManager dataManager, Message2 response)
    {
        if (!(response instanceof ConfigSetting))
            return;

        ConfigSetting setting = (ConfigSetting) response;

        // Other settings are skipped, but the completion check below still runs for every
        // ConfigSetting reply.
        if (ConfigProperty.getControllerFilterType.equals(setting.getSettingId()))
            this.response = setting;

        if (isCompleted())
            completed();
    }

    @Override
    protected void failed()
    {
        super.failed();
    }

    public Message2 getResponse()
    {
        return response;
    }

    @Override
    protected void handleResult()
    {
        if (ConfigProperty.getControllerFilterType.equals(response.getSettingId()))
        {
            ControllerFilterTypeSetting filterType = (ControllerFilterTypeSetting) response;
        }
    }

    @Override
    protected boolean isCompleted()
    {
        return response != null;
    }

    @Override
    protected void prepare()
    {
        super.prepare();

        request = new ControllerFilterTypeProperty();

        dataManager.setResponseCallback(this);
    }

    @Override
    public void start()
    {
        super.start();

        dataManager.enqueue(request);
    }

    @Override
    public void stop()
    {
        super.stop();
    }
}
