/*
 * Filter kinds that each repository's findWithFilters turns into SQL fragments.
 */
package repository;

public enum QueryFilter {
    ByController,
    byDeltaDate,
    ByDate,
    ByReason,
    ByLimitOffset,
    ByRecordId;
}
