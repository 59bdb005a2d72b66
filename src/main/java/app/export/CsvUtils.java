/*
 * Provides shared helpers for CSV export and upload: a row writer that joins values with a
 * separator, optional quoting and doubled quote marks, plus builders for OkHttp multipart bodies.
 * The file parts get a content URI and MIME type for a file, and the text parts carry the fields
 * of a briefing report. Everything is static, and the only state is the email subject, which is
 * fixed when the class loads.
 */
package app.export;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.objects.BrieferyReportObj;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CsvUtils {
    public static final String emailSubject;
    
    static {
        // The subject is chosen once, by build flavor, when the class is initialised.
        emailSubject = MyApp.isFlavor("netafim") ? "Northwind FilterDisc™ CLD CSVs" : "Contoso Filter-BLE CSVs";
    }

    /**
     * Doubles every embedded quote mark, following the CSV convention, so a value like say "hi"
     * becomes say ""hi"".
     */
    private static String escapeQuotes(String s) {
        String result = s;
        if (s.contains("\"")) {
            result = s.replace("\"", "\"\"");
        }
        return result;
    }

    /**
     * On API 23 and later the URI comes from FileProvider. The authority string must match the
     * provider the app declares, or getUriForFile throws. Older releases fall back to a plain file
     * URI.
     */
    private static Uri getFileUri(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(MyApp.getAppContext(), "com.garraro.adi.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    /**
     * The part's media type is whatever the content resolver reports for the file's URI, and the
     * uploaded file name is the file's own name.
     */
    public static MultipartBody.Part createFilePart(String partName, File file) {
        Uri uri = getFileUri(file);
        RequestBody requestBody = RequestBody.create(MediaType.parse(MyApp.getAppContext().getContentResolver().getType(uri)), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestBody);
    }

    /**
     * A HashMap holds the parts, so their order is not kept. The customer's job is sent as the
     * enum constant's name, not a display label.
     */
    public static Map<String, RequestBody> buildReportParts(BrieferyReportObj briefing) {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("apiKey", toTextPart(briefing.apiKey));
        parts.put("Customer", toTextPart(briefing.customer.getFullName()));
        parts.put("Customer Email", toTextPart(briefing.customer.getEmail()));
        parts.put("Customer Job", toTextPart(briefing.customer.getJobDescription().name()));
        parts.put("Customer Company", toTextPart(briefing.customer.getCompany()));
        parts.put("Subsidiary", toTextPart(briefing.subsidiary));
        parts.put("RSM", toTextPart(briefing.rsm));
        parts.put("Serial Number", toTextPart(briefing.serialNumber));
        parts.put("Problem Description", toTextPart(briefing.problemDescription));
        parts.put("Type of Filter", toTextPart(briefing.typeOfFilter));
        parts.put("Installation Commission Date", toTextPart(briefing.installationCommissionDate));
        parts.put("Flow Rate", toTextPart(briefing.flowRate));
        parts.put("Working Pressure", toTextPart(briefing.workingPressure));
        parts.put("Water Source", toTextPart(briefing.waterSource));

        return parts;
    }

    /**
     * Each field goes out as a plain text body typed as multipart form data.
     */
    private static RequestBody toTextPart(final String textContent) {
        return RequestBody.create(MultipartBody.FORM, textContent);
    }

    /**
     * Writes comma-separated values with no surrounding quotes, since the space passed as the
     * quote character turns quoting off.
     */
    public static void writeRow(Writer writer, List<String> list) throws IOException {
        CsvUtils.writeRowWithSeparators(writer, list, ',', ' ');
    }

    /**
     * Null values become empty fields, and a separator goes before every value except the first.
     * For example, ["a", null, "x\"y"] with ',' and ' ' gives a,,x""y, while with '"' as the quote
     * character it gives "a","","x""y". Each call writes exactly one newline-terminated row.
     */
    public static void writeRowWithSeparators(Writer writer, List<String> list, char sepChar, char quoteChar) throws IOException {

        // A space cannot act as the separator, so it falls back to a comma.
        if (sepChar == ' ')
            sepChar = ',';
        StringBuilder sb = new StringBuilder();

        boolean firstValue = true;

        for (String s : list) {
            if (s == null)
                s = "";

            if (!firstValue) {
                sb.append(sepChar);
            }
            // a space as quote character means values are written unquoted
            if (quoteChar == ' ') {
                sb.append(CsvUtils.escapeQuotes(s));
            } else {
                sb.append(quoteChar).append(CsvUtils.escapeQuotes(s)).append(quoteChar);
            }
            firstValue = false;
        }
        sb.append("\n");

        writer.append(sb.toString());
    }
}
