/*
 * Writes the six CSV export files for the active controller and hands them out as files for upload
 * or as URIs for an email share intent. Every file name is its base name from CsvFile joined to
 * the active controller's serial number. Those names are held in fields that are rebuilt both on
 * construction and at the start of each write, so writeCsvFiles should run before getFileMap,
 * getAttachmentUris or sendEmail if they are to find current files. The writer takes one
 * ExportState snapshot and fills each file from it, either as ready-made rows or as header rows
 * followed by one row per log entry.
 */
package app.export;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.logic.sites.SiteManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.export2.ExportState;
import app.log.LogFileLocator;
import app.summary.AlertEntry;
import app.summary.FlushEntry;
import app.summary.ParameterChangeEntry;
import app.summary.WaterMeterEntry;
import simulator.Simulator;

public class ExportManager {
    private static ExportManager instance;
    /**
     * These six names are computed, not constant: they depend on the controller that was active
     * when initFileNames last ran.
     */
    private String systemIdFileName;
    private String flushEventFileName;
    private String alarmsEventFileName;
    private String parameterSetupFileName;
    private String parameterAuditSetupFileName;
    private String waterMeterEventFileName;

    /**
     * Construction already reads the active controller, so getInstance needs one to be selected on
     * its first call.
     */
    ExportManager() {
        initFileNames();
    }

    /**
     * Same version switch as in CsvUtils, but the URI is built from the calling activity rather
     * than the application context.
     */
    private Uri getFileUri(Activity activityContext, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(activityContext, "com.garraro.adi.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Each name follows the pattern "base-serial". If a base name resolved to flush and the serial
     * were A7, the result would be flush-A7.
     */
    private void initFileNames() {
        systemIdFileName = String.format("%s-%s", CsvFile.SystemId.getFileName(), SiteManager.getInstance().getActiveController().serialNumber);
        flushEventFileName = String.format("%s-%s", CsvFile.FlushEvent.getFileName(), SiteManager.getInstance().getActiveController().serialNumber);
        alarmsEventFileName = String.format("%s-%s", CsvFile.AlarmsEvent.getFileName(), SiteManager.getInstance().getActiveController().serialNumber);
        parameterSetupFileName = String.format("%s-%s", CsvFile.ParameterSetup.getFileName(), SiteManager.getInstance().getActiveController().serialNumber);
        parameterAuditSetupFileName = String.format("%s-%s", CsvFile.ParameterAuditSetup.getFileName(), SiteManager.getInstance().getActiveController().serialNumber);
        waterMeterEventFileName = String.format("%s-%s", CsvFile.WaterMeterEvent.getFileName(), SiteManager.getInstance().getActiveController().serialNumber);
    }

    /**
     * Lazy singleton with no synchronization; the first caller creates the shared instance.
     */
    public static ExportManager getInstance() {
        if (instance == null)
            instance = new ExportManager();
        return instance;
    }

    /**
     * Attaches the URIs of files that already exist on disk, so writeCsvFiles should have run
     * first. The recipient list is left empty for the user to fill in.
     */
    public void sendEmail(Activity activityContext) {
        ArrayList<Uri> filesUri = getAttachmentUris(activityContext);

        Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
        sendIntent.putExtra(Intent.EXTRA_STREAM, filesUri);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, CsvUtils.emailSubject);
        // The receiving app needs these grants to open content URIs that come from the
        // FileProvider.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


        try {
            // On a display whose density is exactly 1.0 while simulator debugging is on, the
            // no-client toast is shown and no chooser opens. Otherwise the chooser is launched.
            if (activityContext.getResources().getDisplayMetrics().density == 1.0f && Simulator.debugEnabled)
                Toast.makeText(activityContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            else
                activityContext.startActivity(Intent.createChooser(sendIntent, "Send email..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activityContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The names are rebuilt first so that output follows the controller active now, not the one
     * active at construction. Each FileWriter replaces any earlier file at its path.
     */
    public ExportManager writeCsvFiles() throws IOException {
        initFileNames();

        ExportState exportState = new ExportState();

        String systemIdFilePath = LogFileLocator.getInstance().resolvePath(systemIdFileName);
        Writer writerSystemIdFile = new FileWriter(systemIdFilePath);
        // The system ID file consists purely of the rows the snapshot prepares, with no separate
        // header.
        for (String[] s : exportState.csvRows.toRows()) {
            ArrayList<String> list = new ArrayList<>();
            Collections.addAll(list, s);
            CsvUtils.writeRow(writerSystemIdFile, list);
        }
        writerSystemIdFile.flush();
        writerSystemIdFile.close();

        String summaryFilePath = LogFileLocator.getInstance().resolvePath(flushEventFileName);
        Writer writerSummaryFile = new FileWriter(summaryFilePath);
        List<String> l = new ArrayList<>();

        // The flush file's first row starts with a label and the controller's total cycle counter,
        // followed by the short flush header. Row two is the full header, and each history entry
        // then adds one row.
        l.addAll(Arrays.asList(new String[]{
                MyApp.getInstance().getString(R.string.csv_header_systemid_totalFlushCounter_en),
                String.valueOf(SiteManager.getInstance().getActiveController().dashboard.counterTotalCycles)}));

        l.addAll(exportState.cache.flushLogShortHeader());
        CsvUtils.writeRow(writerSummaryFile, l);
        CsvUtils.writeRow(writerSummaryFile, exportState.cache.flushLogHeader());
        for (FlushEntry flushEntry : exportState.cache.history) {
            CsvUtils.writeRow(writerSummaryFile, flushEntry.toCsvRow());
        }
        writerSummaryFile.flush();
        writerSummaryFile.close();

        // The alarm file has one header row, then one row per alert.
        String alarmsFilePath = LogFileLocator.getInstance().resolvePath(alarmsEventFileName);
        Writer writerAlarmsFile = new FileWriter(alarmsFilePath);
        CsvUtils.writeRow(writerAlarmsFile, exportState.cache.alertLogHeader());
        for (AlertEntry alarm : exportState.cache.alerts) {
            CsvUtils.writeRow(writerAlarmsFile, alarm.toCsvRow());
        }
        writerAlarmsFile.flush();
        writerAlarmsFile.close();

        String paramsFilePath = LogFileLocator.getInstance().resolvePath(parameterSetupFileName);
        Writer writerParamsFile = new FileWriter(paramsFilePath);
        // Each array of preference values is copied into a list and written as one row.
        for (String[] parameter : exportState.prefs.getRowValues()) {
            ArrayList<String> list = new ArrayList<>();
            for (String s : parameter) {
                list.add(s);
            }
            CsvUtils.writeRow(writerParamsFile, list);
        }
        writerParamsFile.flush();
        writerParamsFile.close();

        // The audit file has a single header row, then one row for every logged parameter change.
        String paramsAuditPath = LogFileLocator.getInstance().resolvePath(parameterAuditSetupFileName);
        Writer writerParamsAuditFile = new FileWriter(paramsAuditPath);
        CsvUtils.writeRow(writerParamsAuditFile, exportState.cache.parameterSetupHeader());
        for (ParameterChangeEntry parameterChangeEntry : exportState.cache.parameterChanges) {
            CsvUtils.writeRow(writerParamsAuditFile, parameterChangeEntry.toCsvRow());
        }
        writerParamsAuditFile.flush();
        writerParamsAuditFile.close();

        String wmFilePath = LogFileLocator.getInstance().resolvePath(waterMeterEventFileName);
        Writer writerWmFile = new FileWriter(wmFilePath);
        // The water meter file starts with two header rows, the volume flush header and the water
        // meter header, and then has one row per entry.
        CsvUtils.writeRow(writerWmFile, new ArrayList<>(exportState.cache.volumeFlushLogHeader()));
        CsvUtils.writeRow(writerWmFile, exportState.cache.waterMeterLogHeader());
        for (WaterMeterEntry wmEntry : exportState.cache.waterMeterLogs) {
            CsvUtils.writeRow(writerWmFile, wmEntry.toCsvRow());
        }
        writerWmFile.flush();
        writerWmFile.close();

        // Returning this lets callers chain writing with sending or building file parts.
        return this;
    }

    /**
     * Keys are human-readable labels. Unlike getAttachmentUris, all six files are always included,
     * whatever the flavor.
     */
    public Map<String, File> getFileMap() {
        File systemIdFile = new File(LogFileLocator.getInstance().resolvePath(systemIdFileName));
        File parametersFile = new File(LogFileLocator.getInstance().resolvePath(parameterSetupFileName));
        File flushEventFile = new File(LogFileLocator.getInstance().resolvePath(flushEventFileName));
        File alarmEventFile = new File(LogFileLocator.getInstance().resolvePath(alarmsEventFileName));
        File parametersAuditFile = new File(LogFileLocator.getInstance().resolvePath(parameterAuditSetupFileName));
        File wmEventFile = new File(LogFileLocator.getInstance().resolvePath(waterMeterEventFileName));
        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("System ID", systemIdFile);
        fileMap.put("System Setup Parameters", parametersFile);
        fileMap.put("Flush Events", flushEventFile);
        fileMap.put("Alarm Events", alarmEventFile);
        fileMap.put("Audit Setup Parameters", parametersAuditFile);
        fileMap.put("Water Meter Events", wmEventFile);
        return fileMap;
    }

    /**
     * The URI list holds five files by default and adds the water meter file only for the
     * water_meter flavor.
     */
    public ArrayList<Uri> getAttachmentUris(Activity activityContext) {
        Uri systemIdFileUri = getFileUri(activityContext, new File(LogFileLocator.getInstance().resolvePath(systemIdFileName)));
        Uri systemParametersFileUri = getFileUri(activityContext, new File(LogFileLocator.getInstance().resolvePath(parameterSetupFileName)));
        Uri summaryFileUri = getFileUri(activityContext, new File(LogFileLocator.getInstance().resolvePath(flushEventFileName)));
        Uri alarmEventFileUri = getFileUri(activityContext, new File(LogFileLocator.getInstance().resolvePath(alarmsEventFileName)));
        Uri auditFileUri = getFileUri(activityContext, new File(LogFileLocator.getInstance().resolvePath(parameterAuditSetupFileName)));

        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(systemIdFileUri);
        uris.add(systemParametersFileUri);
        uris.add(summaryFileUri);
        uris.add(alarmEventFileUri);
        uris.add(auditFileUri);

        if (MyApp.isFlavor("water_meter")) {
            Uri wmFileUri = getFileUri(activityContext, new File(LogFileLocator.getInstance().resolvePath(waterMeterEventFileName)));
            uris.add(wmFileUri);
        }

        return uris;
    }
}
