/*
 * Presets for error dialogs: each constant names only its message string id. Every constant shares
 * the same alarm icon, error title and confirm button.
 */
package com.garraro.adi.enums;

import com.garraro.adi.R;

public enum SingleErrorDialogDetails{
    ERROR_CONNECTING(R.string.error_popup_connection_fail),
    ERROR_FLUSH_COMMAND(R.string.error_popup_manual_flush_fail),
    ERROR_SET_PARAMETER(R.string.error_popup_set_parameter_fail),
    MIN_MORE_THAN_MAX(R.string.min_more_than_max),
    ERROR_CUSTOM_MESSAGE(R.string.place_holder_message),
    EMPTY_VALUE(R.string.empty_value);

    /**
     * The fields are final, so each constant's ids are fixed once the enum loads.
     */
    private final int drawable_res;
    private final int string_res_title;
    private final int string_res_info;
    private final int string_res_button;


    SingleErrorDialogDetails(int info)
    {
        // Delegates to the full constructor so the shared icon, title and button ids live in one
        // place. Changing them here changes every error dialog.
        this(R.drawable.ic_adi_main_alarms_checked,R.string.error_popup_title,info,R.string.error_popup_confirm_button);
    }

    /**dialog details constructor */
    SingleErrorDialogDetails(int drawable_res,int string_res_title, int string_res_info,int string_res_button)
    {
        this.drawable_res = drawable_res;
        this.string_res_title = string_res_title;
        this.string_res_info = string_res_info;
        this.string_res_button = string_res_button;
    }


    public int getDrawable_res() {
        return drawable_res;
    }

    public int getString_res_button() {
        return string_res_button;
    }

    public int getString_res_info() {
        return string_res_info;
    }

    public int getString_res_title() {
        return string_res_title;
    }
}
