/*
 * Kinds of result an operation result reports, used to tell the result subclasses apart.
 */
package com.garraro.adi.logic.operations.results;

public enum DataResultType
{
	dashboardResult,
	setParametersResult
}
