/*
 * Chooses the device, manager and discovery objects from one static library type, which defaults
 * to the first enum constant. useSimulator switches the type, and each of the three create methods
 * on the singleton branches on it, so objects made after a switch all come from the same family.
 * The constructor copies whether the simulator is active into Simulator.debugEnabled once, when
 * the singleton is first built.
 */
package app.ble2;

import android.content.Context;

import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.ConnectionParams;
import com.garraro.adip_logic.framework.DeviceBase;

import app.ble.scan.BleScanner;
import app.ble3.BleWelcomeServer;
import app.device.BleCentral;
import app.device.BleConnection;
import app.device.RetryGattClient;
import app.device.WatchdogGattClient;
import communication.MockCommunication;
import communication.ControllerDataManager;
import app.events.ConnectionHandler;
import mockdevice.MockDiscoveryScanner;
import simulator.Simulator;

public class BleLibraryFactory
{
    private static BleLibraryFactory instance;
    /**
     * Static, so changing it affects every later create call, even on an instance built before the
     * change.
     */
    private static LibraryType libraryType = LibraryType.Rigado;

    private BleLibraryFactory()
    {
        // Runs only on first creation, so useSimulator must come before any getInstance call for
        // the debug flag to follow the simulator type.
        Simulator.debugEnabled = libraryType.equals(BleLibraryFactory.LibraryType.Simulator);
    }

    public static BleLibraryFactory getInstance()
    {
        if (instance == null){
            instance = new BleLibraryFactory();
        }
        return instance;
    }

    public static void useSimulator() {
        BleLibraryFactory.libraryType = LibraryType.Simulator;
        BleLibraryFactory.getInstance();
    }

    public DeviceBase createLibrary(){
        switch (libraryType){
            case Rigado:
                return new BleConnection();
            case SweetBlue:
                return new RetryGattClient();
            case SweetBlueVer2:
                return new WatchdogGattClient();
            case Simulator:
                return new MockCommunication();
        }
        throw new RuntimeException("Type of library not implemented >> "+ libraryType);
    }

    public CommunicationManager createScanner() {
        switch (libraryType){
            case Rigado:
            case SweetBlue:
            case SweetBlueVer2:
                return new BleCentral();
            case Simulator:
                return new ControllerDataManager();
        }
        throw new RuntimeException("Type of library not implemented >> "+ libraryType);
    }

    /**
     * Despite its name, this returns the discovery object that is fed the callback. The two
     * non-default hardware types share BleWelcomeServer, which is also the only one here that
     * needs the Context.
     */
    public ConnectionParams createClient(Context context, ConnectionHandler scanCallback){
        switch (libraryType){
            case Rigado:
                return new BleScanner(scanCallback);
            case SweetBlue:
                return new BleWelcomeServer(context, scanCallback);
            case SweetBlueVer2:
                return new BleWelcomeServer(context, scanCallback);
            case Simulator:
                return new MockDiscoveryScanner(scanCallback);
        }
        throw new RuntimeException("Type of library not implemented >> "+ libraryType);
    }

    public enum LibraryType {
        Rigado,
        SweetBlue,
        SweetBlueVer2,
        Simulator,
    }
}
