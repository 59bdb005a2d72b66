package operation;

/**
 * @param <TOperation> The completed operation
 * @param <TProgress> The progress while running the operation for when the callback is expected to 
 *                    also show progress feedback
 */
public interface OperationCallback<TOperation, TProgress> {
  /**
   * Receives the completed operation.
   */
  void operationFinished(TOperation command);
}
