/*
 * Reads the controller's clock with one request, either supplied by the caller or built by
 * default, and keeps the matching reply. prepare keeps a request given to the three-argument
 * constructor, or otherwise builds a ControllerTimeRequest, and registers this operation for
 * replies. start then enqueues that request. A stored getControllerTime reply makes the operation
 * call handleResult itself and then completed, and a failed getControllerTime request fails it.
 */
package com.garraro.adi.logic.operations;

import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.Operation;

import app.base.DataManager;

import app.request.ControllerRequest;
import app.request.ControllerTimeRequest;

import device.message.Message2;
import device.message.TimeMessage;

public class GetControllerTimeOperation extends BaseOperation {

    private Message2 response;
    private ControllerRequest request;

    public GetControllerTimeOperation(CommunicationManager communicationManager) {
        super(communicationManager);
    }

    public GetControllerTimeOperation(CommunicationManager communicationManager, FinishCallback<Operation> mFinishCallback) {
        super(communicationManager, mFinishCallback);
    }

    public GetControllerTimeOperation(CommunicationManager communicationManager, ControllerRequest request, FinishCallback<Operation> mFinishCallback) {
        super(communicationManager, mFinishCallback);
        // A request passed here takes the place of the default one, because prepare only creates a
        // request when this field is still null.
        this.request = request;
    }

    @Override
    protected boolean isCompleted() {
        // Stays false until a getControllerTime reply has been stored.
        return response != null;
    }

    /**
     * Builds the time request unless one was supplied, and registers this operation for replies.
     * start() must follow this step.
     */
    @Override
    protected void prepare() {
        super.prepare();
        if (request == null) {
            request = new ControllerTimeRequest();
        }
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
        // The request sent is whichever one prepare settled on, supplied or default.
        dataManager.enqueue(request);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void dataManagerResponseReceived(DataManager dataManager, Message2 response) {
        switch (response.type()) {
            case getControllerTime:
                this.response = response;
                break;
        }

        // handleResult runs first, so whatever it does is finished before completed() signals the
        // end.
        if (isCompleted()) {
            handleResult();
            completed();
        }
    }

    @Override
    public void dataManagerRawDataReceived(DataManager dataManager, byte[] rawData) {

    }

    @Override
    public void dataManagerRequestFailed(DataManager dataManager, ControllerRequest request) {
        // Only failures of the getControllerTime command fail the operation. A supplied request
        // with any other command therefore never fails it here.
        switch (request.getCommand()) {
            case getControllerTime:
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
            case getControllerTime:
                TimeMessage timeMessage = (TimeMessage)this.response;
                break;
        }
    }

}
