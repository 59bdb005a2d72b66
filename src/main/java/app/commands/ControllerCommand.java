/*
 * Names the controller commands; the constants carry no data or behaviour.
 */
package app.commands;

public enum ControllerCommand {
    getControllerId, setControllerId, getControllerTime, setControllerTime, getControllerStatus, getControllerWMStatus, getControllerCounters,
    getControllerVersions, getCommand, setCommand, getControllerICCID, config
}
