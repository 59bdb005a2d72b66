/*
 * Fetches the controller's version information with one request and keeps the matching reply.
 * prepare creates the versions request and registers this operation as the manager's response
 * callback, and start then enqueues it. A getControllerVersions reply is stored and completes the
 * operation, while a failed getControllerVersions request fails it. getResponse returns the stored
 * message, or null before it arrives.
 */
package com.garraro.adi.logic.operations;

import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.Operation;

import app.base.DataManager;

import app.commands.ControllerCommand;
import app.request.ControllerRequest;
import app.request.ControllerVersionsRequest;

import device.message.Message2;

/**
 * The <code>GetControllerVersionOperation</code> class the operation class that handles the get Controller Versions command.
 */
public class GetControllerVersionOperation extends BaseOperation{
    private ControllerRequest mRequest;
    private Message2 response;

    public GetControllerVersionOperation(CommunicationManager communicationManager) {
        super(communicationManager);
    }

    public GetControllerVersionOperation(CommunicationManager communicationManager, FinishCallback<Operation> mIOperationFinishCallback) {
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
        // The request is created here, so start depends on prepare having run first.
        mRequest = new ControllerVersionsRequest();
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
     * Start the communication manager operation of getting the Controller versions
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
        // Replies of other types are skipped without being stored, which keeps the operation
        // waiting for the versions reply.
        if (response.type() == ControllerCommand.getControllerVersions)
            this.response = response;

        if (isCompleted())
            completed();
    }

    @Override
    public void dataManagerRawDataReceived(DataManager dataManager, byte[] rawData) {

    }

    @Override
    public void dataManagerRequestFailed(DataManager dataManager, ControllerRequest request) {
        // Only failures of the versions command mark the operation failed.
        if (request.getCommand() == ControllerCommand.getControllerVersions)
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
