/*
 * Fetches the controller's WM status with a single request and keeps the reply. prepare builds the
 * request and registers this operation as the data manager's response callback, then start
 * enqueues it. Replies and failures come back through the dataManager callbacks, and only the
 * getControllerWMStatus type is acted on in either. The operation counts as complete once a reply
 * is stored, and getResponse hands that reply out.
 */
package com.garraro.adi.logic.operations;

import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.Operation;

import app.request.ControllerWMStatusRequest;
import app.request.ControllerRequest;

import app.base.DataManager;

import device.message.Message2;
import device.message.WmStatusMessage;

public class GetControllerWMStatusOperation extends BaseOperation
{
    /**
     * Created in prepare and enqueued in start, so prepare has to run before start.
     */
    private ControllerRequest request;
    private Message2 response;

    public GetControllerWMStatusOperation(CommunicationManager dataManager)
    {
        super(dataManager);
    }

    public GetControllerWMStatusOperation(CommunicationManager dataManager, Operation.FinishCallback<Operation> finishCallback)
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
        // Only a failed getControllerWMStatus request fails this operation; any other type falls
        // through the switch untouched.
        switch (controllerRequest.getType())
        {
            case getControllerWMStatus:
                failed();
                break;
        }
    }

    @Override
    public void dataManagerResponseReceived(DataManager dataManager, Message2 response)
    {
        switch (response.type())
        {
            case getControllerWMStatus:
                // Replies of any other type leave this field null, so isCompleted stays false and
                // the operation keeps waiting.
                this.response = response;
                break;
        }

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
        switch (response.type())
        {
            case getControllerWMStatus:
                WmStatusMessage wmStatusMessage = (WmStatusMessage) response;
                break;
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

        request = new ControllerWMStatusRequest();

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
