/*
 * Tests FileUtil's helpers that read and write single values as text files and manage folders,
 * checking the BasicResultCodes they return. Readers give back the caller's default when the file
 * is missing or its text does not parse. Writes into a missing folder fail with ERR_IO_GENERAL.
 * The folder helpers report whether a folder was created, was already there, or is blocked by a
 * file.
 */
package com.quanotra.utils;

import static com.quanotra.BasicResultCodes.ERR_GENERAL;
import static com.quanotra.BasicResultCodes.ERR_ILLEGAL_PARAMETERS;
import static com.quanotra.BasicResultCodes.ERR_IO_GENERAL;
import static com.quanotra.BasicResultCodes.GENERAL_OK;
import static com.quanotra.BasicResultCodes.RESULT_IN_CORRECT_STATE_ALREADY;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilTest {
    @TempDir
    Path dir;

    /**
     * Resolves name inside the per-test temporary folder, so no file outlives the test.
     */
    private String path(String name) {
        return dir.resolve(name).toString();
    }

    @Test
    void writtenValuesReadBackAndUnreadableOnesGiveTheDefault() {
        assertEquals(GENERAL_OK, FileUtil.writeIntTo(path("int"), -7));
        assertEquals(-7, FileUtil.readIntFrom(path("int"), 0));
        FileUtil.writeLongTo(path("long"), 1L << 40);
        assertEquals(1L << 40, FileUtil.readLongFrom(path("long"), 0));
        FileUtil.writeTo(path("float"), "2.5");
        assertEquals(2.5f, FileUtil.readFloatFrom(path("float"), 0));
        FileUtil.writeTo(path("line"), "first\nsecond");
        // Only the first line of the two is returned.
        assertEquals("first", FileUtil.readLineFrom(path("line")));

        assertEquals(3, FileUtil.readIntFrom(path("missing"), 3));
        FileUtil.writeTo(path("spaced"), " 42");
        // The leading space makes the text fail to parse, so the default 3 comes back instead of
        // 42.
        assertEquals(3, FileUtil.readIntFrom(path("spaced"), 3));
        // writeTo does not create missing parent folders, unlike createEmptyFileNode below.
        assertEquals(ERR_IO_GENERAL, FileUtil.writeTo(path("no/such/folder/file"), "x"));
    }

    @Test
    void createEmptyFileNodeAndCheckAndCreateFoldersReportWhatTheyDid() {
        // The parent folders a and b are created on the way.
        assertEquals(GENERAL_OK, FileUtil.createEmptyFileNode(path("a/b/empty")));
        assertEquals(0, new File(path("a/b/empty")).length());
        assertTrue(new File(path("a/b/empty")).isFile());

        assertEquals(ERR_ILLEGAL_PARAMETERS, FileUtil.checkAndCreateFolders(null));
        assertEquals(GENERAL_OK, FileUtil.checkAndCreateFolders(path("c/d")));
        assertEquals(RESULT_IN_CORRECT_STATE_ALREADY, FileUtil.checkAndCreateFolders(path("c/d")));
        // A plain file already sits at that path, so no folder can be made there and ERR_GENERAL
        // is returned.
        assertEquals(ERR_GENERAL, FileUtil.checkAndCreateFolders(path("a/b/empty")));
    }

    @Test
    void cleanupDirEmptiesTheFolderAndDeleteDirRemovesIt() {
        FileUtil.createEmptyFileNode(path("top/sub/file"));
        // cleanupDir removes sub and its file but keeps top itself, while deleteDir below removes
        // top as well.
        FileUtil.cleanupDir(path("top"));
        assertArrayEquals(new String[0], new File(path("top")).list());
        FileUtil.createEmptyFileNode(path("top/sub/file"));
        FileUtil.deleteDir(path("top"));
        assertFalse(new File(path("top")).exists());
    }
}
