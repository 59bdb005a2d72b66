/*
 * Presents the first byteCount bytes of a Buffer's segment chain as a ByteString without copying
 * them: it keeps each segment's array and marks those segments shared. The directory maps logical
 * positions to segments, and getByte and both rangeEquals methods find segments in it by binary
 * search. Substring, case changes, reverse, hex, base64, utf8 and toString first copy everything
 * into a plain ByteString through toByteArray and delegate to it. equals, hashCode, write and
 * getByte read the segments in place, and hashCode caches its result in the inherited hash field.
 */
package bytes;

import static bytes.Util.arrayRangeEquals;
import static bytes.Util.checkOffsetAndCount;

import java.util.Arrays;

/**
 * An immutable byte string composed of segmented byte arrays.
 */
final class SegmentedByteString extends ByteString {
    /**
     * The Segment data arrays themselves, referenced rather than copied; each one is paired with a
     * start position in directory.
     */
    final transient byte[][] segments;
    // Cumulative end offset of each segment, followed by each segment's start position.
    final transient int[] directory;

    /**
     * Rejects a byteCount beyond buffer.size, then makes two passes over the chain: one counts
     * segments and one fills them in. Example: readable lengths 3 and 5 at pos 0 and 2 with
     * byteCount 6 give directory [3, 6, 0, 2], the second end clamped from 8 to 6. An empty
     * segment inside the range throws AssertionError.
     */
    SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        checkOffsetAndCount(buffer.size, 0, byteCount);

        // Walk through the buffer to count how many segments we'll need.
        int offset = 0;
        int segmentCount = 0;
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos"); // Empty segment.
            }
            offset += (s.limit - s.pos);
            segmentCount++;
        }

        // Walk through the buffer again to assign segments and build the directory.
        this.segments = new byte[segmentCount][];
        this.directory = new int[segmentCount * 2];
        offset = 0;
        segmentCount = 0;
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            segments[segmentCount] = s.data;
            offset += (s.limit - s.pos);
            // Prevent the new offset from exceeding byteCount.
            if(offset > byteCount) {
                offset = byteCount;
            }
            directory[segmentCount] = offset;
            directory[segments.length + segmentCount] = s.pos;
            // The source segment's array is now also held here, so the segment is flagged shared.
            s.shared = true;
            segmentCount++;
        }
    }

    /**
     * Searches only the cumulative ends for pos + 1. An exact hit means pos is the last byte of
     * that segment. Otherwise the insertion point is the first segment whose end is past pos. With
     * ends [3, 6], pos 2 finds index 0, and pos 3 searches 4 and lands on 1.
     */
    private int segmentIndex(int pos) {
        int index = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        return index >= 0 ? index : ~index;
    }

    private ByteString asByteString() {
        return new ByteString(toByteArray());
    }

    @Override
    public ByteString toAsciiLowercase() {
        return asByteString().toAsciiLowercase();
    }

    @Override
    public ByteString toAsciiUppercase() {
        return asByteString().toAsciiUppercase();
    }

    /**
     * The last cumulative end is the total length.
     */
    @Override public int size() {
        return directory[segments.length - 1];
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return asByteString().substring(beginIndex, endIndex);
    }

    @Override
    public ByteString reverse() {
        return asByteString().reverse();
    }

    /**
     * Each segment contributes its end minus the previous end, read from its stored start. With
     * [3, 6, 0, 2], bytes 0 to 3 of the first array fill result[0..3) and bytes 2 to 5 of the
     * second fill result[3..6).
     */
    @Override public byte[] toByteArray() {
        byte[] result = new byte[directory[segments.length - 1]];
        int pos = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            int segmentPos = directory[segmentCount + s];
            int nextSegmentOffset = directory[s];
            System.arraycopy(segments[s], segmentPos, result, pos, nextSegmentOffset - pos);
            pos = nextSegmentOffset;
        }
        return result;
    }

    @Override
    public String utf8() {
        return asByteString().utf8();
    }

    /**
     * Appends one new Segment per stored array, pointing at the same bytes with limit equal to
     * start plus that segment's length. An empty buffer gets a one-node circular list, and
     * otherwise the segment is pushed after head.prev, the tail. buffer.size then grows by the
     * total length.
     */
    @Override void write(Buffer buffer) {
        int offset = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            int segmentPos = directory[segmentCount + s];
            int nextSegmentOffset = directory[s];

            Segment segment = new Segment(segments[s],
                    segmentPos, segmentPos + nextSegmentOffset - offset, true, false);

            if(buffer.head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            }
            else {
                buffer.head.prev.push(segment);
            }

            offset = nextSegmentOffset;
        }
        buffer.size += offset;
    }

    @Override
    public String base64() {
        return asByteString().base64();
    }

    /**
     * Equal to any ByteString of the same size and bytes, whatever its segmentation, with the
     * comparison done segment by segment.
     */
    @Override public boolean equals(Object o) {
        if(o == this) {
            return true;
        }
        else if(o instanceof ByteString) {
            ByteString that = (ByteString) o;
            return that.size() == size() && rangeEquals(0, that, 0, size());
        }
        return false;
    }

    /**
     * Zero in hash means not yet computed. The value starts at 1 and takes 31 * result + byte over
     * the logical bytes in order, so a string whose hash is really zero is recomputed on every
     * call.
     */
    @Override public int hashCode() {
        int result = hash;
        if(result != 0) return result;

        result = 1;
        int pos = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            byte[] segment = segments[s];
            int segmentPos = directory[segmentCount + s];
            int nextSegmentOffset = directory[s];
            for(int i = segmentPos, limit = (nextSegmentOffset - pos) + segmentPos; i < limit; i++) {
                result = 31 * result + segment[i];
            }
            pos = nextSegmentOffset;
        }
        hash = result;
        return result;
    }

    @Override public String toString() {
        return asByteString().toString();
    }

    /**
     * Subtracts the segment's logical start and adds its array start. With [3, 6, 0, 2], pos 4 is
     * in segment 1 at array index (4 - 3) + 2 = 3.
     */
    @Override public byte getByte(int pos) {
        checkOffsetAndCount(directory[segments.length - 1], pos, 1);
        int segment = segmentIndex(pos);
        int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
        int segmentPos = directory[segments.length + segment];
        return segments[segment][(pos - segmentOffset) + segmentPos];
    }

    @Override
    public String hex() {
        return asByteString().hex();
    }

    /**
     * Returns false for a range outside this string instead of throwing, and leaves otherOffset
     * checks to other. Each step compares up to the end of the current segment, since the stepSize
     * expression reduces to directory[s] - offset, by handing that segment's array to
     * other.rangeEquals.
     */
    @Override public boolean rangeEquals(
            int offset, ByteString other, int otherOffset, int byteCount) {
        if(offset < 0 || offset > size() - byteCount) return false;

        int s = segmentIndex(offset);
        while(byteCount > 0) {
            int segmentOffset = (s == 0 ? 0 : directory[s - 1]);
            int stepSize = Math.min(byteCount, (directory[s] - segmentOffset) + segmentOffset - offset);
            int segmentPos = (offset - segmentOffset) + directory[segments.length + s];
            if(!other.rangeEquals(otherOffset, segments[s], segmentPos, stepSize)) return false;
            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
            s++;
        }
        return true;
    }

    /**
     * Checks both ranges up front, so a byteCount of zero inside the bounds returns true. It then
     * walks segments as the ByteString overload does, comparing each piece with arrayRangeEquals.
     */
    @Override public boolean rangeEquals(
            int offset, byte[] other, int otherOffset, int byteCount) {
        if(offset < 0 || offset > size() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) return false;

        int s = segmentIndex(offset);
        while(byteCount > 0) {
            int segmentOffset = (s == 0 ? 0 : directory[s - 1]);
            int stepSize = Math.min(byteCount, (directory[s] - segmentOffset) + segmentOffset - offset);
            int segmentPos = (offset - segmentOffset) + directory[segments.length + s];
            if(!arrayRangeEquals(segments[s], segmentPos, other, otherOffset, stepSize)) return false;
            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
            s++;
        }
        return true;
    }
}
