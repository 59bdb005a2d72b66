/*
 * Declares the callback and three-state status that password-reset polling reports through.
 */
package com.garraro.adi.network.operations.b2c;

public class Completion {
    interface Callback {
        void onStatus(
                CompletionStatus completionStatus
        );
    }

    enum CompletionStatus {
        Attempts,
        Completed,
        HasError
    }
}
