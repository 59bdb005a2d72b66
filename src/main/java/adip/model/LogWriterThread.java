package adip.model;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.garraro.adi.db.pocos.AlertsPOCO;
import com.garraro.adi.db.pocos.HistoryPOCO;
import com.garraro.adi.db.pocos.WaterMeterLogPOCO;
import com.garraro.adi.logic.controllers.dtos.AlertsDTO;
import com.garraro.adi.logic.controllers.dtos.HistoryDTO;
import com.garraro.adi.logic.controllers.dtos.WaterMeterLogDTO;
import com.garraro.adi.logic.controllers.models.AlertsModel;
import com.garraro.adi.logic.controllers.models.HistoryModel;
import com.garraro.adi.logic.controllers.models.WaterMeterLogModel;
import com.orm.SugarRecord;

import app.log.Logger;

import app.mapper.AlertMapper;
import app.mapper.HistoryMapper;
import app.mapper.WaterMeterLogMapper;

import lists.ListUtils;

import arrays.ArrayUtils;

import repo.RecordRepository;

import repository.AlertsRepository;
import repository.BaseRepository;
import repository.HistoryRepository;
import repository.WaterMeterLogRepository;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A child Thread class that performs the database inserts out of the main thread. */
public class LogWriterThread<TRecord extends SugarRecord> extends HandlerThread {
    private final String tag = getClass().getSimpleName();

    public static final int MESSAGE_READY_TO_APPEND = 258;
    public static final int MESSAGE_LOG_INSERTED = 259;
    public static final int MESSAGE_LOGS_INSERTION_COMPLETED = 260;

    /**
     * The literal "LOCK" is interned, so every LogWriterThread and AlertsManager synchronize on
     * this same object, and one enqueue blocks all the others.
     */
    final Object lock = "LOCK";

    /**
     * Counts consecutive waits for workerHandler and is reset after each successful send.
     */
    int retryCount;

    private List<Byte> pendingBytes;

    Handler workerHandler;
    Handler mainHandler;

    private final BaseRepository<TRecord> recordStore;

    private boolean hasInserted;

    public LogWriterThread(
            BaseRepository<TRecord> recordStore,
            Handler mainHandler
    ) {
        super("WorkerHandlerThread");

        this.retryCount = 0;
        this.mainHandler = mainHandler;
        this.pendingBytes = new CopyOnWriteArrayList<>();
        this.recordStore = recordStore;
    }

    /** Appends given bytes to the current {@link #pendingBytes} and
     *  triggers the {@link #processBatch()} process.
     * @param bytes The bytes to enqueue to the pending list.
     */
    public void enqueue(List<Byte> bytes) {
        synchronized (lock) {
            // After four waits of 500 ms (about 2 s, with the lock released), the thread quits and the
            // bytes are dropped. retryCount is not reset on this path, so every later call also
            // returns here.
            if (retryCount > 3) {
                quit();
                return;
            }
            // workerHandler is set in onLooperPrepared on the worker thread, so it can still be
            // null right after start().
            if (workerHandler == null) { // Wait
                ++retryCount;
                Logger.logWarnWithTag(tag, "<<< [MESSAGE_READY_TO_SPLIT] Handler NOT ready! retry: " + retryCount);
                try {
                    lock.wait(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                enqueue(bytes);
                return;
            }
            retryCount = 0;
            Logger.logWarnWithTag(tag, "===> workHandler: MESSAGE_READY_TO_APPEND");
            // The list is passed by reference as msg.obj, so the caller must not change it
            // afterwards.
            workerHandler.obtainMessage(MESSAGE_READY_TO_APPEND, bytes)
                    .sendToTarget();
        }
    }

    @Override
    protected void onLooperPrepared() {
        // Created on this thread's looper, so message handling and database inserts run off the
        // main thread.
        workerHandler = new Handler(getLooper()) {
            @Override
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MESSAGE_READY_TO_APPEND) {
                    List<Byte> readyForDeath = (List<Byte>) msg.obj;
                    // pendingBytes is touched only on the worker thread, apart from clearPending
                    // in quit.
                    pendingBytes.addAll(readyForDeath);
                    processBatch();
                }
            }
        };
    }

    @Override
    public boolean quit() {
        clearPending();
        return super.quit();
    }

    /** Clears the pending bytes list memory.*/
    private void clearPending() {
        pendingBytes = null;
    }

    /** Creates and inserts a new AlertsModel into the database. */
    @SuppressWarnings("unchecked")
    private void insertAlert(AlertsDTO alertsDTO) {
        if (alertsDTO.needToSkipPistonReadFailed()) return;
        // Only alert inserts notify the main thread. History and water-meter inserts send no
        // message.
        if (insertAlertModel(alertsDTO.toModel())) {
            hasInserted = true;
            Logger.logWarnWithTag(tag, "===> mainHandler: MESSAGE_LOG_INSERTED");
            mainHandler.obtainMessage(MESSAGE_LOG_INSERTED).sendToTarget();
        }
    }

    /** Creates and inserts a new HistoryModel into the database. */
    @SuppressWarnings("unchecked")
    private void insertHistory(HistoryDTO historyDTO) {
        insertHistoryModel(historyDTO.toModel());
    }

    /** Creates and inserts a new WaterMeterLogModel into the database. */
    @SuppressWarnings("unchecked")
    private void insertWaterMeter(WaterMeterLogDTO waterMeterLogDTO) {
        insertWaterMeterModel(waterMeterLogDTO.toModel());
    }

    /** Inserts a History log in the Database
     * @param history HistoryModel
     * */
    private void insertHistoryModel(HistoryModel history) {
        Logger.logWarn(">>> [TRY] InsertLog (HistoryModel) <<< " + history);
        HistoryPOCO historyPOCO = HistoryMapper.getInstance().toPoco(history);
        ((RecordRepository) recordStore).save(historyPOCO);
    }

    /** Inserts a WaterMeter log in the Database
     * @param waterMeterLog WaterMeterLogModel
     * */
    private void insertWaterMeterModel (WaterMeterLogModel waterMeterLog) {
        Logger.logWarn(">>> [TRY] InsertLog (WaterMeterLogModel) <<< " + waterMeterLog);
        WaterMeterLogPOCO wmPOCO = WaterMeterLogMapper.getInstance().toPoco(waterMeterLog);
        ((RecordRepository) recordStore).save(wmPOCO);
    }

    /** Inserts a Alert log in the Database
     * @param alert AlertsModel
     * */
    private boolean insertAlertModel(AlertsModel alert) {
        Logger.logWarn(">>> [TRY] InsertLog (AlertsModel) <<< " + alert);
        AlertsPOCO alertPOCO = AlertMapper.getInstance().toPoco(alert);
        // A save result above 0 counts as a successful insert.
        return ((RecordRepository) recordStore).save(alertPOCO) > 0L;
    }

    /** Takes the pending bytes in batches of ten and inserts each batch into the database;
     * a batch of end markers notifies the Main Thread that the insertion is completed. */
    @SuppressWarnings("unchecked")
    private void processBatch() {
        // With fewer than 10 bytes, the remainder stays pending until the next enqueue.
        if (pendingBytes.size() < 10) {
            return;
        }
        List<Byte> readyForDeath = pendingBytes.subList(0, 10);
        pendingBytes = ListUtils.subtract(this.pendingBytes, readyForDeath);

        // A batch of ten -1 bytes is an end marker, not a record. arg1 reports whether any alert
        // was inserted since the last marker, and the flag is then reset.
        if (Collections.frequency(readyForDeath, (byte) -1) > 9) {
            Logger.logWarnWithTag(tag, "===> mainHandler: MESSAGE_LOGS_INSERTION_COMPLETED");
            Message msg = mainHandler.obtainMessage(MESSAGE_LOGS_INSERTION_COMPLETED);
            msg.arg1 = hasInserted ? 1 : 0;
            msg.sendToTarget();
            hasInserted = false;
            return;
        }

        // Gives a 10-byte array for DTO parsing.
        final byte[] batch = ArrayUtils.unbox(readyForDeath.toArray(new Byte[0]));

        // If the incoming batch is supposed to be an Alert
        if (recordStore instanceof AlertsRepository) {
            insertAlert(AlertsDTO.create(batch));
        } else if (recordStore instanceof HistoryRepository) {
            insertHistory(HistoryDTO.create(batch));
        } else if (recordStore instanceof WaterMeterLogRepository) {
            insertWaterMeter(WaterMeterLogDTO.create(batch));
        }

        // Recurses until fewer than 10 bytes remain. For example, 35 pending bytes give 3 batches
        // and leave 5.
        this.processBatch();
    }
}
