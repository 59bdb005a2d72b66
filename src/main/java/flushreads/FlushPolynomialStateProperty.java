/*
 * Holds no state, so every instance asks for the same property. A reply is matched by the
 * identical ConfigProperty that FlushPolynomialStateRead returns from getSettingId.
 */
package flushreads;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

/**
 * Read-only property: requests ConfigProperty.getFlushTimePolynomialState
 * with GET access.
 */
public class FlushPolynomialStateProperty extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getFlushTimePolynomialState;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
