package app.setting;

/**
 * SET-side marker: the
 * request encoders write a value only for requests that carry it.
 */
public interface SettingRequest {
}
