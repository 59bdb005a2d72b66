/*
 * Result of a parameter batch, carrying the request it was built for plus a config type and an
 * error status, which stay null until their setters are called.
 */
package com.garraro.adi.logic.operations.results;

import app.commands.ConfigProperty;

import device.message.Request;

import app.request.ControllerRequest;

public class SetParametersResult extends BaseDataResult
{
	private ConfigProperty configType;
	private Request errorStatus;
	/**
	 * Given at construction and never replaced; GetParametersOperation passes the first request of
	 * its batch.
	 */
	private ControllerRequest currentRequest;

	public SetParametersResult(ControllerRequest currentRequest)
	{
		this.currentRequest = currentRequest;
	}

	public ConfigProperty getConfigType()
	{
		return configType;
	}

	public Request getErrorStatus()
	{
		return errorStatus;
	}

	public ControllerRequest getRequest()
	{
		return currentRequest;
	}

	@Override
	public DataResultType getResultType()
	{
		return DataResultType.setParametersResult;
	}

	public void setConfigType(ConfigProperty configType)
	{
		this.configType = configType;
	}

	public void setErrorStatus(Request errorStatus)
	{
		this.errorStatus = errorStatus;
	}
}
