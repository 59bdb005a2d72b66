/*
 * Declares the start and stop pair that network operations implement.
 */
package com.garraro.adi.network.operations;

public interface INetOperationProtocol {
    public void start();

    public void stop();
}
