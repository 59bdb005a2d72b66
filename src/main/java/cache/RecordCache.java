package cache;

import android.os.Handler;
import android.os.Looper;

import com.orm.SugarRecord;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import repository.BaseRepository;
import repository.QueryFilter;

/**
 * Loads records
 * through a repository and hands them to a RecordCallback. The fetch and query calls run on the
 * calling thread; the async calls run one at a time on a worker thread of this instance.
 * A null callback means nobody waits for the records; the query still runs.
 */
public class RecordCache<TRecord extends SugarRecord, TRepo extends BaseRepository<TRecord>> {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRepo repository;

    /**
     * Selects the repository the next calls read from and returns this cache.
     */
    public RecordCache<TRecord, TRepo> using(TRepo repository) {
        this.repository = repository;
        return this;
    }

    public RecordCache<TRecord, TRepo> forRepository(TRepo repository) {
        return using(repository);
    }

    /**
     * Runs the filtered query now (see the repository's findWithFilters for how params bind).
     */
    public void fetch(RecordCallback<TRecord> callback, List<QueryFilter> filters, String... params) {
        deliver(callback, repository.findWithFilters(filters, params));
    }

    /**
     * Runs the filtered query on the worker thread; with onMainThread the records are handed over
     * on the main thread, else on the worker.
     */
    public void fetchAsync(final RecordCallback<TRecord> callback, final List<QueryFilter> filters, final boolean onMainThread, final String... params) {
        final TRepo repo = repository;
        worker.execute(() -> post(callback, repo.findWithFilters(filters, params), onMainThread));
    }

    /**
     * Loads every record on the worker thread and hands them over on the main thread.
     */
    public void loadAll(final RecordCallback<TRecord> callback) {
        final TRepo repo = repository;
        worker.execute(() -> post(callback, repo.findAll(), true));
    }

    /**
     * Loads every record now, on the calling thread.
     */
    public void queryAll(RecordCallback<TRecord> callback) {
        deliver(callback, repository.findAll());
    }

    private void post(final RecordCallback<TRecord> callback, final List<TRecord> records, boolean onMainThread) {
        if (onMainThread) {
            mainHandler.post(() -> deliver(callback, records));
        } else {
            deliver(callback, records);
        }
    }

    private void deliver(RecordCallback<TRecord> callback, List<TRecord> records) {
        if (callback != null) {
            callback.onRecordsLoaded(records);
        }
    }

    public interface RecordCallback<T> {
        void onRecordsLoaded(List<? extends T> records);
    }
}
