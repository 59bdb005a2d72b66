/*
 * Requests the controller counters from the device and keeps the matching reply. prepare builds
 * the request and registers this operation as the response callback, and start then enqueues it.
 * The callback methods either store the reply and finish the operation, or mark it failed when the
 * counters request fails. Callers read the stored message through getResponse.
 */
package com.garraro.adi.logic.operations;

import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.Operation;

import app.base.DataManager;

import app.request.ControllerCountersRequest;
import app.request.ControllerRequest;

import device.message.CountersMessage;
import device.message.Message2;

public class GetControllerCountersOperation extends BaseOperation {

    private ControllerRequest request;
    private Message2 response;

    public GetControllerCountersOperation(CommunicationManager communicationManager) {
        super(communicationManager);
    }

    public GetControllerCountersOperation(CommunicationManager communicationManager, FinishCallback<Operation> mIOperationFinishCallback) {
        super(communicationManager, mIOperationFinishCallback);
    }

    @Override
    protected boolean isCompleted() {
        // Completion means a reply has been stored, so this stays false until a
        // getControllerCounters message arrives.
        return response != null;
    }

    @Override
    protected void prepare() {
        super.prepare();
        // The request is built here rather than in the constructor, so start must run after
        // prepare or it passes a null request to enqueue.
        request = new ControllerCountersRequest();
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
        // Replies of any other type are not stored and do not finish the operation.
        switch (response.type()) {
            case getControllerCounters:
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
        // Only a failure of the counters command fails the operation; failures of other commands
        // are ignored.
        switch (request.getCommand()) {
            case getControllerCounters:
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
            case getControllerCounters:
                CountersMessage counterMessage = (CountersMessage)this.response;
                break;
        }
    }

}
