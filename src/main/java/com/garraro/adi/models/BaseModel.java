/*
 * Base for serializable models: save only logs a message, and toJson serializes the object with
 * the parser from MyApp.createDateFormat().
 */
package com.garraro.adi.models;

import com.garraro.adi.MyApp;

import app.log.Logger;

import java.io.Serializable;

public class BaseModel implements Serializable {
	public void save() {
		Logger.logErrorMessage("==== Saving Model To DB ====");
	}

	protected String toJson() {
		return MyApp.createDateFormat().toJson(this);
	}
}
