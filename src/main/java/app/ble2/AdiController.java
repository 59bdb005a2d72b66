/*
 * Holds one process-wide adapter type and builds the request and response mappers that match it.
 * selectAdiType turns a numeric id into a type, and the is* checks read it back through
 * getAdiType. The two create*Adapter methods on the singleton return either the app.parser2
 * mappers or the app.parser mappers. The type lives in a static field, so every caller sees the
 * last selection, and the singleton itself carries no state.
 */
package app.ble2;

import app.device.BleResult;
import app.device.RequestBatch;
import app.parser.Mapper;
import app.parser.RequestParser;
import app.parser.ResponseParser;
import device.message.Message2;
import app.request.ControllerRequest;

public class AdiController
{
    private static AdiController instance;
    /**
     * Shared by all callers; it stays null until a use* method or the first getAdiType call sets
     * it.
     */
    private static AdiType adiType;

    private AdiController()
    {
    }

    /**
     * Each use* method sets the type and makes sure the singleton exists; an instance that already
     * exists is kept as it is.
     */
    private static void useAdiI() {
        AdiController.adiType = AdiType.AdiI;
        AdiController.getInstance();
    }

    private static void useAdiM() {
        AdiController.adiType = AdiType.AdiM;
        AdiController.getInstance();
    }

    private static void useAdiP() {
        AdiController.adiType = AdiType.AdiP;
        AdiController.getInstance();
    }

    private static void useAdiX() {
        AdiController.adiType = AdiType.AdiX;
        AdiController.getInstance();
    }

    public static AdiController getInstance()
    {
        if (instance == null) {
            instance = new AdiController();
        }

        return instance;
    }

    public static boolean isAdiM() {
        return (AdiType.AdiM == AdiController.getAdiType());
    }

    public static boolean isAdiP() {
        return (AdiType.AdiP == AdiController.getAdiType());
    }

    public static boolean isAdiPOrM() {
        return (isAdiP() || isAdiM());
    }

    public static boolean isAdiX() {
        return (AdiType.AdiX == AdiController.getAdiType());
    }

    public static boolean isAdiI() {
        return (AdiType.AdiI == AdiController.getAdiType());
    }

    /**
     * Falls back to AdiP and stores it, so the is* checks treat an unselected type as AdiP from
     * then on.
     */
    public static AdiType getAdiType() {
        if (AdiController.adiType == null) {
            AdiController.adiType = AdiType.AdiP;
        }
        return AdiController.adiType;
    }

    /**
     * For example, id 2 selects AdiI, while 0, negative ids and any id above 3 all fall to AdiP.
     */
    public static void selectAdiType(int id) {
        switch (id) {
            case 1:
                AdiController.useAdiX();
                break;
            case 2:
                AdiController.useAdiI();
                break;
            case 3:
                AdiController.useAdiM();
                break;
            default:
                AdiController.useAdiP();
                break;
        }
    }

    /**
     * Switches on the field directly rather than through getAdiType, so a type must already be
     * set. AdiX and AdiI get the app.parser2 mapper, and AdiP and AdiM fall through to the
     * app.parser one.
     */
    public Mapper<ControllerRequest, RequestBatch> createPrimaryAdapter(){
        switch (adiType)
        {
            case AdiX:
            case AdiI:
                return new app.parser2.RequestParser();
        }
        return new RequestParser();
    }

    public Mapper<BleResult, Message2> createSecondaryAdapter()
    {
        switch (adiType) {
            case AdiX:
            case AdiI:
                return new app.parser2.ResponseParser();
        }
        return new ResponseParser();
    }



    public enum AdiType
    {
        AdiP,
        AdiX,
        AdiI,
        AdiM,
    }
}
