/*
 * Common base for single-request device operations that talk to a CommunicationManager and receive
 * replies through the DeviceResponseCallback methods. Subclasses build a request, register
 * themselves as the response callback, enqueue the request, and turn a matching reply or failure
 * into the completed or failed state. This class holds the manager and an optional result, and
 * detaches the callback on clean and on stop.
 */
package com.garraro.adi.logic.operations;

import app.base.DataManager;

import com.garraro.adi.logic.operations.results.BaseDataResult;
import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.Operation;

import app.events.DeviceResponseCallback;
import app.request.ControllerRequest;

import device.message.Message2;

public abstract class BaseOperation extends Operation implements DeviceResponseCallback<DataManager, Message2, byte[], ControllerRequest> {

    protected final CommunicationManager dataManager;
    protected BaseDataResult result;

    public BaseOperation(CommunicationManager dataManager) {
        this.dataManager = dataManager;
    }

    public BaseOperation(CommunicationManager dataManager, FinishCallback<Operation> callback) {
        this.dataManager = dataManager;
        mIOperationFinishCallback = callback;
    }

    @Override
    protected void clean() {
        // The callback is removed before clear, so nothing reaches this operation while the
        // manager is being emptied.
        dataManager.setResponseCallback(null);
        dataManager.clear();
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
        // Detaching after super.stop keeps replies that arrive later from reaching a stopped
        // operation.
        dataManager.setResponseCallback(null);
    }

    @Override
    public abstract void dataManagerResponseReceived(DataManager dataManager, Message2 response);

    public abstract void dataManagerRawDataReceived(DataManager dataManager, byte[] rawData);

    @Override
    public abstract void dataManagerRequestFailed(DataManager dataManager, ControllerRequest request);

    public BaseDataResult getResult() {
        return result;
    }
}
