/*
 * Direction of a data transfer, either write or read.
 */
package app.bluetooth;

public enum TransferType {
    write,
    read
}
