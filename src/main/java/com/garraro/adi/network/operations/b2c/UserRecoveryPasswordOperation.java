/*
 * Resets a password in three server steps and then polls until the reset settles. prepare builds a
 * verification request from the session id and code, and start sends it.
 * handleVerificationResponse then sends a ResetPasswordRequest with the new password.
 * handleResetPasswordResponse starts one background thread that repeatedly sends
 * ResetPasswordStatusRequest. handleRecoveryStatusResponse maps each status reply to a Completion
 * status, and polling stops on anything but Attempts. The last status reply then goes to
 * onHandleResponse, which calls completed or failed. mRequest and mResponse are overwritten at
 * each step and shared between network callbacks and the polling thread.
 */
package com.garraro.adi.network.operations.b2c;

import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.operations.ANetOperation;
import com.garraro.adi.network.requests.b2c.ResetPasswordRequest;
import com.garraro.adi.network.requests.b2c.ResetPasswordStatusRequest;
import com.garraro.adi.network.requests.b2c.UserVerificationRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.BaseResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.b2c.ResetPasswordResponse;
import com.garraro.adi.network.responses.b2c.ResetPasswordStatusResponse;
import com.garraro.adi.network.responses.b2c.UserVerificationResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import app.logging.MainThreadLogger;
import events.PasswordRecoveryEvent;

public class UserRecoveryPasswordOperation extends ANetOperation<ResetPasswordResponse> {
    private final String sessionId;
    private final String verifyCode;
    private final String newPassword;

    public UserRecoveryPasswordOperation(String sessionId, String verifyCode, String newPassword) {
        this.sessionId = sessionId;
        this.verifyCode = verifyCode;
        this.newPassword = newPassword;
    }

    private void checkRecoveryStatus(Completion.Callback callback) {
        NetworkClient network = NetworkClient.instance();
        // Sends whatever mRequest currently holds; the polling loop sets it to a status request
        // before the first call.
        network.call(mRequest, response -> handleRecoveryStatusResponse(callback, response));
    }

    /**
     * Reports Attempts while the reset is pending, otherwise Completed or HasError. A non-status
     * response fails the operation and reports HasError.
     */
    private void handleRecoveryStatusResponse(Completion.Callback callback, AResponse<?> response) {
        if (!(response instanceof ResetPasswordStatusResponse)) {
            failed(response.error);
            callback.onStatus(Completion.CompletionStatus.HasError);
            return;
        }

        // Each status reply is stored, so once polling ends mResponse is the last reply checked.
        mResponse = (ResetPasswordStatusResponse) response;
        if (mResponse.isComplete()) {
            // For example, isComplete true with hasErrors false gives Completed and stops polling,
            // while hasErrors true gives HasError.
            Completion.CompletionStatus status = mResponse.hasErrors() ? Completion.CompletionStatus.HasError : Completion.CompletionStatus.Completed;
            callback.onStatus(status);
        }
        else {
            callback.onStatus(Completion.CompletionStatus.Attempts);
        }
    }

    /**
     * Static entry points used by UserRecoveryPasswordCallbackListener, UserRecoveryPasswordStepOneListener
     * and UserRecoveryPasswordStepTwoListener.
     */
    public static void onRecoveryStatusResponse(UserRecoveryPasswordOperation operation, Completion.Callback callback, AResponse response) {
        operation.handleRecoveryStatusResponse(callback, response);
    }

    public static void onVerificationResponse(UserRecoveryPasswordOperation operation, AResponse response) {
        operation.handleVerificationResponse(response);
    }

    public static void onResetPasswordResponse(UserRecoveryPasswordOperation operation, AResponse response) {
        operation.handleResetPasswordResponse(response);
    }

    private void handleVerificationResponse(AResponse<?> response) {
        if (!(response instanceof UserVerificationResponse)) {
            failed(response.error);
            return;
        }

        // The verification reply is only type-checked; the reset request pairs the session id with
        // the new password.
        mRequest = new ResetPasswordRequest(sessionId, newPassword);
        NetworkClient network = NetworkClient.instance();
        network.call(mRequest, this::handleResetPasswordResponse);
    }

    private void handleResetPasswordResponse(AResponse<?> response) {
        if (!(response instanceof ResetPasswordResponse)) {
            failed(response.error);
            return;
        }

        // The loop blocks while waiting for replies, so it runs on its own thread; shutdown below
        // lets that thread finish its task without cancelling it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Object obj = new Object();
            // Each round first waits 500 ms, so status is requested at most about twice a second,
            // and no round counter limits the loop.
            int waitTimeout = 500;
            AtomicReference<Completion.CompletionStatus> statusAtomicReference = new AtomicReference<>(Completion.CompletionStatus.Attempts);
            mRequest = new ResetPasswordStatusRequest(sessionId);
            // Poll the reset status until it is no longer pending
            do {
                synchronized (obj) {
                    try {
                        obj.wait(waitTimeout);
                    } catch (InterruptedException e) {
                    }
                }
                // Cleared before each call, so the wait below can tell a fresh reply from the
                // previous round's status.
                statusAtomicReference.set(null);
                // The callback may run on another thread; it stores the status first and then
                // wakes the waiting loop.
                checkRecoveryStatus(status -> {
                    statusAtomicReference.set(status);
                    synchronized (obj) {
                        obj.notify();
                    }
                });
                synchronized (obj) {
                    // Re-checking for null covers both a reply that arrives before wait is entered
                    // and a wakeup with no reply yet.
                    while (statusAtomicReference.get() == null) {
                        try {
                            obj.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }
            } while (statusAtomicReference.get() == Completion.CompletionStatus.Attempts);

            // Only a stored status reply is passed on; when the last reply had another type,
            // failed was already called in handleRecoveryStatusResponse.
            if (mResponse instanceof ResetPasswordStatusResponse) {
                onHandleResponse(mResponse);
            }
        });
        executor.shutdown();
    }

    @Override
    public void clean() {
        mRequest = null;
        mResponse = null;
    }

    @Override
    public NetError getError() {
        return mResponse != null ? mResponse.error : null;
    }

    @Override
    public ResetPasswordResponse getResponse() {
        return mResponse;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    protected void onHandleFailure(int code, String description) {
        super.onHandleFailure(code, description);
        mResponse = BaseResponse.createWithError(new AResponse(code, description), ResetPasswordResponse.class);
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        // Called with the final status reply once polling stops; a finished reset that reports
        // errors still fails the operation here.
        if (!(response instanceof ResetPasswordStatusResponse)) {
            failed(response.error);
            return;
        }

        mResponse = (ResetPasswordStatusResponse) response;
        // Checked again here because polling also stops on HasError, and that case must end in
        // failed, not completed.
        if (mResponse.hasErrors()) {
            failed(mResponse.error);
            return;
        }

        completed();
    }

    @Override
    public int operationType() {
        return 21;
    }

    @Override
    public void prepare() {
        mRequest = new UserVerificationRequest(sessionId, verifyCode, true);
        super.prepare();
    }

    @Override
    public void start() {
        super.start();
        try {
            NetworkClient network = NetworkClient.instance();
            // The first reply goes to the verification handler, which chains the remaining steps.
            network.call(mRequest, this::handleVerificationResponse);
        }
        catch (Exception e){
            e.printStackTrace();
            failed(999, e.getMessage());
        }
    }

    @Override
    public void toBusEvent() {
        MainThreadLogger logger = MainThreadLogger.getInstance();
        // Reports whether the last stored response is complete, so mResponse must be non-null.
        logger.logError(new PasswordRecoveryEvent(mResponse.isComplete()));
    }
}
