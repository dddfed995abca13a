/*
 * Exercises the file helpers on real temporary files. FileHandeHelper copies from the test assets,
 * IOUtils copies, renames and deletes folders, and ZipUtils extracts archives made with zip4j.
 * Each helper reports success as a boolean, and the tests check both the returned flag and the
 * files left on disk.
 */
package com.je.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import com.je.natives.FileHandeHelper;

import net.lingala.zip4j.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads the whole file as UTF-8 so contents can be compared as exact strings.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void copyAssetFolderCopiesTheTreeAndAppendsBundleKeys() throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        File to = new File(tmp.getRoot(), "out");
        // Each output is compared with an exact text, so any change in how one of these asset
        // names is copied or altered breaks these lines.
        assertTrue(FileHandeHelper.copyAssetFolder(assets, "bundles", to.getPath()));
        assertEquals("BUNDLEK9", read(new File(to, "hero.bundle")));
        assertEquals("ui", read(new File(to, "main_ui.bundle")));
        assertEquals("up", read(new File(to, "menu_up.png")));
        assertEquals("plain", read(new File(to, "c.txt")));
        assertEquals("E", read(new File(to, "empty.bundle")));
        // copyBundleAsset reads the asset with the _u_ suffix and writes to the exact destination
        // path given, producing the same text as empty.bundle.
        assertTrue(FileHandeHelper.copyBundleAsset(assets, "bundles/empty.bundle_u_", to + "/b_u_"));
        assertEquals("E", read(new File(to, "b_u_")));
        assertTrue(FileHandeHelper.IsExistAppAsset("bundles/c.txt", assets));
        assertFalse(FileHandeHelper.IsExistAppAsset("bundles/none.txt", assets));
    }

    @Test
    public void ioUtilsCopyRenameAndDelete() throws Exception {
        File src = tmp.newFolder("src");
        Files.write(new File(src, "x.txt").toPath(), "x".getBytes());
        new File(src, "d").mkdir();
        Files.write(new File(src, "d/y.txt").toPath(), "y".getBytes());
        String copy = tmp.getRoot() + "/copy";
        assertTrue(IOUtils.copyFolder(src.getPath(), copy));
        assertEquals("y", read(new File(copy, "d/y.txt")));
        // A plain file named d is moved into copy2 at the spot where the copy needs to create
        // folder d, so copyFolder must return false.
        Files.write(new File(tmp.getRoot(), "blocked").toPath(), "f".getBytes());
        new File(tmp.getRoot(), "copy2").mkdir();
        assertTrue(new File(tmp.getRoot(), "blocked").renameTo(new File(tmp.getRoot(), "copy2/d")));
        assertFalse(IOUtils.copyFolder(src.getPath(), tmp.getRoot() + "/copy2"));
        assertTrue(IOUtils.copyFile(src + "/x.txt", tmp.getRoot() + "/x2.txt"));
        // A missing source gives false rather than an exception, and the same holds for renaming a
        // missing folder below.
        assertFalse(IOUtils.copyFile(src + "/missing.txt", tmp.getRoot() + "/m.txt"));
        assertTrue(IOUtils.renameDir(copy, tmp.getRoot() + "/renamed"));
        assertFalse(IOUtils.renameDir(tmp.getRoot() + "/missing", tmp.getRoot() + "/renamed2"));
        assertTrue(IOUtils.isExists(tmp.getRoot() + "/renamed/x.txt"));
        // delete removes a folder that still holds a file and a subfolder.
        assertTrue(IOUtils.delete(tmp.getRoot() + "/renamed"));
        assertFalse(IOUtils.isExists(tmp.getRoot() + "/renamed"));
    }

    @Test
    public void unZipFolderExtractsAndAnInvalidFileFails() throws Exception {
        File content = tmp.newFolder("content");
        Files.write(new File(content, "z.txt").toPath(), "zipped".getBytes());
        File zip = new File(tmp.getRoot(), "a.zip");
        // addFolder stores the folder itself, so after extraction the entries sit under content/.
        new ZipFile(zip).addFolder(content);
        assertTrue(ZipUtils.unZipFolder(zip.getPath(), tmp.getRoot() + "/unzipped"));
        assertEquals("zipped", read(new File(tmp.getRoot(), "unzipped/content/z.txt")));

        File notZip = tmp.newFile("b.zip");
        Files.write(notZip.toPath(), "not a zip".getBytes());
        // A file that is not a zip returns false, creates no target folder and leaves the earlier
        // extraction untouched.
        assertFalse(ZipUtils.unZipFolder(notZip.getPath(), tmp.getRoot() + "/none"));
        assertFalse(new File(tmp.getRoot(), "none").exists());
        assertArrayEquals(new String[]{"z.txt"}, new File(tmp.getRoot(), "unzipped/content").list());
    }
}
