/*
 * Converts an int to a list of 32 bits, least significant first, and converts such a list back.
 */
package app.ble2;

import java.util.ArrayList;
import java.util.List;

public class BitList
{
    private List<Integer> bits;

    public BitList(int value)
    {
        this.fromInt(value);
    }

    public BitList(List<Integer> bits)
    {
        this.setBits(bits);
    }

    private void fromInt(int value)
    {
        List<Integer> bits = new ArrayList<>();
        for(int i = 0; i < 32; i++)
        {
            // Bit i lands at index i, so 5 gives a list starting 1, 0, 1 with every later entry 0.
            int bit = (value & (1<<i)) >>> i;
            bits.add(bit);
        }

        setBits(bits);
    }

    /**
     * Each entry is ORed in at its index, so entries are expected to be 0 or 1; an empty list
     * makes get(0) throw.
     */
    public int toInt()
    {
        int value = 0;

        value |= bits.get(0);
        for(int i = 1; i < bits.size(); i++)
        {
            value |= bits.get(i) << i;
        }

        return value;
    }

    public List<Integer> getBits()
    {
        return bits;
    }

    public void setBits(List<Integer> bits)
    {
        this.bits = bits;
    }
}
