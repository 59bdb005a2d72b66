/*
 * Small file helpers for writing a whole text file, reading one back as a single string, deleting
 * a directory tree or only its contents, and ordering files by a caller-defined rule. The write
 * helpers log a missing-file error instead of throwing it, while readFileText passes that error to
 * the caller. FileComparator takes a snapshot of modification times, so subclasses compare stable
 * values during a sort.
 */
package app.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import app.log.Logger;

public class FileUtils
{
    public static void writeText(File txtFile, String text)
    {
        PrintWriter writer = null;
        try
        {
            // Opening a PrintWriter on a file creates the file or truncates it, so any earlier
            // content is replaced.
            writer = new PrintWriter(txtFile);
            writer.println(text);
        }
        catch (FileNotFoundException e)
        {
            Logger.logError(String.valueOf(e));
        }
        finally
        {
            if (writer != null) {
                writer.close();
            }
        }
    }

    public static void sortFiles(File[] files, FileComparator fileComparator) {
        Arrays.sort(files, fileComparator);
    }

    /**
     * Expects a directory. The &= keeps going after a child fails to delete, so as much as
     * possible is removed, and the directory itself is deleted only when every child went.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        boolean succeeded = true;

        for (File file : fileOrDirectory.listFiles()) {
            if (file.isDirectory()) {
                succeeded &= FileUtils.deleteRecursively(file);
            } else {
                succeeded &= file.delete();
            }
        }

        if (succeeded) {
            succeeded = fileOrDirectory.delete();
        }

        return succeeded;
    }

    public static void overwriteText(File txtFile, String text) {
        PrintWriter writer = null;
        try
        {
            writer = new PrintWriter(txtFile);

            // Clear existing content
            writer.print("");
            writer.flush();


            writer.println(text);
        }
        catch (FileNotFoundException e)
        {
            Logger.logError(String.valueOf(e));
        }
        finally
        {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Uses the same child loop as deleteRecursively, but keeps cacheDir itself.
     */
    public static boolean deleteContents(File cacheDir) {
        boolean succeeded = true;

        for (File file : cacheDir.listFiles()) {
            if (file.isDirectory()) {
                succeeded &= FileUtils.deleteRecursively(file);
            } else {
                succeeded &= file.delete();
            }
        }

        return succeeded;
    }

    public static String readFileText(File file) throws FileNotFoundException
    {
        StringBuilder text = new StringBuilder((int) file.length());
        Scanner scanner = new Scanner(new BufferedReader(new FileReader(file)));
        try
        {
            // Lines are joined with no separator, so a file holding a, a newline and b reads back
            // as ab.
            while (scanner.hasNextLine())
            {
                text.append(scanner.nextLine());
            }

            return text.toString();
        }
        finally
        {
            scanner.close();
        }
    }

    public static abstract class FileComparator implements Comparator<File> {
        private final Map<File, Long> lastModifiedMap;

        /**
         * Reads lastModified once per file here, so the times stay fixed while Arrays.sort calls
         * compare; a file that was not in this array gets null times.
         */
        public FileComparator(File[] listFiles) {
            lastModifiedMap = new HashMap<File, Long>() {{
                for (File listFile : listFiles) {
                    put(listFile, listFile.lastModified());
                }
            }};
        }

        @Override
        public int compare(File file1, File file2)
        {
            Long file1LastModified = lastModifiedMap.get(file1);
            Long file2LastModified = lastModifiedMap.get(file2);

            return compareFiles(file1, file1LastModified, file2, file2LastModified);
        }

        public abstract int compareFiles(File file1, Long file1LastModified, File file2, Long file2LastModified);
    }
}
