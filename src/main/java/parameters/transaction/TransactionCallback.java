/*
 * Reports a finished parameter transaction and whether it succeeded, through one method.
 */
package parameters.transaction;

import com.garraro.adip_logic.parameters.framework.ParameterTransaction;

public interface TransactionCallback<TTransaction extends ParameterTransaction> {
    void onTransactionCompleted(TTransaction transaction, boolean success);
}
