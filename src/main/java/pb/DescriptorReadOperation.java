/*
 * Reads one GATT descriptor as a scheduled operation. The base operation is built around the
 * descriptor's parent characteristic, and only the descriptor UUID and target are kept here.
 * startDescriptorRead looks the descriptor up again and asks the gatt layer to read it. A failure
 * to start is reported at once; a successful start waits for onDescriptorRead, which hands the
 * data to completeRead. handleStatus turns a timeout or soft cancel into a result for the
 * listener.
 */
package pb;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.UUID;

final class DescriptorReadOperation extends GattOperation
{
    private final GattClient.ResultListener.OperationTarget target;
    private final UUID descriptorUuid;

    public DescriptorReadOperation(final GattClient gattClient, final BluetoothGattDescriptor descriptor,
                                   final GattClient.ResultListener.OperationTarget target, final boolean shouldNotify, final GattClient.ResultListener resultListener, final OperationListener listener,
                                   final OperationScheduler scheduler)
    {
        // The descriptor object itself is not stored: only its UUID is kept, and the descriptor is
        // found again when the read starts.
        super(gattClient, descriptor.getCharacteristic(), resultListener, shouldNotify, listener, scheduler);
        this.target = target;
        this.descriptorUuid = descriptor.getUuid();
    }

    @Override
    protected void startDescriptorRead()
    {
        GattClient.ResultListener.OperationStatus status;
        // The descriptor is looked up by service, characteristic and descriptor UUID; null means
        // the client found no match.
        final BluetoothGattDescriptor descriptor = getClient().findDescriptor(
            getServiceUuid(), getCharacteristicUuid(), this.descriptorUuid);
        if (descriptor == null)
        {
            status = GattClient.ResultListener.OperationStatus.NO_MATCHING_TARGET;
        }
        else if (getClient().getGattLayer().readDescriptor(descriptor))
        {
            // The read was sent, so nothing is failed here; the outcome arrives later through
            // onDescriptorRead.
            return;
        }
        else
        {
            status = GattClient.ResultListener.OperationStatus.FAILED_TO_SEND_OUT;
        }

        // Both failure branches reach here with stage -1 and report the descriptor as the target.
        this.fail(status, -1,
            GattClient.ResultListener.TargetType.DESCRIPTOR, this.getCharacteristicUuid(), this.getDescriptorUuid());
    }

    @Override
    protected GattClient.ResultListener.TargetType getTargetType()
    {
        return GattClient.ResultListener.TargetType.DESCRIPTOR;
    }

    @Override
    protected UUID getDescriptorUuid()
    {
        return this.descriptorUuid;
    }

    @Override
    protected GattClient.ResultListener.OperationResult createResult(final GattClient.ResultListener.OperationStatus status,
                                           final int stage, final GattClient.ResultListener.TargetType targetType, final UUID serviceUuid,
                                           final UUID characteristicUuid, final UUID descriptorUuid)
    {

        // Every result built here carries the stored target and timing, leaves both null slots
        // empty and passes true as the last argument.
        return new GattClient.ResultListener.OperationResult(
            this.getClient(), serviceUuid, characteristicUuid, descriptorUuid,
            null, this.target, targetType,
            null, status, stage, this.getElapsedTime(), this.getTransitTime(),
            true);
    }

    @Override
    public void handleStatus(final OperationCallback callback,
                             final CancelReason reason)
    {
        // The base class handles the cancel first. Only the two reasons below add a delivered
        // result; any other reason adds nothing here.
        super.handleStatus(callback, reason);

        if (reason == CancelReason.TIMED_OUT)
        {
            this.getLogger().warn(this.getLogger().uuidName(this.getDescriptorUuid()) + " read timed out!");
            final GattClient.ResultListener.OperationResult result = this.createResult(GattClient.ResultListener.OperationStatus.TIMED_OUT,
                -1, GattClient.ResultListener.TargetType.DESCRIPTOR, this.getServiceUuid(), this.getCharacteristicUuid(),
                this.getDescriptorUuid());
            this.getClient().deliverResult(resultListener, result);
            // A timeout is delivered to the listener and also counted with the tracker as
            // READ_TIMED_OUT.
            getTracker().recordFailure(ReadResultCode.READ_TIMED_OUT);
        }
        else if (reason == CancelReason.SOFTLY_CANCELLED)
        {
            // A soft cancel takes its status from getCancelStatus and, unlike a timeout, records
            // no failure.
            final GattClient.ResultListener.OperationResult result = this.createResult(this.getCancelStatus(),
                -1, GattClient.ResultListener.TargetType.DESCRIPTOR, this.getServiceUuid(), this.getCharacteristicUuid(),
                this.getDescriptorUuid());
            this.getClient().deliverResult(resultListener, result);
        }
    }

    @Override
    public void onDescriptorRead(final BluetoothGatt gatt, final UUID descriptorUuid,
                                 final byte[] data, final int status)
    {
        // The device behind this gatt is tracked before the read is completed with the stored
        // target.
        this.getTracker().track(getClient().getGattLayer().resolveDevice(gatt));
        this.completeRead(gatt, descriptorUuid, data, status, target);
    }

    @Override
    protected OperationType getOperationType()
    {
        return OperationType.READ_DESCRIPTOR;
    }
}
