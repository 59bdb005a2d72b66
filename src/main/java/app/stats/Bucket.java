package app.stats;

/**
 * The element type of Statistics.buckets. No code reads
 * or writes a member of it.
 */
public class Bucket {
}
