/*
 * Maps a signal strength to a level from 4 down to 0, using bands 20 wide of its absolute value,
 * with the smallest magnitudes scoring highest.
 */
package app.ble2;

public class RssiBands
{
    /**
     * A signal of -55 gives 55, which lies in [41, 61), so the result is 3; 0 and anything from
     * 101 up give 0.
     */
    public static int classify(int signal) {
        int rssi = Math.abs(signal);

        if (inRange(rssi, 1, 41)) {
            return 4;
        }
        if (inRange(rssi, 41, 61)) {
            return 3;
        }
        if (inRange(rssi, 61, 81)) {
            return 2;
        }
        if (inRange(rssi, 81, 101)) {
            return 1;
        }
        return 0;
    }

    public static boolean inRange(int number, int lowerBound, int upperBound) {
        return (lowerBound <= number && number < upperBound);
    }
}
