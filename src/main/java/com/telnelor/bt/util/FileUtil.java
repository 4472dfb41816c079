/*
 * Static helpers for Android file work: classifying videos by extension, splitting paths into
 * folder, name and extension, checking existence, creating, deleting, copying and renaming files,
 * measuring free space with StatFs, formatting byte counts in 1024 steps, zipping files, MD5
 * hashing, and turning a content or file Uri from an Intent into a path through the MediaStore
 * DATA column. Almost every method is independent and works only on its arguments. The only shared
 * state is the two public extension lists filled by the static initializer and the video extension
 * set built from VIDEO_EXTENSIONS.
 */
package com.telnelor.bt.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil {
    /**
     * Takes the text after the last dot, lowercased, and looks it up in the video extension set,
     * so "clip.MP4" gives "mp4" and true, while a path with no dot gives "" and false. A null path
     * gives a null extension, and HashSet.contains(null) returns false for this set.
     */
    public static boolean isVideo(String filePath){
        String extension = getFileExtension(filePath);
        return mHashVideo.contains(extension);
    }

    /**
     * Holds nine lowercase extensions added by the static initializer, all of which also appear in
     * VIDEO_EXTENSIONS; the list is public, non-final and mutable.
     */
    public static List<String> androidPlay = new ArrayList<>();

    /**
     * Left empty by the static initializer; nothing in this class adds to it.
     */
    public static List<String> exoPlay = new ArrayList<>();

    static {
        // Both lists were just created empty, so the clear calls change nothing on first class
        // load.
        androidPlay.clear();
        androidPlay.add("flv");
        androidPlay.add("rm");
        androidPlay.add("avi");
        androidPlay.add("mkv");
        androidPlay.add("mov");
        androidPlay.add("rmvb");
        androidPlay.add("mpg");
        androidPlay.add("mpeg");
        androidPlay.add("wmv");

        exoPlay.clear();
    }

    /**
     * Entries are lowercase and have no dot, which the lookup in isVideo needs because
     * getFileExtension lowercases before comparing.
     */
    public static final String[] VIDEO_EXTENSIONS = { "3gp", "3gp2", "3gpp", "3gpp2", "wmv", "ts", "rmvb", "mp4", "mov", "m4v", "avi", "mkv", "flv", "divx",
            "f4v", "rm", "avb", "asf", "ram", "mpeg", "avs", "mpg", "v8", "swf", "m2v", "webm", "asx", "ra", "ndivx", "box", "xvid" };

    /**
     * Built from VIDEO_EXTENSIONS during static initialization; the set keeps its own references,
     * so later writes into that public array's slots don't change it.
     */
    private static final HashSet<String> mHashVideo = new HashSet<>(Arrays.asList(VIDEO_EXTENSIONS));

    /**
     * create directory
     *
     * @param filePath
     */
    public static boolean makeDirs(String filePath) {
        // Only the parent part of filePath is created: "/a/b/c.txt" creates "/a/b", and "/a/b/"
        // also creates "/a/b". A name with no separator gives an empty folder name, which is
        // checked by VerifyUtil.isEmpty before any File is made.
        String folderName = getFolderName(filePath);
        if (VerifyUtil.isEmpty(folderName)) {
            return false;
        }

        File folder = new File(folderName);
        // An existing directory returns true without calling mkdirs, because mkdirs reports false
        // for a directory that is already there; if a regular file sits at the folder path, mkdirs
        // is tried and fails.
        return (folder.exists() && folder.isDirectory()) ? true : folder
                .mkdirs();
    }

    /**
     * 判断文件目录是否存在，不存在则创建
     */
    public static boolean makeFolders(String filePath) {
        // Gives the same result as makeDirs: only the parent folder of filePath is ensured, not a
        // folder named by filePath itself.
        return makeDirs(filePath);
    }

    /**
     * 判断文件是否存在,需要传完整文件名
     *
     * @param filePath
     * @return
     */
    public static boolean isFileExist(String filePath) {
        // A directory at the path gives false; only a regular file counts.
        if (VerifyUtil.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        return (file.exists() && file.isFile());
    }

    /**
     * check file exist or not .return file name.
     *
     * filePath = 原文件路径,localRoot=本地路径
     *
     * return = 原文件路径or本地路径
     */
    public static String isLocalFile(String filePath, String localRoot) {
        // Drops leading path segments one at a time and puts the rest under localRoot until
        // isExist finds a file there. For filePath "/data/x/a.mp4" and localRoot "/sd" the split
        // is ["", "data", "x", "a.mp4"], so it tries "/sd/data/x/a.mp4", then "/sd/x/a.mp4", then
        // "/sd/a.mp4", and lastly "/sd" alone; the first hit is returned, otherwise filePath comes
        // back unchanged.
        if (VerifyUtil.isEmpty(filePath)) {
            return filePath;
        }

        String[] split = filePath.split("/");
        String returnPath = filePath;
        for (int i = 0; i < split.length; i++) {
            StringBuffer sb = new StringBuffer();
            // String concatenation turns a null localRoot into the text "null".
            sb.append("" + localRoot);
            for (int k = i + 1; k < split.length; k++) {
                sb.append("/");
                sb.append("" + split[k]);
            }
            if (isExist(sb.toString())) {
                returnPath = sb.toString();
                break;
            }
        }
        return returnPath;
    }

    /**
     * 获得文件夹路径，不带末尾的文件分隔符
     */
    public static String getFolderName(String filePath) {
        if (VerifyUtil.isEmpty(filePath)) {
            return filePath;
        }
        // Uses the platform separator: "/a/b.txt" gives "/a", "b.txt" gives "", and "/b.txt" also
        // gives "" because the separator sits at index 0.
        int filePos = filePath.lastIndexOf(File.separator);
        return (filePos == -1) ? "" : filePath.substring(0, filePos);
    }

    /**
     * 判断文件夹是否存在,需要传完整文件名
     *
     * @param path
     * @return
     */
    public static boolean isFolderExist(String path) {
        if (VerifyUtil.isEmpty(path)) {
            return false;
        }
        File folder = new File(path);
        return (folder.exists() && folder.isDirectory());
    }

    /**
     * 判断sdcard是否连接
     *
     * @return
     */
    public static boolean isSDCardEnable() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only is reported as not enabled.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获得sdcard目录
     *
     * @return
     */
    public static String getSDCardPath() {
        // The returned path always ends with a separator, which the prefix test in getFreeBytes
        // relies on.
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator;
    }

    /**
     * 获取sdcard大小
     */
    public static long getSDCardAvailableSize() {
        if (isSDCardEnable()) {
            StatFs stat = new StatFs(getSDCardPath());
            // 获取空闲的数据块的数量
            long availableBlocks = (long) stat.getAvailableBlocks() - 4;
            // 获取单个数据块的大小（byte）
            long blockSize = stat.getBlockSize();
            // Four blocks are taken off the available count before multiplying: 1000 free blocks
            // of 4096 bytes give 996 × 4096 = 4079616 bytes. Both factors are long, so the product
            // of large volumes stays in range.
            return blockSize * availableBlocks;
        }
        // Without mounted external storage the available size is 0.
        return 0;
    }

    // get availte space
    /**
     * 获取可用空间
     *
     * @param fileName
     * @return
     */
    public static long getFreeBytes(String fileName) {

        String path = "";
        // Paths that start with the external storage path, trailing separator included, are
        // measured on that volume; every other path is measured on the data directory, with the
        // same four-block reserve.
        if (fileName.startsWith(getSDCardPath())) {
            // 如果是存放到sdcard, 那么获取sdcard的可用空间大小
            path = getSDCardPath();
        } else {
            path = Environment.getDataDirectory().getAbsolutePath();
        }

        StatFs stat = new StatFs(path);
        // 获取空闲的数据块的数量
        long availableBlocks = (long) stat.getAvailableBlocks() - 4;
        // 获取单个数据块的大小（byte）
        long blockSize = stat.getBlockSize();
        return blockSize * availableBlocks;

    }

    // get root path;
    /**
     * 获取系统根目录路径
     *
     * @return
     */
    public static String getRootDirectoryPath() {

        return Environment.getRootDirectory().getAbsolutePath();
    }

    /**
     * 根据提供的 文件夹路径 获取到下面所有的文件
     *
     * @param path
     * @return
     */
    public static List<File> getChild(String path) {
        File file = new File(path);
        File[] fileslist = file.listFiles();
        // Returns the directory's entries sorted by File.compareTo, which orders by path. It
        // returns null when the path is not an existing directory or VerifyUtil.isEmpty rejects
        // the listing. The list comes from Arrays.asList, so it is fixed-size and add or remove
        // throws UnsupportedOperationException.
        if (isFolderExist(path) && !VerifyUtil.isEmpty(fileslist)) {
            File[] listFiles = file.listFiles();
            Arrays.sort(listFiles);
            return Arrays.asList(listFiles);
        }
        return null;

    }

    /**
     * 删除一个文件或者文件夹，如果是文件夹，文件夹内的文件都一一删除。
     *
     * @param fileOrDirectory
     * @return
     */
    public static boolean deleteRecursively(File fileOrDirectory) {

        // Children are removed depth first because File.delete fails on a non-empty directory.
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        }

        // The children's results are ignored, so the return value only tells whether the top entry
        // itself was removed.
        return fileOrDirectory.delete();
    }

    /**
     * Deletes only the regular files directly inside dir; subdirectories and their contents stay,
     * and failed deletes are ignored.
     */
    public static void cleanDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();

            int len = children.length;
            for (int i = 0; i < len; i++) {
                File f = new File(dir, children[i]);
                if (!f.isFile()) {
                    continue;
                }
                f.delete();
            }
        }
    }

    /**
     * Behaves like cleanDir(File) once the path is wrapped in a File.
     */
    public static void cleanDir(String path) {
        final File dir = new File(path);
        if (dir.isDirectory()) {
            String[] children = dir.list();

            int len = children.length;
            for (int i = 0; i < len; i++) {
                File f = new File(dir, children[i]);
                if (!f.isFile()) {
                    continue;
                }
                f.delete();
            }
        }
    }

    /**
     *
     * 将文件拷贝
     *
     * @param in
     *            输入流
     * @param out
     *            输出流
     */
    public static void copyFile(InputStream in, OutputStream out)
            throws IOException {
        // Both streams are closed in the finally block whether or not the copy throws, so the
        // caller gives up ownership of both.
        try {
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1 KB chunks, and stops on a read of 0 as well as at end of stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            if (in != null) {
                in.close();
            }

            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * 文件拷贝
     *
     * @param pathFrom
     * @param pathTo
     */
    public static boolean copyFile(String pathFrom, String pathTo) {
        // Copies with one FileChannel.transferTo call from position 0 for the source's size. It
        // returns false for a null path or an IOException while opening or transferring, and true
        // otherwise, even if closing the channels fails.
        if (pathFrom != null && pathTo != null) {
            File srcFile = new File(pathFrom);
            File desFile = new File(pathTo);
            FileChannel fcin = null;
            FileChannel fcout = null;
            try {
                FileInputStream in = new FileInputStream(srcFile);
                // Opening without append truncates an existing destination before any byte is
                // copied.
                FileOutputStream out = new FileOutputStream(desFile);

                fcin = in.getChannel();
                fcout = out.getChannel();

                long size = fcin.size();
                fcin.transferTo(0, size, fcout);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            try {
                fcin.close();
                fcout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return true;
        }

        return false;
    }

    /**
     * 重命名文件
     *
     * @param pathFrom
     * @param pathTo
     */
    public static boolean renameFile(String pathFrom, String pathTo) {
        // Returns false when either path is null or the source is missing; otherwise the result of
        // File.renameTo.
        if (pathFrom != null && pathTo != null) {
            File srcFile = new File(pathFrom);
            File desFile = new File(pathTo);
            if (srcFile.exists()) {
                return srcFile.renameTo(desFile);
            }
        }

        return false;
    }

    /**
     * 获得文件名
     *
     * @param filePathName
     * @return
     */
    public static String getFileName(String filePathName) {
        // Splits on the platform separator char: "dir/a.txt" gives "a.txt", a name with no
        // separator comes back whole, and a trailing separator gives "".
        int index = filePathName.lastIndexOf(File.separatorChar);
        return (index >= 0) ? filePathName.substring(index + 1) : filePathName;
    }

    /**
     * 获得文件后辍，小写
     *
     * @param fileName
     * @return
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return null;
        }

        String ext = "";
        // The last dot in the whole string is used, so "archive.tar.gz" gives "gz" and "a.b/c"
        // gives "b/c". No dot or a trailing dot gives "".
        int index = fileName.lastIndexOf('.');
        if (index >= 0) {
            ext = fileName.substring(index + 1).toLowerCase();
        }
        return ext;
    }

    /**
     * generate next name by origin file name.
     */
    public static File genrateNextNewName(File originFile) {
        // Builds the next numbered sibling name: "a.txt" becomes "a(0).txt", "a(0).txt" becomes
        // "a(1).txt", and "a(x).txt" becomes "a(x)(0).txt" because x is not digits. The extension
        // is split off only when originFile is an existing regular file, so for a missing file or
        // a directory, "a.txt" gives "a.txt(0)". Whether the new name already exists is not
        // checked.
        String parent = originFile.getParent();
        String fileName = originFile.getName();
        String extension = "";

        if (originFile.isFile()) {

            int dotPos = fileName.lastIndexOf(".");
            if (dotPos != -1) {
                extension = fileName.substring(dotPos);
                fileName = fileName.substring(0, dotPos);
            }
        }

        int index = 0;
        if (fileName.endsWith(")")) {
            int pos = fileName.lastIndexOf("(");
            if (pos != -1) {
                String indexNumber = fileName.substring(pos + 1,
                        fileName.length() - 1);
                // The regex needs at least one digit, so "()" is kept as part of the name. Digit
                // strings too large for int, such as "99999999999", throw in parseInt before index
                // or fileName change, giving "a(99999999999)(0)".
                if (indexNumber.matches("[0-9]+")) {
                    try {
                        index = Integer.parseInt(indexNumber);
                        index++;
                        fileName = fileName.substring(0, pos);
                    } catch (NumberFormatException e) {
                        System.out.println(e.toString());
                    }
                }
            }
        }

        // A null parent, as for a bare relative name, gives a File relative to the current
        // directory.
        return new File(parent, new StringBuffer().append(fileName)
                .append("(").append(index).append(")").append(extension)
                .toString());
    }

    /**
     * 此处的计算单位为B或KB/MB/GB/TB
     */
    private static final String UNIT_TB = "TB";
    private static final String UNIT_GB = "GB";
    private static final String UNIT_MB = "MB";
    private static final String UNIT_KB = "KB";
    private static final String UNIT_B = "B";
    /**
     * 每个单位之间的倍数间隔
     */
    private static final int UNIT_INTERVAL = 1024;

    /**
     * Added before truncating to two decimals so the result rounds half up: 1.234 becomes 1.239,
     * then 123.9, then 123, then 1.23, while 1.236 ends as 1.24.
     */
    private static final double ROUNDING_OFF = 0.005;
    /**
     * Scale factor for keeping two decimal places.
     */
    private static final int DECIMAL_NUMBER = 100;

    public static String sizeToString(long size) {
        // Below 100 bytes, including any negative size, the raw count is shown in B. From 100 up
        // the unit is at least KB, so 500 bytes shows as "0.49 KB".
        if (size < 100) {
            return Long.toString(size) + " " + UNIT_B;
        }

        String unit = UNIT_KB;
        double value = size / (double) UNIT_INTERVAL;

        // Each step happens only when the value is strictly above 1024, so exactly 1048576 bytes
        // stays "1024.0 KB". Values past 1024 TB keep growing in TB.
        if (value > UNIT_INTERVAL) {
            value = value / UNIT_INTERVAL;
            unit = UNIT_MB;
        }
        if (value > UNIT_INTERVAL) {
            value = value / UNIT_INTERVAL;
            unit = UNIT_GB;
        }
        if (value > UNIT_INTERVAL) {
            value = value / UNIT_INTERVAL;
            unit = UNIT_TB;
        }

        // Double.toString keeps at least one decimal, so two mebibytes print as "2.0 MB".
        value = (long) ((value + ROUNDING_OFF) * DECIMAL_NUMBER)
                / (double) DECIMAL_NUMBER;

        if (value == 0) {
            return "0 " + unit;
        }

        return Double.toString(value) + " " + unit;
    }

    /**
     * Works like sizeToString(long) but divides by the caller's interval: with 1000, 1500000 bytes
     * gives 1500 KB, then "1.5 MB". The unit labels stay KB, MB, GB and TB whatever the interval.
     */
    public static String sizeToString(long size, int unitInterval) {
        if (size < 100) {
            return Long.toString(size) + " " + UNIT_B;
        }

        String unit = UNIT_KB;
        double value = size / (double) unitInterval;

        if (value > unitInterval) {
            value = value / unitInterval;
            unit = UNIT_MB;
        }
        if (value > unitInterval) {
            value = value / unitInterval;
            unit = UNIT_GB;
        }
        if (value > unitInterval) {
            value = value / unitInterval;
            unit = UNIT_TB;
        }

        value = (long) ((value + ROUNDING_OFF) * DECIMAL_NUMBER)
                / (double) DECIMAL_NUMBER;

        if (value == 0) {
            return "0 " + unit;
        }

        return Double.toString(value) + " " + unit;
    }

    /**
     * 将文件大小转为5.21 GB的形式,但是GB以下的还是要保留
     */
    public static String sizeToGBString(long size) {
        // -1 maps to "0 GB" before the byte check. Every other size is formatted exactly as
        // sizeToString(long), so units below GB still appear and -5 prints as "-5 B".
        if (size == -1L) {
            return "0 " + UNIT_GB;
        }
        if (size < 100) {
            return Long.toString(size) + " " + UNIT_B;
        }

        String unit = UNIT_KB;
        double value = size / (double) UNIT_INTERVAL;

        if (value > UNIT_INTERVAL) {
            value = value / UNIT_INTERVAL;
            unit = UNIT_MB;
        }
        if (value > UNIT_INTERVAL) {
            value = value / UNIT_INTERVAL;
            unit = UNIT_GB;
        }
        if (value > UNIT_INTERVAL) {
            value = value / UNIT_INTERVAL;
            unit = UNIT_TB;
        }

        value = (long) ((value + ROUNDING_OFF) * DECIMAL_NUMBER)
                / (double) DECIMAL_NUMBER;

        if (value == 0) {
            return "0 " + unit;
        }

        return Double.toString(value) + " " + unit;
    }

    /**
     * 文件压缩至zip
     *
     * @param filePaths 包含文件完整路径的数组
     * @param zipPath 压缩后的文件的绝对路径
     * @throws IOException
     */
    public static void zip(String[] filePaths, String zipPath)
            throws IOException {
        // The zip file is created or truncated first. Each input becomes one top-level entry named
        // by the text after its last '/', with no folders kept, so two inputs with the same file
        // name make putNextEntry throw a ZipException for the duplicate entry.
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(zipPath)));
        try {
            byte[] buffer = new byte[1024];
            for (int i = 0; i < filePaths.length; i++) {
                // If an input can't be opened, the FileNotFoundException propagates after the
                // outer finally closes zos, leaving the archive with the entries written so far.
                FileInputStream fis = new FileInputStream(filePaths[i]);
                BufferedInputStream bis = new BufferedInputStream(fis, 1024);
                try {
                    zos.putNextEntry(new ZipEntry(filePaths[i].substring(filePaths[i].lastIndexOf("/") + 1)));
                    int len = 0;
                    while ((len = bis.read(buffer, 0, 1024)) != -1) {
                        zos.write(buffer, 0, len);
                    }
                } finally {
                    bis.close();
                }
            }
        } finally {
            // Closing the ZipOutputStream finishes the archive and closes the file stream beneath
            // it.
            zos.close();
        }
    }

    /**
     * 文件是否存在
     *
     * @param fileName
     * @return
     */
    public static boolean isExist(String fileName) {
        // Accepts any existing path that is not a directory, and uses TextUtils for the empty
        // check.
        if (TextUtils.isEmpty(fileName))
            return false;
        File file = new File(fileName);
        return !file.isDirectory() && file.exists();
    }

    /**
     * 文件夹是否存在
     *
     * @param dirName
     * @return
     */
    public static boolean isDirExist(String dirName) {
        // java.io.File drops a trailing separator, so the added slash doesn't change which path is
        // tested; a null name throws NullPointerException at endsWith.
        dirName = dirName.endsWith("/") ? dirName : dirName + "/";
        File dir = new File(dirName);
        return dir.isDirectory() && dir.exists();
    }

    /**
     * 获取文件所在目录的路径，带末尾的"/"
     *
     * @param fileName
     * @return
     */
    public static String getPath(String fileName) {
        // Keeps everything up to and including the last '/': "/a/b.txt" gives "/a/", and a name
        // with no '/' gives "" because substring(0, 0) is empty. A null name reaches the catch and
        // also gives "".
        String path = "";
        try {
            path = fileName.substring(0, fileName.lastIndexOf('/') + 1);
        } catch (Exception e) {
        }
        return path;
    }

    /**
     * 获取文件夹的名称，例如path为/sdcard/abc/时返回abc
     * 注意末尾有无"/"都可以
     *
     * @param dirName
     * @return
     */
    public static String getDirPathName(String dirName) {
        // Removes one trailing '/' and returns the last segment: "/sdcard/abc/" and "/sdcard/abc"
        // both give "abc". Only one slash is removed, so "/a//" gives "". Null gives "" through
        // the catch.
        try {
            if (dirName.endsWith("/"))
                dirName = dirName.substring(0, dirName.lastIndexOf('/'));
            dirName = dirName.substring(dirName.lastIndexOf("/") + 1,
                    dirName.length());
            return dirName;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 获取文件名，带后缀
     *
     * @param fileName
     * @return
     */
    public static String getName(String fileName) {
        // Everything after the last '/', or the whole string when there is none; null gives "".
        String name = "";
        try {
            name = fileName.substring(fileName.lastIndexOf('/') + 1);
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * 获取文件名，不含后缀
     *
     * @param fileName
     * @return
     */
    public static String getNameNoPostfix(String fileName) {
        // Takes the text between the last '/' and the last '.': "/a/b.txt" gives "b". With no dot,
        // or with the last dot before the last '/', substring throws and the whole input comes
        // back, so "/a.d/b" gives "/a.d/b". A null input returns null.
        String name = "";
        try {
            name = fileName.substring(fileName.lastIndexOf('/') + 1,
                    fileName.lastIndexOf('.'));
        } catch (Exception e) {
            name = fileName;
        }

        return name;
    }

    /**
     * 重命名文件
     */
    public static void rename(String srcFileName, String desFilePathName) {
        // Does nothing when either name is null or empty. An existing regular file at the
        // destination is removed first through delete, and the result of renameTo is not returned.
        if (isNullString(srcFileName))
            return;
        if (isNullString(desFilePathName))
            return;
        delete(desFilePathName);
        File srcFile = new File(srcFileName);
        srcFile.renameTo(new File(desFilePathName));
    }

    /**
     * 删除文件
     *
     * @param fileName
     */
    public static void delete(String fileName) {
        // Removes regular files only; directories and missing paths are left alone, and the
        // outcome is logged rather than returned.
        if (isNullString(fileName))
            return;
        File file = new File(fileName);
        if (file.isFile()) {
            boolean success = file.delete();
            LogUtil.i("LOG", "filePathName reset:" + fileName + " flag:" + success);
        }
    }

    /**
     * 创建一个空文件夹
     *
     * @param dirName
     */
    public static void createDir(String dirName) {
        // Creates the whole directory chain; an existing file or directory at the path is left
        // untouched, and no result is reported.
        File file = new File(dirName);
        if (!file.exists())
            file.mkdirs();
    }

    /**
     * 创建一个空文件
     *
     * @param fileName
     * @return
     */
    public static boolean createEmptyFile(String fileName) {
        // Returns true when anything already exists at the path, even a directory. Otherwise it
        // returns the result of createNewFile, or false if that throws, for example when the
        // parent directory is missing.
        File file = new File(fileName);
        if (!file.exists()) {
            try {
                return file.createNewFile();
            } catch (Exception e) {
            }
            return false;
        }
        return true;
    }

    /**
     * 获取文件大小
     *
     * @param fileName
     * @return
     */
    public static long getSize(String fileName) {
        // Returns 0 for null, empty or missing paths and for directories, so an empty file and an
        // absent one look the same.
        if (isNullString(fileName))
            return 0;
        File file = new File(fileName);
        if (file.isFile()) {
            return file.length();
        }
        return 0;
    }

    /**
     * 从文件中读取
     *
     * @param fileName
     * @param offset
     * @param nSize
     * @param byteBuffer
     * @param byteBufferOffset
     * @return
     */
    public static boolean readData(String fileName, int offset, int nSize, byte[] byteBuffer,
                                   int byteBufferOffset) {
        // Skips offset bytes, then reads until nSize bytes have landed at byteBufferOffset or the
        // stream ends. A 10-byte file read with offset 4 and nSize 10 fills 6 bytes and still
        // returns true. False comes only from an exception, such as a missing file or a range
        // outside byteBuffer.
        try (BufferedInputStream fi = new BufferedInputStream(new FileInputStream(fileName))) {
            fi.skip(offset);
            for (int i = 0; i < nSize;) {
                int subsize = fi.read(byteBuffer, byteBufferOffset + i, nSize - i);
                if (subsize < 0)
                    break;

                i += subsize;
            }

            // 成功
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 写入文件
     *
     * @param in
     * @param out
     * @return
     */
    public static boolean writeFile(InputStream in, String out) {
        // Replaces the content at out with the stream's bytes and returns true only if at least
        // one byte was written, so an empty input returns false but leaves an empty file. The
        // input stream is not closed here; the caller keeps it.
        boolean result = false;
        OutputStream fileOutputStream = null;
        try {

            File file = new File(out);
            if (file.exists())
                file.delete();
            else
                file.createNewFile();

            fileOutputStream = new FileOutputStream(out);
            byte[] buffer = new byte[1024];
            int subsize = 0;
            int allReadSize = 0;
            while ((subsize = in.read(buffer, 0, 1024)) > 0) {
                fileOutputStream.write(buffer, 0, subsize);
                allReadSize += subsize;
            }
            if (allReadSize > 0)
                result = true;
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 保存到sdcard上
     *
     * @param pathName
     * @param content
     */
    public static void saveToSdcard(String pathName, String content) {

        // Only when external storage is mounted, writes content to a new .txt file in pathName,
        // named from DateUtil.paserTime of the current time. Two saves with the same formatted
        // time write to the same file, and the later one replaces the earlier.
        StringBuffer buffer = new StringBuffer();
        buffer.append(content);

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(pathName);
            if (!dir.exists()) {
                // mkdir creates only the last folder, so if a parent is missing the folder isn't
                // made and the write then fails inside the catch.
                dir.mkdir();
            }
            String strPath = dir.toString() + File.separator + DateUtil.paserTime(System.currentTimeMillis()) + ".txt";
            File file = new File(strPath);

            try (FileOutputStream fos = new FileOutputStream(file)) {
                // String.getBytes() encodes with the platform default charset.
                fos.write(buffer.toString().getBytes());
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isNullString(String str) {
        // A string of only whitespace counts as not empty.
        return str == null || str.equals("");
    }

    /**
     * 文件拷贝
     *
     * @param pathFrom 原始路径 例：test1.xml
     * @param pathTo 需要复制到的文件 例：test2.xml
     * @return 0：成功，否则为失败
     */
    public static int copy(String pathFrom, String pathTo) {
        // Returns -1 when the source can't be opened; otherwise the stream overload copies it and
        // returns its result.
        InputStream is = null;
        try {
            is = new FileInputStream(pathFrom);
        } catch (FileNotFoundException e) {
            return -1;
        }
        return copy(is, pathTo);
    }

    /**
     * 文件拷贝
     *
     * @param is
     * @return 0：成功，否则为失败
     */
    public static int copy(InputStream is, String pathTo) {
        // An existing regular file at pathTo is deleted, then the stream is copied in 1 KB chunks.
        // Returns 0 after copying and closing both streams; any exception along the way gives -1.
        OutputStream os = null;
        try {
            delete(pathTo); // 删除该文件
            os = new FileOutputStream(pathTo);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            // finalize
            is.close();
            os.close();
        } catch (Exception e) {
            return -1;
        }
        return 0;
    }

    /**
     * Cuts at the last ".zip" or, if there is none, the last ".ZIP": "/d/a.zip" gives "/d/a". A
     * mixed-case ".Zip" or no suffix gives "". The match need not be at the end, so "/d/a.zip.bak"
     * also gives "/d/a".
     */
    public static String zip2FileFullPath(String zipPath) {
        int index = zipPath.lastIndexOf(".zip");
        int index1 = zipPath.lastIndexOf(".ZIP");
        String folder = "";
        if (index > -1) {
            folder = zipPath.substring(0, index);
        } else if (index1 > -1) {
            folder = zipPath.substring(0, index1);
        }
        return folder;
    }

    /**
     * 通过chmod命令改变文件访问权限
     *
     * @param mode 权限
     * @param filePath 文件目录
     */
    public static void chmod(String mode, String filePath) {
        // Runs chmod as its own process with mode and path as separate arguments, so no shell
        // parses them. It doesn't wait for the process or check its exit code, and only a failure
        // to start is logged.
        try {
            // 通过Runtime调用chmod，修改访问权限。
            String[] cmd = { "chmod", mode, filePath };
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries getPath on the Intent's Uri first, then falls back to a DATA-column query. The File is
     * returned only if that path exists, and null otherwise.
     */
    public static File getReturnFile(Context context, Intent data) {
        String path = null;
        if (VerifyUtil.isEmpty(path)) {
            path = getPath(context, data.getData());
        }
        if (VerifyUtil.isEmpty(path)) {
            path = getReturnFilePath(context, data);
        }
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                return file;
            }
        }

        return null;
    }

    public static String getReturnFilePath(Context context, Intent data) {
        if (data != null) {
            LogUtil.i("[getReturnFilePath] data:" + data.toString());
        }
        String path = null;
        ContentResolver resolver = context.getContentResolver();
        String[] name = { MediaStore.Images.ImageColumns.DATA };
        Cursor cursor = resolver.query(data.getData(), name, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(name[0]);
            // With no row or no DATA column the path stays null.
            if (cursor.moveToFirst() && columnIndex != -1) {
                path = cursor.getString(columnIndex);// 返回文件路径了
                // Falls back to the column just before DATA only when DATA sits at index 2 or
                // higher, since the test is columnIndex - 1 > 0.
                if (VerifyUtil.isEmpty(path) && columnIndex - 1 > 0) {
                    path = cursor.getString(columnIndex - 1);
                }
            }
            LogUtil.i("File:" + path);
            cursor.close();
        }

        return path;
    }

    /**
     * uri path
     */
    public static String getPath(final Context context, final Uri uri) {
        // content Uris are resolved through the DATA column and file Uris by their path part, with
        // the scheme compared ignoring case. Any other scheme, a missing column or an empty cursor
        // gives null. Exceptions are swallowed, including the NullPointerException from a null
        // cursor, and path stays null.
        if (null == uri) {
            return null;
        }
        String path = null;
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            String[] filePathColumn = {
                MediaStore.Images.Media.DATA
            };
            try (Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null,
                    null)) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
            } catch (Exception e) {

            }
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            path = uri.getPath();
        }
        return path;
    }

    /**
     * 获取根目录下的子目录
     *
     * @param path
     * @return
     */
    public static List<String> rootListPath(String path) {
        // Returns the absolute paths of immediate subdirectories only, in listFiles order; a path
        // that is not a directory gives an empty list.
        List<String> names = new ArrayList<String>();
        SecurityManager checker = new SecurityManager();
        File home = new File(path);
        checker.checkRead(path);
        if (home.isDirectory()) {
            File[] listFiles = home.listFiles();
            for (File file : listFiles) {
                if (file.isDirectory())
                    names.add(file.getAbsolutePath());
            }
        }
        return names;
    }

    /**
     * @param file
     * @return
     * @throws NoSuchAlgorithmException
     * @throws IOException
     * @description:获取文件的md5编码
     */
    public static String getFileMD5(File file) throws NoSuchAlgorithmException, IOException {
        // A path that is not a regular file returns "" without hashing. Otherwise the file is read
        // in 1 KB blocks into the MD5 digest, and the digest is printed in base 16 as a positive
        // BigInteger.
        if (!file.isFile()) {
            return "";
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        digest = MessageDigest.getInstance("MD5");
        in = new FileInputStream(file);
        try {
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }

    /**
     * @param file
     * @return
     * @throws NoSuchAlgorithmException
     * @throws IOException
     * @description:获取文件的md5编码
     */
    public static String getMD5(File file) throws NoSuchAlgorithmException, IOException {
        // Gives the same result as getFileMD5 for the same file; a missing file or a directory
        // returns "" instead of throwing.
        if (!file.isFile()) {
            return "";
        }
        MessageDigest digest = MessageDigest.getInstance("MD5");
        FileInputStream in = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }
}
