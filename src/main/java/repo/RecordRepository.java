/*
 * Storage contract for SugarRecord types: save stores one record and returns a Long, and findAll
 * returns all records of the type.
 */
package repo;

import com.orm.SugarRecord;

import java.util.List;

public abstract interface RecordRepository<TRecord extends SugarRecord>
{
  public abstract Long save(TRecord paramTRecord);
  
  public abstract List<TRecord> findAll();
}
