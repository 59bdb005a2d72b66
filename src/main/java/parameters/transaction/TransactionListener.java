/*
 * Declares two hooks named for before and after committing a parameter transaction. Each hook
 * receives the source manager, the transaction and a ParametersSetCallback.
 */
package parameters.transaction;

import com.garraro.adip_logic.parameters.framework.ParameterTransaction;

import parameter.ParameterCallback;

public interface TransactionListener<
        TManager extends ParameterCallback,
        TParametersTransaction extends ParameterTransaction> {

    void onBeforeCommit(TManager source, TParametersTransaction transaction,
                        ParametersSetCallback callback);

    void onAfterCommit(TManager source, TParametersTransaction transaction,
                       ParametersSetCallback callback);

}
