package app.stats;

/**
 * Stand-in (missing from the first commit): the element type of Statistics.buckets. No code reads
 * or writes a member of it.
 */
public class Bucket {
}
