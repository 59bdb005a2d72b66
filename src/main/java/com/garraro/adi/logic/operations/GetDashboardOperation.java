/*
 * Gathers dashboard data from the controller by sending a batch of requests and folding the
 * replies into one DashboardDTO. prepare queues status, counters and versions requests and
 * registers this operation as the response callback, and start enqueues them all at once. Each
 * matching reply is appended to responses, and when the reply count equals the request count,
 * handleResult builds the DTO into result before completed is called. A failure of any of the four
 * listed request types fails the whole operation.
 */
package com.garraro.adi.logic.operations;

import com.garraro.adi.logic.controllers.dtos.DashboardDTO;
import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.Operation;

import java.util.ArrayList;
import java.util.List;

import app.request.ControllerStatusRequest;
import app.request.ControllerCountersRequest;
import app.request.ControllerVersionsRequest;
import app.request.ControllerRequest;

import app.base.DataManager;

import device.message.CountersMessage;
import device.message.Message2;
import device.message.StatusMessage;
import device.message.VersionsMessage;
import device.message.WmStatusMessage;

//getStatus
//getCounters
//getVersions
public class GetDashboardOperation extends BaseOperation
{

	/**
	 * Filled in prepare; its size is the number of replies isCompleted waits for.
	 */
	private List<ControllerRequest> requests = new ArrayList<>();
    /**
     * Replies in arrival order; handleResult dispatches on each message's type, so the order they
     * arrive in does not matter.
     */
    private List<Message2> responses = new ArrayList<>();

    public GetDashboardOperation(CommunicationManager dataManager)
    {
        super(dataManager);
    }

    public GetDashboardOperation(CommunicationManager dataManager, Operation.FinishCallback<Operation> finishCallback)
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
        // Any one of these four types failing ends the whole dashboard fetch; other types are
        // ignored.
        switch (controllerRequest.getType())
        {
            case getControllerStatus:
            case getControllerWMStatus:
            case getControllerCounters:
            case getControllerVersions:
                failed();
                break;
        }
    }

    @Override
    public void dataManagerResponseReceived(DataManager dataManager, Message2 response)
    {
        switch (response.type())
        {
            case getControllerStatus:
            case getControllerWMStatus:
            case getControllerCounters:
            case getControllerVersions:
                // Replies of unlisted types are not added, so they never count toward completion.
                responses.add(response);
                break;
        }

        // With three requests queued, the third matching reply makes the sizes 3 == 3, and only
        // then is the result built.
        if (isCompleted())
        {
            // handleResult runs first so result is already set by the time completed runs.
            handleResult();
            completed();
        }
    }

    @Override
    protected void failed()
    {
        super.failed();
    }

    public List<Message2> getResponses()
    {
        return responses;
    }

    @Override
    protected void handleResult()
    {
        DashboardDTO dashboardDTO = new DashboardDTO();

        for (Message2 message : responses)
        {
            // Each case casts the message to the class matching its type and hands it to the
            // matching DTO setter.
            switch (message.type())
            {
	            case getControllerStatus:
		            dashboardDTO.setStatus((StatusMessage) message);
		            break;

	            case getControllerWMStatus:
		            dashboardDTO.setWMStatus((WmStatusMessage) message);
		            break;

	            case getControllerCounters:
		            dashboardDTO.setCounters((CountersMessage) message);
		            break;

	            case getControllerVersions:
		            dashboardDTO.setVersions((VersionsMessage) message);
		            break;
            }
        }

        result = dashboardDTO;
    }

    @Override
    protected boolean isCompleted()
    {
        // Counts replies rather than distinct types, so any reply of the four listed types adds
        // one toward the total.
        return responses.size() == requests.size();
    }

    @Override
    protected void prepare()
    {
        super.prepare();

        // These three adds set the expected reply count to three.
        requests.add(new ControllerStatusRequest());
        requests.add(new ControllerCountersRequest());
        requests.add(new ControllerVersionsRequest());

        dataManager.setResponseCallback(this);
    }

    @Override
    public void start()
    {
        super.start();

        dataManager.enqueueAll(requests);
    }

    @Override
    public void stop()
    {
        super.stop();
    }
}
