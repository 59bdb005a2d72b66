/*
 * Declares no methods; it only binds a ParameterDefinition type parameter.
 */
package parameters.transaction;

import com.garraro.adip_logic.parameters.framework.ParameterDefinition;

public interface Transaction<TParameter extends ParameterDefinition> {

}
