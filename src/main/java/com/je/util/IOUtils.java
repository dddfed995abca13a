/*
 * Static helpers for the local filesystem built on java.io.File: an existence test, single-level
 * directory creation, recursive delete, recursive folder copy and single-file copy. delete sends
 * regular files to deleteFile and directories to deleteDirectory, which recurses through
 * subdirectories and stops at the first failure. renameDir is built from deleteDirectory and
 * copyFolder: it clears the destination, then copies into it, and leaves the source in place.
 * Failures come back as a false return plus a log line rather than an exception. No state is
 * shared between calls.
 */
package com.je.util;

import com.je.natives.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class IOUtils {
    /**
     * A directory counts as existing only when it lists at least one entry, so an empty directory
     * yields false while any existing regular file yields true; a null listing (an unreadable
     * directory) throws inside the try and also yields false.
     */
    public static boolean isExists(String PathName)
    {
        try {
            File f = new File(PathName);
            if (f.exists() && f.isDirectory() && f.listFiles().length > 0) {
                return true;
            } else if (f.exists() && f.isFile()) {
                return true;
            } else {
                return false;
            }
        }
        catch(Exception er)
        {
            return false;
        }
    }
   
   /**
    * Only the last path element is created through mkdir, so no directory appears when the parent
    * is missing; the boolean result of mkdir is ignored and exceptions are only logged.
    */
   public static void mkDir(String PathName) {
       try {
           File pFile = new File(PathName);
           if(!pFile.exists()) {
               pFile.mkdir();
           }
       }
       catch (Exception e) {
           LogHelper.e("AssetsHandler.unZip EX", e.toString());
       }
   }
   
    /**
     * A missing path returns false with nothing touched; otherwise a regular file goes to
     * deleteFile and anything else to the recursive deleteDirectory.
     */
    public static boolean delete(String path) {
        File file = new File(path);
        //判断是否待删除目录是否存在
        if (!file.exists()) {
            LogHelper.logD("删除文件失败:" + path + "不存在！");
            return false;
        }

        LogHelper.logD("删除文件:" + path);
        if (file.isFile())
            return deleteFile(path);
        else
            return deleteDirectory(path);
    }

    /**
     * The directory is copied, not moved, so the old one stays. The destination is cleared first
     * so stale entries from an earlier copy do not survive; when newDirPath does not exist yet,
     * deleteDirectory just returns false and that result is ignored here.
     */
    public static boolean renameDir(String dirPath, String newDirPath) {
        LogHelper.logD("=== renameDirectory dirPath : " + dirPath + " newDirPath:  " + newDirPath);
        try {
            deleteDirectory(newDirPath);
            return copyFolder(dirPath,newDirPath);
        } catch (Exception e) {
            LogHelper.logE("目录重命名失败：" + dirPath + "不存在！");
            return false;
        }
    }

    /**
     * Copies the contents of oldPath into newPath recursively, creating newPath and its parents as
     * needed and overwriting same-named files. It returns false at the first entry that fails, so
     * a partial copy may remain. When oldPath is not a listable directory, list() returns null and
     * the resulting exception is caught, which also gives false.
     */
    public static boolean copyFolder(String oldPath, String newPath) {

        try {
            File newDir = new File(newPath);
            //如果文件夹不存在 则建立新文件夹
            if (!newDir.exists() && !newDir.mkdirs()) {
                LogHelper.logE("copyFolder: cannot create directory.");
                return false;
            }
            File oldDir = new File(oldPath);
            String[] file = oldDir.list();
            File temp = null;
            for (int i = 0; i < file.length; i++) {
                // The separator is added only when oldPath lacks a trailing one, so both "a/" and
                // "a" give "a/x" for entry x.
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                }
                else {
                    temp = new File(oldPath + File.separator + file[i]);
                }

                if(temp.isDirectory()){ //如果是子文件夹
                    // Child paths for the recursion and for the output file are joined with "/"
                    // regardless of the separator check above.
                    if (!copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i])) {
                        return false;
                    }
                }
                else if (!temp.exists()) {
                    LogHelper.logE("copyFolder: oldFile not exist.");
                    return false;
                }
                else if (!temp.isFile()) {
                    LogHelper.logE("copyFolder: oldFile not file.");
                    return false;
                }
                else if (!temp.canRead()) {
                    LogHelper.logE("copyFolder: oldFile cannot read.");
                    return false;
                }
                else {
                    // Streams in 1024-byte chunks; try-with-resources closes both streams even
                    // when a read or write throws, and that exception then reaches the outer
                    // catch.
                    try (FileInputStream fis = new FileInputStream(temp);
                         FileOutputStream fos = new FileOutputStream(newPath + "/" + temp.getName())) {
                        byte[] b = new byte[1024];
                        int len;
                        while ((len = fis.read(b)) != -1) {
                            fos.write(b, 0, len);
                        }
                        fos.flush();
                    }
                }
            }
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
	
    /**
     * 删除单个文件
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    private static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Directories are rejected here; delete and deleteDirectory send them to deleteDirectory
        // instead.
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                return true;
            } else {
                LogHelper.logD("删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            LogHelper.logD("删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param dirPath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    private static boolean deleteDirectory(String dirPath) {
        //如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            LogHelper.logD("删除目录失败：" + dirPath + "不存在！");
            return false;
        }
        // flag records the first failure; the loop breaks on it, so later entries are left alone
        // and the directory itself is not removed.
        boolean flag = true;

        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // listFiles returns null on an I/O error; then no children are removed, and the final
        // delete fails if the directory is not empty.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                //删除子文件
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                } //删除子目录
                else if (files[i].isDirectory()) {
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
        }

        if (!flag) {
            LogHelper.logD("删除目录失败！");
            return false;
        }

        //删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }
	
    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            // Copies one file onto newPath, creating or truncating it. The parent of newPath must
            // already exist: otherwise the FileOutputStream constructor throws and false is
            // returned. The three checks log a specific reason for each rejected source before any
            // output file is opened.
            File oldF = new File(oldPath);

            if (!oldF.exists()) {
                LogHelper.logE("copyFile: oldFile not exist.");
                return false;
            }
            else if (!oldF.isFile()) {
                LogHelper.logE("copyFile: oldFile not file.");
                return false;
            }
            else if (!oldF.canRead()) {
                LogHelper.logE("copyFile: oldFile cannot read.");
                return false;
            }

            try (FileInputStream fis = new FileInputStream(oldPath);
                 FileOutputStream fs = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1024];
                int byteRead;
                while ((byteRead = fis.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteRead);
                }
                fs.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 将fromFile 拷贝至 toFile 如果 toFile 所定义的文件的目录不存在则创建它，如果 toFile 所定义的文件不存在，则创建它
    private static void copyFile(File fromFile, File toFile) throws IOException {
        // 如果 toFile 所定义的文件的目录不存在则创建它
        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }
        // 如果 toFile 所定义的文件不存在，则创建它
        if (!toFile.exists()) {
            toFile.createNewFile();
        }
        // 文件通道
        FileChannel inC = null;
        FileChannel outC = null;
        try {
            // This overload creates missing parent directories and copies with a single
            // FileChannel.transferFrom call. The channels are closed in finally, so a thrown
            // IOException still releases them before it reaches the caller.
            inC = new FileInputStream(fromFile).getChannel();
            outC = new FileOutputStream(toFile).getChannel();
            // 将fromFile通道的数据传输到toFile通道
            outC.transferFrom(inC, 0, inC.size());
        } finally {
            if (inC != null)
                inC.close();

            if (outC != null)
                outC.close();
        }
    }
}
