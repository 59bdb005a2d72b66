/*
 * Receives progress values for a running operation, then its completion.
 */
package operation;

public interface OperationProgressCallback<TOperation, TProgress> {

  void onProgress(TOperation command, TProgress progress);

  void operationFinished(TOperation command);
}
