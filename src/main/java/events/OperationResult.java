package events;

/**
 * Base of what AppService.events (LiveData) carries:
 * ControllerState2 (a failed cloud operation) and StatusMessage (a changed push token).
 */
public abstract class OperationResult {
}
