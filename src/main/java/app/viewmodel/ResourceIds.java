/*
 * Holds a single view id from the app resources as a constant.
 */
package app.viewmodel;

import com.garraro.adi.R;

public final class ResourceIds {
    public static final int resourceId = R.id.pro_header_config_notice;
}
