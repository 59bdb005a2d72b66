/*
 * Holds one status message for callers and reports itself as a dashboardResult, the same kind used
 * for dashboard data.
 */
package com.garraro.adi.logic.operations.results;

import device.message.StatusMessage;

public class GetStatusResult extends BaseDataResult
{
	private StatusMessage status;

	@Override
	public DataResultType getResultType()
	{
		return DataResultType.dashboardResult;
	}

	public StatusMessage getStatus()
	{
		return status;
	}

	public void setStatus(StatusMessage status)
	{
		this.status = status;
	}
}
