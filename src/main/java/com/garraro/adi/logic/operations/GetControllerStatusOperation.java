/*
 * Reads the controller's status with one request and keeps the matching reply. prepare creates the
 * status request and registers this operation for replies, and start then enqueues it. A
 * getControllerStatus reply is stored and triggers completed, while a failed getControllerStatus
 * request triggers failed. Callers get the stored message from getResponse, which is null until
 * the reply arrives.
 */
package com.garraro.adi.logic.operations;

import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.Operation;

import app.base.DataManager;

import app.request.ControllerRequest;
import app.request.ControllerStatusRequest;

import device.message.Message2;
import device.message.StatusMessage;

public class GetControllerStatusOperation  extends BaseOperation {

    private ControllerRequest request;
    private Message2 response;

    public GetControllerStatusOperation(CommunicationManager communicationManager) {
        super(communicationManager);
    }

    public GetControllerStatusOperation(CommunicationManager communicationManager, FinishCallback<Operation> mFinishCallback) {
        super(communicationManager, mFinishCallback);
    }

    @Override
    protected boolean isCompleted() {
        // Completion is simply having a stored status reply.
        return response != null;
    }

    @Override
    protected void prepare() {
        super.prepare();
        // The request is built here, not in the constructor, so prepare has to precede start.
        request = new ControllerStatusRequest();
        dataManager.setResponseCallback(this);
    }
    @Override
    protected void clean() {

    }

    @Override
    protected void completed() {
        super.completed();
    }

    @Override
    protected void failed() {
        super.failed();
    }

    @Override
    public void start() {
        super.start();
        dataManager.enqueue(request);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void dataManagerResponseReceived(DataManager dataManager, Message2 response) {
        // Any other reply type is ignored and leaves the operation waiting.
        switch (response.type()) {
            case getControllerStatus:
                this.response = response;
                break;
        }

        if (isCompleted())
            completed();
    }

    @Override
    public void dataManagerRawDataReceived(DataManager dataManager, byte[] rawData) {

    }

    @Override
    public void dataManagerRequestFailed(DataManager dataManager, ControllerRequest request) {
        // Failures of other commands are ignored, so only the status request can fail this
        // operation.
        switch (request.getCommand()) {
            case getControllerStatus:
                failed();
                break;
        }
    }

    public Message2 getResponse() {
        return response;
    }

    @Override
    protected void handleResult() {
        switch (this.response.type()) {
            case getControllerStatus:
                StatusMessage statusMessage = (StatusMessage)this.response;
                break;
        }
    }

}
