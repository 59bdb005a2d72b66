/*
 * Maps each validation outcome to a string resource id, and format fills that resource's
 * placeholders with the given parameters through the supplied context.
 */
package app.config2;

import android.content.Context;

import com.garraro.adi.R;

public enum DpType {
    VALID(-1),
    REQUIRED_FIELD(R.string.validation_field_required),
    INVALID_EMAIL(R.string.validation_invalid_email),
    FULL_CODE(R.string.validation_code),
    WRONG_VERIFICATION_CODE(R.string.verification_error);

    final int messageId;

    DpType(int messageId) {
        this.messageId = messageId;
    }

    public String format(Context context, String... params) {
        return context.getString(messageId, (Object[]) params);
    }
}
