package parameter;

/**
 * A working copy of a parameter that a transaction
 * either commits into the stored parameter or rolls back.
 */
public interface ParameterUpdate {

    void commitUpdate();

    void rollback();
}
