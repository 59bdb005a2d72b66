/*
 * Contract of a parameter manager. get and setValues take varargs of parameter types or update
 * values and report through a ParametersSetCallback. notifyUpdateForTypes announces which types
 * changed.
 */
package parameter;

import java.util.List;

import parameters.transaction.ParametersSetCallback;

/**
 * The parameter-manager contract that
 * adip_logic.parameters.framework.ParameterManager implements and transaction listeners receive.
 */
public interface ParameterCallback<TParameterType, TParameter, TUpdateValue, TConstraint> {

    void get(ParametersSetCallback completion, TParameterType... parameterTypes);

    void notifyUpdateForTypes(List<TParameterType> types);

    void setValues(ParametersSetCallback completion, TUpdateValue... parameters);
}
