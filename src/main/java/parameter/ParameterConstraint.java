package parameter;

import com.garraro.adip_logic.parameters.framework.ParameterType2;

/**
 * Names the parameter a value or lookup is for.
 */
public interface ParameterConstraint {

    ParameterType2 getParameterType();
}
