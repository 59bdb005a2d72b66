/*
 * Signs a user in and keeps the resulting credentials and tokens in UserLoginData. prepare builds
 * a UserSigInRequest with no arguments, and start sends it to onHandleResponse. That handler first
 * lets the base class see the reply. On a UserSignInResponse it then saves the email, password and
 * both tokens before calling completed. Any other reply calls failed with its error, and a throw
 * while sending is reported as code 999. toBusEvent publishes nothing.
 */
package com.garraro.adi.network.operations.b2c;

import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.objects.UserLoginData;
import com.garraro.adi.network.operations.ANetOperation;
import com.garraro.adi.network.requests.b2c.UserSigInRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.BaseResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.b2c.UserSignInResponse;

public class UserSignInOperation extends ANetOperation<UserSignInResponse> {
    private final String email;
    private final String password;
    private final boolean signup;

    public UserSignInOperation(String email, String password, boolean signup) {
        this.email = email;
        this.password = password;
        this.signup = signup;
    }

    @Override
    public void clean() {
        mRequest = null;
        mResponse = null;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public NetError getError() {
        return mResponse != null ? mResponse.error : null;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public UserSignInResponse getResponse() {
        return mResponse;
    }

    @Override
    protected void onHandleFailure(int code, String description) {
        super.onHandleFailure(code, description);
        // An error-only UserSignInResponse is stored, so getError returns this code and
        // description and the token fields are not read.
        mResponse = BaseResponse.createWithError(new AResponse(code, description), UserSignInResponse.class);
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        // Unlike the sibling operations, the base handler runs here before the type check.
        super.onHandleResponse(response);

        if (!(response instanceof UserSignInResponse)) {
            failed(response.error);
            return;
        }

        mResponse = (UserSignInResponse) response;

        // Credentials and tokens are stored before completed, so completion listeners can read
        // them from UserLoginData.
        UserLoginData.instance().setLoginData(email, password);
        UserLoginData.instance().setTokens(mResponse.access_token, mResponse.refresh_token);

        completed();
    }

    @Override
    public int operationType() {
        return 16;
    }

    @Override
    public void prepare() {
        // The request is built without the email or password held by this operation.
        mRequest = new UserSigInRequest();
        super.prepare();
    }

    @Override
    public void start() {
        super.start();
        try {
            NetworkClient network = NetworkClient.instance();
            network.call(mRequest, this::onHandleResponse);
        }
        catch (Exception e){
            e.printStackTrace();
            // Exceptions thrown while sending become failure code 999 with the exception message.
            failed(999, e.getMessage());
        }
    }

    @Override
    public void toBusEvent() {
    }
}
