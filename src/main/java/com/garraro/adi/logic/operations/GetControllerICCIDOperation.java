/*
 * Fetches the controller's ICCID with one request and keeps the matching reply for callers.
 * prepare creates the request and registers this operation as the manager's response callback, and
 * start then enqueues it. A reply of type getControllerICCID is stored and completes the
 * operation, while a failed request for that command fails it. getResponse returns the stored
 * message, or null before a reply arrives.
 */
package com.garraro.adi.logic.operations;

import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.Operation;

import app.base.DataManager;

import app.commands.ControllerCommand;
import app.request.ControllerIccidRequest;
import app.request.ControllerRequest;

import device.message.Message2;

/**
 * The <code>GetControllerICCIDOperation</code> class the operation class that handles the get Controller ICCID command.
 */
public class GetControllerICCIDOperation extends BaseOperation{
    private ControllerRequest mRequest;
    private Message2 response;

    public GetControllerICCIDOperation(CommunicationManager communicationManager) {
        super(communicationManager);
    }

    public GetControllerICCIDOperation(CommunicationManager communicationManager, FinishCallback<Operation> mIOperationFinishCallback) {
        super(communicationManager,mIOperationFinishCallback);
    }

    @Override
    protected boolean isCompleted() {
        // Completion is decided only by whether a reply has been stored.
        return response != null;
    }

    @Override
    protected void prepare() {
        super.prepare();
        mRequest = new ControllerIccidRequest();
        dataManager.setResponseCallback(this);
    }

    /**
     * This is left empty, so the base cleanup that detaches the callback and clears the manager
     * does not run for this operation.
     */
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

    /**
     * Start the communication manager operation of getting the Controller ICCID
     */
    @Override
    public void start() {
        super.start();
        dataManager.enqueue(mRequest);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void dataManagerResponseReceived(DataManager dataManager, Message2 response) {
        // Any other reply type leaves the response unset, so the operation keeps waiting.
        switch (response.type()) {
            case getControllerICCID:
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
        // Failures reported for other commands are ignored.
        if (request.getCommand() == ControllerCommand.getControllerICCID)
            failed();
    }

    @Override
    protected void handleResult() {

    }

    /**
     * Get operation response.
     *
     * @return the response message
     */
    public Message2 getResponse() {
        return response;
    }

}
