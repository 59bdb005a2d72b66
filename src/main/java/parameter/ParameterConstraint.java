package parameter;

import com.garraro.adip_logic.parameters.framework.ParameterType2;

/**
 * Stand-in (missing from the first commit): names the parameter a value or lookup is for.
 */
public interface ParameterConstraint {

    ParameterType2 getParameterType();
}
