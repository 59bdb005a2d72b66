package app.setting;

/**
 * SET-side marker (also imported as app.config.values.SetRequest): the
 * request encoders write a value only for requests that carry it.
 */
public interface SettingRequest {
}
