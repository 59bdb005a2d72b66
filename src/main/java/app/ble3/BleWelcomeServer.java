/*
 * Scans for BLE devices that advertise either the main or the DFU service UUID. Each discovered or
 * rediscovered device is given a connection config and passed to the connection handler as a
 * DeviceListItem. A state listener reports the end of the scan when scanning stops on its own. The
 * scanStopped flag is cleared by startScanning() and set by stopScanning(); while it is set, both
 * device reports and the end-of-scan report are suppressed.
 */
package app.ble3;

import android.content.Context;

import com.garraro.adip_logic.framework.ConnectionParams;

import app.log.Logger;

import java.util.Arrays;
import java.util.UUID;

import app.bluetooth.DeviceConfig;
import pb.GattClient;
import app.bluetooth.Scanner;
import app.bluetooth.ScannerState;
import app.bluetooth.StateEvent;
import app.bluetooth.StateListener;

import app.timing.Interval;

import app.device.GattCharacteristic;

import app.events.ConnectionHandler;

public class BleWelcomeServer extends ConnectionParams implements Scanner.DiscoveryListener {
	public UUID[] serviceUuids = {GattCharacteristic.serviceUUID.getUuid(), GattCharacteristic.serviceDfuUUID.getUuid()};
	private Scanner scanner;
	private boolean scanStopped = false;

	public BleWelcomeServer(Context context, ConnectionHandler connectionHandler) {
		this.connectionHandler = connectionHandler;

		scanner = Scanner.get(context);
	}

	public void reportFound() {
		connectionHandler.onScanEnded(this);
	}

	@Override
	public void startScanning() {
		scanStopped = false;
		DeviceConfig.ScanFilter scanFilter = new DeviceConfig.ScanFilter(Arrays.asList(serviceUuids));
		Logger.logDebug("__SB_BleWelcomeServer__ >> Start scanning");
		scanner.startScan(Interval.SCAN_DURATION, scanFilter, this);

		// The listener is attached after the scan starts. It reacts only to events that involve
		// the scanning state.
		scanner.setStateListener(scanCallback);
	}

	private StateListener scanCallback = new StateListener() {

		@Override
		public void onEvent(StateEvent e) {
			// Fires when an event involving the scanning state arrives and the scanner is no
			// longer scanning. It reports only if stopScanning() was not called, so an explicit
			// stop does not count as the scan ending.
			if (e.involves(ScannerState.SCANNING) && !scanner.isScanning()) {
				if (!scanStopped) {
					reportFound();
				}
			}
		}
	};

	@Override
	public void onEvent(Scanner.DiscoveryListener.DiscoveryEvent ev) {
		Logger.logDebug("__onEvent__ >> " + ev.getType().name() + " >> " + ev.getDevice().getMacAddress());
		if (ev.isType(Scanner.DiscoveryListener.DiscoveryType.DISCOVERED) || ev.isType(Scanner.DiscoveryListener.DiscoveryType.REDISCOVERED)) {
			connectDevice(ev.getDevice());
		} else if (ev.isType(Scanner.DiscoveryListener.DiscoveryType.UNDISCOVERED)) {
		}
	}

	@Override
	public void stopScanning() {
		Logger.logDebug("__SB_BleWelcomeServer__ >> Stop scanning");
		if (scanner.isScanning()) {
			scanner.stopScan();
		}

		// Set after the stop, so any discovery still delivered afterwards is dropped by
		// connectDevice().
		scanStopped = true;
	}

	@Override
	public boolean isReady() {
		return scanner.isScanning();
	}

	/**
	 * Ignores devices once scanning has been stopped. A device whose name ends in "dfu" (any case)
	 * stops the scan but is still configured and reported, because the scanStopped check already
	 * passed.
	 */
	public void connectDevice(GattClient d) {
		if (scanStopped) {
			return;
		}

		if (d.getName().toLowerCase().endsWith("dfu")) {
			stopScanning(); // device is in DFU mode
		}
		DeviceConfig scanParams = DeviceConfig.newInstance();
		scanParams.connectInterval = Interval.CONNECT_INTERVAL;
		scanParams.autoReconnect = false;
		scanParams.keepAlive = true;
		d.setConfig(scanParams);

		DeviceListItem item = new DeviceListItem(d);
		connectionHandler.onDeviceFound(this, item);

	}
}
