/*
 * Verifies a sign-up with a session id and a code, then polls until the sign-up has finished.
 * prepare builds a UserVerificationRequest and start sends it with a
 * UserVerificationResponseListener. Its answer reaches handleStartResponse. On success, that
 * method starts a background thread that swaps mRequest for a UserSignUpCompletionRequest and
 * resends it through UserVerificationCallbackListener until a status other than Attempts is
 * reported. The last stored completion response then goes to onHandleResponse, which completes or
 * fails the operation. prepare must run before start, because start sends whatever mRequest holds.
 */
package com.garraro.adi.network.operations.b2c;

import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.operations.ANetOperation;
import com.garraro.adi.network.requests.b2c.UserSignUpCompletionRequest;
import com.garraro.adi.network.requests.b2c.UserVerificationRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.BaseResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.b2c.UserSignUpCompletionResponse;
import com.garraro.adi.network.responses.b2c.UserVerificationResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.logging.MainThreadLogger;
import events.SignUpCompletionEvent;

public class UserVerificationOperation extends ANetOperation<UserSignUpCompletionResponse> {

    private final String sessionId;
    private final String verificationCode;

    public UserVerificationOperation(String sessionId, String verificationCode) {
        this.sessionId = sessionId;
        this.verificationCode = verificationCode;
    }



    @Override public int operationType() {

        return 19;

    }

    @Override
    public void toBusEvent() {

        // Reads mResponse.status directly, so this relies on mResponse having been set first,
        // either by a response or by onHandleFailure.
        MainThreadLogger.getInstance().logError(new SignUpCompletionEvent(mResponse.status.isSuccess(), true));

    }

    @Override
    public void prepare() {

        // Built here rather than in the constructor; the polling thread later replaces it with a
        // completion request.
        mRequest = new UserVerificationRequest(sessionId, verificationCode);

        super.prepare();

    }

    @Override
    public void start() {

        super.start();

        try {

            NetworkClient.instance().call(this.mRequest, new UserVerificationResponseListener(this));

        } catch (Exception ex) {

            ex.printStackTrace();

            // Any exception thrown while sending becomes a failure with code 999 and the
            // exception's message.
            this.failed(999, ex.getMessage());

        }

    }

    @Override public void clean() {

        // After this, getError and getResponse both return null.
        mRequest = null;
        mResponse = null;

    }

    @Override
    public NetError getError() {
        // Null until a response or a failure response has been stored.
        return mResponse != null ? mResponse.error : null;
    }

    @Override
    public UserSignUpCompletionResponse getResponse() {
        return mResponse;
    }

    private void checkSignUpStatus(final Completion.Callback pCallback) {

        // Sends the current mRequest, which during polling is the UserSignUpCompletionRequest,
        // with a new listener bound to this poll's callback.
        NetworkClient.instance().call(mRequest, new UserVerificationCallbackListener(this, pCallback));

    }

    public static void onStartResponse(UserVerificationOperation pInstance, AResponse pResponse) {

        pInstance.handleStartResponse(pResponse);

    }

    private void handleStartResponse(AResponse pResponse) {

        // Any other response type fails the operation, and no polling starts.
        if (!(pResponse instanceof UserVerificationResponse)) {

            failed(pResponse.error);

        } else {

            // Poll the sign-up completion status on a background thread until it is no longer pending
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {

                // Local lock shared only by the poll loop and the status callback.
                Object monitor = new Object();

                // The callback overwrites this with each reported status; null stands for a failed
                // status request.
                AtomicReference<Completion.CompletionStatus> finalStatus = new AtomicReference<>(Completion.CompletionStatus.Attempts);

                // Set by the status callback once the current request has been answered.
                AtomicBoolean received = new AtomicBoolean();

                // checkSignUpStatus reads mRequest, so replacing it here makes every poll send the
                // completion request.
                mRequest = new UserSignUpCompletionRequest(sessionId);

                do {

                    synchronized (monitor) {

                        try {

                            // Nothing notifies this wait, so each poll is preceded by a pause of
                            // up to 500 ms; an interrupt only shortens it.
                            monitor.wait(500);

                        } catch (InterruptedException ignored) {}

                    }

                    // Reset before sending, so the wait below cannot be satisfied by the previous
                    // poll's answer.
                    received.set(false);

                    checkSignUpStatus(status -> {

                        finalStatus.set(status);

                        synchronized (monitor) {

                            // Set under the lock before notify, so the loop sees it even if the
                            // callback runs before the loop reaches wait.
                            received.set(true);
                            monitor.notify();

                        }

                    });

                    synchronized (monitor) {

                        try {

                            // Blocks until the status callback has reported.
                            while (!received.get()) {
                                // An interrupt leaves this loop early, and the outer condition
                                // then tests whatever status is stored.
                                monitor.wait();
                            }

                        } catch (InterruptedException ignored) {}

                    }

                } while (finalStatus.get() == Completion.CompletionStatus.Attempts);

                // A null status means the operation has already failed; otherwise mResponse now
                // holds the last completion response stored by handleSignUpStatusResponse.
                if (finalStatus.get() != null) {
                    onHandleResponse(mResponse);
                }

            });
            // shutdown lets the queued poll task run to its end and only refuses new tasks; each
            // start response creates its own executor.
            executor.shutdown();
        }
    }

    public static void onSignUpStatusResponse(UserVerificationOperation pInstance, Completion.Callback pCallback, AResponse pResponse) {

        pInstance.handleSignUpStatusResponse(pCallback, pResponse);

    }

    private void handleSignUpStatusResponse(Completion.Callback pCallback, AResponse pResponse) {

        if (!(pResponse instanceof UserSignUpCompletionResponse)) {

            // A response of another type fails the operation and reports null, which ends the poll
            // loop without calling onHandleResponse.
            failed(pResponse.error);

            pCallback.onStatus(null);

        } else {
            // Stored before reporting, so when the loop ends mResponse holds the response that
            // decided the final status.
            mResponse = (UserSignUpCompletionResponse)pResponse;

            // A complete response with errors gives HasError, a complete one without errors gives
            // Completed, and an incomplete one gives Attempts, which polls again.
            pCallback.onStatus(mResponse.isComplete() ? mResponse.hasErrors() ? Completion.CompletionStatus.HasError : Completion.CompletionStatus.Completed : Completion.CompletionStatus.Attempts);

        }
    }

    @Override
    protected void onHandleFailure(int statusCode, String omitMessage) {

        super.onHandleFailure(statusCode, omitMessage);

        // Wraps the status code and message in an error response of the completion type, so
        // getError and toBusEvent have a response to read.
        mResponse = BaseResponse.createWithError(new AResponse<UserSignUpCompletionResponse>(statusCode, omitMessage), UserSignUpCompletionResponse.class);


    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {

        super.onHandleResponse(response);

        // A HasError status still arrives here as a UserSignUpCompletionResponse and ends in
        // completed(), with its errors left in mResponse.
        if(!(response instanceof UserSignUpCompletionResponse)) {
            failed(response.error);

        } else {
            mResponse = (UserSignUpCompletionResponse)response;
            completed();
        }
    }

}
