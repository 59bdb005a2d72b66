package events;

/**
 * Written for the build (no first-commit file): base of what AppService.events (LiveData) carries:
 * ControllerState2 (a failed cloud operation) and StatusMessage (a changed push token).
 */
public abstract class OperationResult {
}
