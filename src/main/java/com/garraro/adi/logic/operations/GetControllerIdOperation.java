/*
 * Asks the controller for its identifier with one request and keeps the matching reply. prepare
 * creates the request and registers this operation as the response callback, and start enqueues
 * it, so the two must run in that order. A getControllerId reply is stored and completes the
 * operation, and a failed getControllerId request fails it. getResponse exposes the stored message
 * and is null until a reply arrives.
 */
package com.garraro.adi.logic.operations;

import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.Operation;

import app.base.DataManager;

import app.request.ControllerIdRequest;
import app.request.ControllerRequest;

import device.message.IdMessage;
import device.message.Message2;

public class GetControllerIdOperation extends BaseOperation {

    private ControllerRequest request;
    private Message2 response;

    public GetControllerIdOperation(CommunicationManager communicationManager) {
        super(communicationManager);
    }

    public GetControllerIdOperation(CommunicationManager communicationManager, FinishCallback<Operation> mFinishCallback) {
        super(communicationManager, mFinishCallback);
    }

    @Override
    protected boolean isCompleted() {
        // Stays false until a getControllerId reply has been stored.
        return response != null;
    }

    @Override
    protected void prepare() {
        super.prepare();
        // The request is created during prepare, so start depends on prepare having run first.
        request = new ControllerIdRequest();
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
        // Replies of other types are left unstored, so they cannot complete this operation.
        switch (response.type()) {
            case getControllerId:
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
        // Only a failed getControllerId request marks the operation failed.
        switch (request.getCommand()) {
            case getControllerId:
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
            case getControllerId:
                IdMessage idMessage = (IdMessage)this.response;
                break;
        }
    }

}
