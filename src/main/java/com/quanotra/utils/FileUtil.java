/*
 * Static helpers for small file tasks: existence checks, deletion, reading one-line values,
 * writing strings, creating files and folders, setting permissions and recursive deletes. Failures
 * are mostly absorbed: readers fall back to a caller default, writers and creators return
 * BasicResultCodes constants, inherited by implementing the interface, and several void methods
 * drop the outcome.
 */
package com.quanotra.utils;

import com.quanotra.BasicResultCodes;
import com.quanotra.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;

/**
 * File operation relative APIs
 */
public class FileUtil
        implements BasicResultCodes
{
    private static final String TAG = "FileUtil";

    public static boolean hasFileNode(String fileName)
    {
        File file = new File(fileName);
        try
        {
            // A SecurityException from exists() becomes false.
            return file.exists();
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static void removeFileNode(String fileName)
    {
        File file = new File(fileName);
        try
        {
            // The delete result is dropped; a non-empty directory stays in place since File.delete
            // cannot remove it.
            file.delete();
        }
        catch (Exception e)
        {
        }
    }

    public static String readLineFrom(
            String path)
    {
        String line;

        // Returns only the first line, without its terminator; an empty file gives null, as does a
        // missing or unreadable one.
        try (BufferedReader br = new BufferedReader(new FileReader(path)))
        {
            line = br.readLine();
        }
        catch (Exception e)
        {
            line = null;
        }

        return line;
    }

    public static int readIntFrom(
            String path,
            int defaultValue)
    {
        int value = defaultValue;

        try
        {
            // A null or unparsable line throws and keeps the default; e.g. a line "42" gives 42,
            // while " 42" or "abc" gives defaultValue.
            value = Integer.parseInt(readLineFrom(path));
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public static long readLongFrom(
            String path,
            long defaultValue)
    {
        long value = defaultValue;

        try
        {
            value = Long.parseLong(readLineFrom(path));
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public static float readFloatFrom(
            String path,
            float defaultValue)
    {
        float value = defaultValue;

        try
        {
            // Unlike the integer readers, Float.parseFloat trims surrounding whitespace before
            // parsing.
            value = Float.parseFloat(readLineFrom(path));
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public static int writeTo(
            String path,
            String sValue)
    {
        Writer fw = null;
        int rc = GENERAL_OK;

        try
        {
            // FileWriter creates the file or truncates an existing one, so sValue replaces the
            // whole content.
            fw = new FileWriter(path);
            fw.write(sValue);
        }
        catch (Exception ex)
        {
            rc = ERR_IO_GENERAL;
        }

        // fw is null only when opening failed; otherwise close runs even after a failed write, and
        // a close failure also yields ERR_IO_GENERAL.
        if (fw != null)
        {
            try
            {
                fw.close();
            }
            catch (Exception e)
            {
                rc = ERR_IO_GENERAL;
            }
        }

        return rc;
    }

    public static int writeIntTo(
            String path,
            int value)
    {
        // The trailing newline is stripped by readLine, so readIntFrom reads the value back; e.g.
        // 7 is written as "7\n" and read as 7.
        return writeTo(path, String.valueOf(value) + "\n");
    }

    public static int writeLongTo(
            String path,
            long value)
    {
        return writeTo(path, String.valueOf(value) + "\n");
    }

    public static int createEmptyFileNode(String fileName)
    {
        return createEmptyFileNode(fileName, false);
    }

    public static int createEmptyFileNode(String fileName,
                                          boolean mute)
    {
        try
        {
            // Parent folders come first, since createNewFile throws when the parent is missing;
            // errors inside this helper are absorbed there, leaving createNewFile to fail.
            createParentDirectories(fileName);
            File f = new File(fileName);
            // A false result for an already existing file is ignored, so that case also returns
            // GENERAL_OK.
            f.createNewFile();
            return GENERAL_OK;
        }
        catch (Exception e)
        {
            if (! mute)
            {
                LogUtils.e(TAG, "Failed to create empty \"%s\"!", fileName, e);
            }
            return ERR_GENERAL;
        }
    }

    public static int createParentDirectories(String fileName)
    {
        return createParentDirectories(fileName, false);
    }

    public static int createParentDirectories(String fileName,
                                              boolean mute)
    {
        try
        {
            File f = new File(fileName);
            File folder = f.getParentFile();
            // The parent is null for a bare name with no parent part, which needs nothing created.
            if (folder != null)
            {
                if (! folder.exists())
                {
                    folder.mkdirs();
                }
            }
            // The mkdirs result is not checked; only a thrown exception leads to ERR_GENERAL.
            return GENERAL_OK;
        }
        catch (Exception e)
        {
            if (! mute)
            {
                LogUtils.e(
                        TAG,
                        "Failed to create parent directories for: " + fileName);
            }
            return ERR_GENERAL;
        }
    }

    public static void checkAndCreateFolder(String strFolderName)
    {
        File file = new File(strFolderName);
        if (! file.exists())
        {
            LogUtils.i(TAG, "Create folder \"%s\".", strFolderName);
            // mkdir creates one level only and its result is dropped.
            file.mkdir();
        }
    }

    public static int checkAndCreateFolders(String strFolderName)
    {
        if (strFolderName == null)
        {
            return ERR_ILLEGAL_PARAMETERS;
        }

        File file = new File(strFolderName);
        try
        {
            if (file.exists())
            {
                if (file.isDirectory())
                {
                    // An existing folder gives a success-class code (positive), not GENERAL_OK.
                    return RESULT_IN_CORRECT_STATE_ALREADY;
                }
                else
                {
                    LogUtils.e(
                            TAG,
                            "Unable to create folder: " + file
                                    + ", non-folder file exists");
                    return ERR_GENERAL;
                }
            }

            if (file.mkdirs())
            {
                return GENERAL_OK;
            }
            else
            {
                LogUtils.e(TAG, "Failed to create folder: " + file);
                return ERR_GENERAL;
            }
        }
        catch (Exception e)
        {
            LogUtils.e(
                    TAG,
                    "Failed to create folder: " + file
                            + ", " + e);
        }

        // Reached only when the try block threw.
        return ERR_GENERAL;
    }

    /**
     * Grant (chmod) a file with read/write permission to all (owner, group,
     * others).
     */
    public static int grantReadWritePermission(String strFileName)
    {
        int rc = GENERAL_OK;
        File file = new File(strFileName);
        // ownerOnly false applies the bit to owner, group and others; each step runs even after an
        // earlier one fails, and any failure makes the result ERR_GENERAL.
        if (! file.setReadable(true, false))
            rc = ERR_GENERAL;
        if ((! file.setWritable(true, false)) && (rc == GENERAL_OK))
            rc = ERR_GENERAL;
        // Directories also get execute permission, which traversing them needs.
        if (file.isDirectory())
        {
            if ((! file.setExecutable(true, false)) && (rc == GENERAL_OK))
                rc = ERR_GENERAL;
        }
        if (rc != GENERAL_OK)
            rc = ERR_GENERAL;
        return rc;
    }

    /**
     * Delete a directory.
     * 
     * @param path
     *            Path of the directory.
     */
    public static void deleteDir(String path)
    {
        deleteDir(new File(path));
    }

    /**
     * Delete a directory.
     * 
     * @param dir
     *            The directory instance.
     */
    public static void deleteDir(File dir)
    {
        // listFiles returns null for a plain file or on an I/O error, so recursion stops there;
        // children go first because a directory must be empty to delete.
        File[] files = dir.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                deleteDir(file);
            }
        }
        dir.delete();
    }

    public static void cleanupDir(String path){
        cleanupDir(new File(path));
    }

    /**
     * Removes everything inside dir but keeps dir itself.
     */
    public static void cleanupDir(File dir){
        File[] files = dir.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                deleteDir(file);
            }
        }
    }
}
