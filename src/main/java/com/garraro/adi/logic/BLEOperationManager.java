/*
 * Specialises the framework's operation manager for Bluetooth work, passing the progress callback
 * straight to the parent and adding nothing else.
 */
package com.garraro.adi.logic;

import com.garraro.adip_logic.framework.Operation;
import com.garraro.adip_logic.framework.OperationManager;

import operation.OperationProgressCallback;

public class BLEOperationManager extends OperationManager {
    public BLEOperationManager(OperationProgressCallback<Operation, String> callback) {
        super(callback);
    }
}
