/*
 * Writes a batch of settings or commands to the controller and finishes once every request is
 * answered or has failed while busy. Requests come either as a list or as a single request wrapped
 * in a one-item list; prepare registers the response callback and start enqueues them. Failures of
 * config, setControllerId, setControllerTime or setCommand requests are tolerated while the
 * BleController busy flag is set and fail the operation otherwise. No result object is built;
 * completion only logs any tolerated failures.
 */
package com.garraro.adi.logic.operations;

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

public class SetParametersOperation extends BaseOperation
{
	private List<ControllerRequest> requests;
	private List<Message2> responses = new ArrayList<>();

	private List<ControllerRequest> failedRequests = new ArrayList<>();

	public SetParametersOperation(CommunicationManager dataManager)
	{
		super(dataManager);
	}

	public SetParametersOperation(CommunicationManager dataManager, List<ControllerRequest> requests, Operation.FinishCallback<Operation> finishCallback)
	{
		super(dataManager, finishCallback);

		this.requests = requests;
		failedRequests.clear();
	}

	public SetParametersOperation(CommunicationManager dataManager, ControllerRequest request, Operation.FinishCallback<Operation> finishCallback)
	{
		super(dataManager, finishCallback);

		// A single request is wrapped in a list so the same counting works for one request or
		// many.
		requests = new ArrayList<>();
		requests.add(request);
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
		// Failures of any other request type are ignored and never count toward completion.
		switch (controllerRequest.getType())
		{
			case config:
			case setControllerId:
			case setControllerTime:
			case setCommand:
				if (BleController.busy)
				{
					// count the failed request as answered so the operation can still complete
					failedRequests.add(controllerRequest);
					// A null response records no reply but re-runs the completion check.
					dataManagerResponseReceived(dataManager, null);
				}
				else
					failed();
				break;
		}
	}

	@Override
	public void dataManagerResponseReceived(DataManager dataManager, Message2 response)
	{
		if (response != null)
			responses.add(response);

		if (isCompleted())
		{
			// Tolerated failures are only logged as a warning; they do not stop the operation from
			// completing.
			if (!failedRequests.isEmpty())
				Logger.logWarn("Failures: " + ArrayUtils.join(failedRequests));

			completed();
		}
	}

	@Override
	protected void failed()
	{
		super.failed();
	}

	@Override
	protected void handleResult()
	{
	}

	@Override
	protected boolean isCompleted()
	{
		// E.g. 2 requests, 1 reply and 1 busy-time failure: 1 + 1 == 2, so the batch completes.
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
		// an empty batch has nothing to wait for
		if (isCompleted())
			completed();
	}

	@Override
	public void stop()
	{
		super.stop();
	}
}
