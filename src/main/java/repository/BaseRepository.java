/*
 * The default findWithFilters throws NotImplementedException, so filtered queries work only in
 * subclasses that override it.
 */
package repository;

import com.orm.SugarRecord;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import repo.RecordRepository;

public abstract class BaseRepository<TRecord extends SugarRecord> implements RecordRepository<TRecord> {
    public List<TRecord> findWithFilters(List<QueryFilter> queryFilters, String... args) {
        throw new NotImplementedException("Method not implemented");
    }
}
