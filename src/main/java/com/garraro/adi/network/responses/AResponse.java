/*
 * Gives every network response a success flag and an optional NetError, and leaves parse to
 * subclasses, which turn a JSON string into their own type.
 */
package com.garraro.adi.network.responses;

import org.apache.commons.lang3.NotImplementedException;

public class AResponse<T> {
    /**
     * Defaults to false, and none of these constructors set it.
     */
    public boolean success;

    public NetError error;
	//** C-TOR **\\
	public AResponse(){}
	public AResponse(int errorCode, String title){
        error = new NetError(errorCode, title);
	}
    public AResponse(NetError error){
        this.error = error;
    }
    //** METHODS **\\
    public static AResponse<?> create(NetError error){
        return new AResponse<>(error);
    }
    // subclasses provide the parsing
    public T parse(String jsonString){throw new NotImplementedException("Base class cannot parse");}
}
