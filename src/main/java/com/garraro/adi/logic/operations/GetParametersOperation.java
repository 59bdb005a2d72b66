/*
 * Sends a caller-supplied batch of requests and waits until each has either a reply or a tolerated
 * failure. prepare registers this operation as the response callback and start enqueues the whole
 * list. While the BleController busy flag is set, a failed request is recorded and counted as
 * answered; otherwise any failure fails the operation. Once replies plus recorded failures match
 * the batch size, handleResult logs the failures and wraps the first request in a
 * SetParametersResult.
 */
package com.garraro.adi.logic.operations;

import com.garraro.adi.logic.operations.results.SetParametersResult;
import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.Operation;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import adip.model.BleController;

import app.base.DataManager;

import device.message.Message2;

import app.request.ControllerRequest;

import arrays.ArrayUtils;

public class GetParametersOperation extends BaseOperation
{
	private List<ControllerRequest> requests;
	private List<Message2> responses = new ArrayList<>();

	/**
	 * Requests that failed while busy; each counts toward completion in place of a reply.
	 */
	private List<ControllerRequest> failedRequests = new ArrayList<>();

	public GetParametersOperation(CommunicationManager dataManager)
	{
		super(dataManager);

		this.requests = new ArrayList<>();
	}

	public GetParametersOperation(CommunicationManager dataManager, List<ControllerRequest> requests, Operation.FinishCallback<Operation> finishCallback)
	{
		super(dataManager, finishCallback);

		this.requests = requests;
		failedRequests.clear();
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
		if (BleController.busy)
		{
			// count the failed request as answered so the operation can still complete
			failedRequests.add(controllerRequest);
			// Passing null adds no reply but still runs the completion check.
			dataManagerResponseReceived(dataManager, null);
		}
		else
		{
			// Outside the busy state a single failure ends the whole batch.
			failed();
			clean();
		}
	}

	@Override
	public void dataManagerResponseReceived(DataManager dataManager, Message2 response)
	{
		if (response != null)
		{
			responses.add(response);
		}

		if (isCompleted())
		{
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
		if (!failedRequests.isEmpty())
			Logger.logWarn(ArrayUtils.join(failedRequests));

		// The result carries only the first request of the batch, so the batch must hold at least
		// one request here.
		SetParametersResult setParametersResult = new SetParametersResult(requests.get(0));

		result = setParametersResult;
	}

	@Override
	protected boolean isCompleted()
	{
		// E.g. 5 requests with 4 replies and 1 busy-time failure gives 4 + 1 == 5, so the batch
		// completes.
		return responses.size() + failedRequests.size() == requests.size();
	}

	@Override
	protected void prepare()
	{
		super.prepare();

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
