/*
 * Common base for operation results; each subclass reports its kind through getResultType.
 */
package com.garraro.adi.logic.operations.results;

public abstract class BaseDataResult
{
	public abstract DataResultType getResultType();
}
