/*
 * Finds the app's storage folders under external storage, creating each on first use, and offers
 * blocking helpers to copy, read, list and delete files, plus zip extraction that runs on an
 * AsyncTask. The folder getters share static cached File fields guarded by the class lock. Each
 * getter creates its folder again if it has been removed since. The db, config-db, photo and
 * download folders all sit under the root from getAppFileDir. Both public unZipFile methods feed
 * one private background task, which checks every entry with resolveZipEntry before writing and
 * reports through FileUtilCallBack.
 */
package com.dev.appbase.util.storage;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dev.appbase.AppBase;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xutils.x;

public class FileUtil {

    private static final String TAG = "FileUtil";
    private static final String DIR_DB = "db";
    private static final String APP_CONFIG_DIR_DB = DIR_DB+File.separator+"appConfig_db";
    private static final String DIR_DOWNLOAD = "download";
    private static final String DIR_PHOTO = "photo";
    /**
     * Read buffer used only by zip extraction, allocated once per extraction task; the other copy
     * loops use 8 KiB or 1 KiB buffers.
     */
    private static final int BUFF_SIZE = 1024 * 1024; // 1M Byte

    /**
     * Cached folder Files, set on the first call of their getter and reused after that; they are
     * touched only inside synchronized static methods, so all callers share one instance per
     * folder.
     */
    private static File mDbDir;
    private static File mAppConfigDbDir;
    private static File mDownloadDir;
    private static File mRootDir;
    private static File mPhotoDir;

    /**
     * 获取db文件保存目录
     *
     * @return
     */
    public synchronized static File getDbDir() {
        // The File is built once, but the exists check below runs on every call, so a folder
        // deleted at runtime is made again before it is returned.
        if (null == mDbDir) {
            mDbDir = new File(getAppFileDir(), DIR_DB);
        }
        if (!mDbDir.exists()) {
            mDbDir.mkdirs();
        }
        return mDbDir;
    }

    public synchronized static File getAppConfigDbDir() {
        if (null == mAppConfigDbDir) {
            // Builds root/db/appConfig_db, so this folder sits inside the one getDbDir returns;
            // mkdirs creates both levels if neither exists.
            mAppConfigDbDir = new File(getAppFileDir().getAbsolutePath()+File.separator+APP_CONFIG_DIR_DB);
        }
        if(!mAppConfigDbDir.exists()){
            mAppConfigDbDir.mkdirs();

        }
        return mAppConfigDbDir;
    }

    /**
     * 获取图片下载目录
     *
     * @return
     */
    public synchronized static File getPhotoDir() {
        if (null == mPhotoDir) {
            mPhotoDir = new File(getAppFileDir(), DIR_PHOTO);
        }
        if (!mPhotoDir.exists()) {
            mPhotoDir.mkdirs();
        }
        return mPhotoDir;
    }

    /**
     * 获取已下载目录
     *
     * @return
     */
    public synchronized static File getDownloadDir() {
        if (null == mDownloadDir) {
            mDownloadDir = new File(getAppFileDir(), DIR_DOWNLOAD);
        }
        if (!mDownloadDir.exists()) {
            mDownloadDir.mkdirs();
        }
        return mDownloadDir;
    }

    public synchronized static File getAppFileDir() {
        if (null == mRootDir) {
            // The folder name comes from AppBase; every other folder getter calls this one, so
            // they all hang off this root on external storage.
            mRootDir = new File(Environment.getExternalStorageDirectory(), AppBase.getAppDirName());
        }

        if (!mRootDir.exists()) {
            mRootDir.mkdirs();
        }
        return mRootDir;
    }

    /**
     * @param fileName   文件名字
     * @param oldPathStr 文件目录
     * @param newPathStr 复制目录
     * @return true -- 复制成功
     * false -- 参数为空、源文件不存在或复制失败
     */
    public synchronized static boolean copy(String fileName, String oldPathStr, String newPathStr) {//oldPathStr、newPathStr是指文件夹的路径
        // The do/while(false) block lets each failed check break straight to the single return,
        // with bCopy still false.
        boolean bCopy = false;
        do {

            if (TextUtils.isEmpty(oldPathStr) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(newPathStr)) {
                break;
            }
            File temp = new File(oldPathStr);
            //源文件不存在
            if (!temp.exists()) {
                bCopy = false;
                break;
            }

            // The source folder and the file inside it are checked separately, but both lead to
            // the same false result.
            temp = new File(oldPathStr + File.separator + fileName); //文件
            if (!temp.exists()) {
                bCopy = false;
                break;
            }

            temp = new File(newPathStr);
            if (!temp.exists()) {
                temp.mkdirs();
            }
            // The same folder on both sides: the file is already where it is asked to be.
            if (new File(oldPathStr).getAbsoluteFile().equals(temp.getAbsoluteFile())) {
                bCopy = true;
                break;
            }

            // An existing copy is deleted first, so the target is always replaced.
            File destFile = new File(newPathStr + File.separator + fileName);
            if (destFile.exists()) {
                destFile.delete();
            }

            BufferedInputStream inBuff = null;
            BufferedOutputStream outBuff = null;
            try {
                // 新建文件输入流并对它进行缓冲
                inBuff = new BufferedInputStream(new FileInputStream(oldPathStr
                        + File.separator + fileName));

                destFile = new File(newPathStr + File.separator + fileName);
                // 新建文件输出流并对它进行缓冲
                outBuff = new BufferedOutputStream(new FileOutputStream(destFile));

                // 缓冲数组
                byte[] b = new byte[1024 * 8];
                int len;
                // Flushing after each 8 KiB chunk pushes data through the buffer as it goes;
                // closing in finally flushes whatever remains.
                while ((len = inBuff.read(b)) != -1) {
                    outBuff.write(b, 0, len);
                    outBuff.flush();
                }
                bCopy = true;
            } catch (Exception e) {
                e.printStackTrace();
                bCopy = false;
            } finally {
                try {
                    if (inBuff != null) {
                        inBuff.close();
                    }
                    if (outBuff != null) {
                        outBuff.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } while (false);
        return bCopy;
    }

    /**
     * Fills dbFile from the bundled app_config.db asset only when dbFile does not exist yet, so an
     * existing database is never overwritten. The file's folder must already exist, because
     * FileOutputStream does not create it; that failure is caught and logged. Nothing is returned,
     * so callers learn the result only by checking dbFile afterwards.
     */
    public static void copyDbFile(File dbFile) {
        if (!dbFile.exists()) {
            BufferedInputStream inBuff = null;
            BufferedOutputStream outBuff = null;
            try {
                inBuff = new BufferedInputStream(x.app().getAssets().open("app_config.db"));
                outBuff = new BufferedOutputStream(new FileOutputStream(dbFile));

                // 缓冲数组
                byte[] b = new byte[1024 * 8];
                int len;
                while ((len = inBuff.read(b)) != -1) {
                    outBuff.write(b, 0, len);
                    outBuff.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is not kept, so the next call copies again.
                dbFile.delete();
            } finally {
                try {
                    if (inBuff != null) {
                        inBuff.close();
                    }
                    if (outBuff != null) {
                        outBuff.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Reads the stream to its end in 8 KiB chunks and decodes the bytes with the platform default
     * charset. The caller keeps ownership of inputStream and must close it; read errors propagate
     * as IOException.
     */
    public static String inputStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int len;
        byte[] buff = new byte[1024 * 8];
        while ((len = inputStream.read(buff, 0, buff.length)) != -1) {
            bytestream.write(buff, 0, len);
        }
        bytestream.flush();
        String ret = bytestream.toString();
        bytestream.close();
        return ret;
    }

    /**
     * 获取目录下所有文件
     *
     * @param fileList
     * @param path
     */
    public static void getFiles(ArrayList<File> fileList, String path) {
        // Walks path depth first and appends every regular file to fileList, which the caller
        // supplies and which is never cleared.
        File root = new File(path);
        File[] files = root.listFiles();
        // listFiles gives null when path is not a folder or cannot be read, so such a path adds
        // nothing.
        if (files == null) {
            return;
        }

        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile()) {
                fileList.add(f);
            } else {
                // A folder whose absolute path contains .thumnail is skipped with everything
                // beneath it; because the whole path is tested, a start path holding that text
                // skips all of its subfolders.
                if (!f.getAbsolutePath().contains(".thumnail")) {
                    getFiles(fileList, f.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Opens the named asset and hands the stream to the background extractor; if the asset cannot
     * be opened, the callback fires at once on the calling thread with the exception text.
     */
    public static void unZipFolderFromAsset(Context context,
                                            String zipFileString,
                                            String outPathString,
                                            boolean isReWrite,
                                            FileUtilCallBack callBack) {
        try {
            InputStream inZip = context.getAssets().open(zipFileString);
            unZipFile(inZip, outPathString, isReWrite, callBack);
        } catch (IOException e) {
            e.printStackTrace();

            if (callBack != null) {
                callBack.onResult(false, e.toString());
            }
        }
    }

    /**
     * 解压缩指定文件到指定路径（在后台线程运行）
     * @param zipFile       被解压缩的文件
     * @param outPathString 需要解压的路径
     * @param isReWrite     是否覆盖已存在的文件
     * @param callBack      回调
     */
    public static void unZipFile(File zipFile,
                                 String outPathString,
                                 boolean isReWrite,
                                 FileUtilCallBack callBack) {
        // A null or missing zip is reported synchronously; otherwise the result arrives later from
        // the background task, so callers must handle both timings.
        if(zipFile==null || !zipFile.exists()){
            if (callBack != null) {
                callBack.onResult(false, "压缩文件有误");
            }
        }else{
            try {
                InputStream inZip = new FileInputStream(zipFile);
                unZipFile(inZip, outPathString, isReWrite, callBack);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.onResult(false, e.toString());
                }
            }
        }

    }

    /**
     * Takes over inputStream: the ZipInputStream wrapping it is closed after the last entry, which
     * also closes the underlying stream. doInBackground extracts off the calling thread, and
     * onPostExecute hands the Boolean to the callback on the main thread, always with an empty
     * message.
     */
    private static void unZipFile(final InputStream inputStream,
                                  final String outputDirectory,
                                  final boolean isReWrite,
                                  final FileUtilCallBack callBack) {

        AsyncTask<Void, Void, Boolean> unzipTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {

                File folderFile = new File(outputDirectory);
                if (!folderFile.exists()) {
                    folderFile.mkdirs();
                }
                //开始解压
                //构建解压输入流
                ZipInputStream inZip = null;
                try {
                    inZip = new ZipInputStream(inputStream);

                    ZipEntry zipEntry;
                    String zipName;
                    // getNextEntry positions the stream at the start of each entry's data, so the
                    // inner read loop below copies exactly one entry.
                    zipEntry = inZip.getNextEntry();
                    byte[] b = new byte[BUFF_SIZE];
                    int count;

                    while (zipEntry != null) {
                        zipName = zipEntry.getName();
                        if (zipEntry.isDirectory()) {
                            folderFile = resolveZipEntry(outputDirectory, zipName);
                            // With isReWrite false an existing folder is left alone; with true,
                            // mkdirs on an existing folder does nothing.
                            if (isReWrite || !folderFile.exists()) {
                                folderFile.mkdirs();
                            }
                            zipEntry = inZip.getNextEntry();
                            continue;
                        }
                        folderFile = resolveZipEntry(outputDirectory, zipName);
                        // With isReWrite false an existing file is skipped and its data is passed
                        // over by the next getNextEntry; with true, FileOutputStream truncates the
                        // file and rewrites it.
                        if (isReWrite || !folderFile.exists()) {
                            // An archive need not list a file's folders as entries of their own.
                            folderFile.getParentFile().mkdirs();
                            folderFile.createNewFile();
                            FileOutputStream out = new FileOutputStream(folderFile);
                            // read returns -1 at the end of the current entry, so this loop stops
                            // there rather than at the end of the archive.
                            while ((count = inZip.read(b)) > 0) {
                                out.write(b, 0, count);
                                out.flush();
                            }
                            out.close();
                        }
                        zipEntry = inZip.getNextEntry();
                    }
                    inZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                if (callBack != null) {
                    callBack.onResult(success, "");
                }
            }
        };
        unzipTask.execute();
    }

    /**
     * Resolves zipName inside outputDirectory and throws unless its canonical path is that folder
     * or lies below it. For example, with output /data/out the entry ../x.txt resolves to
     * /data/x.txt and is rejected; the separator added to the prefix stops /data/outside/a from
     * passing merely because it starts with /data/out.
     */
    private static File resolveZipEntry(String outputDirectory, String zipName) throws IOException {
        String basePath = new File(outputDirectory).getCanonicalPath();
        File target = new File(outputDirectory + File.separator + zipName);
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside the target directory: " + zipName);
        }
        return target;
    }


    /**
     * 将文件或目录从assets目录复制到指定路径下
     * @param context
     * @return
     */
    public static boolean copyFilesFromAssets(Context context, String oldPath, String newPath) {
        // An asset path counts as a folder when list returns names and as a file otherwise, so an
        // empty asset folder falls to the file branch, where open fails and the call returns
        // false.
        try {
            String fileNames[] = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名

            if (fileNames.length > 0) {//如果是目录

                File file = new File(newPath);
                file.mkdirs();//创建目标目录，再递归复制其中内容
                for (String fileName : fileNames) {

                    copyFilesFromAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {//如果是文件
                InputStream is = context.getAssets().open(oldPath);
                // The target's parent must already exist; during recursion the parent call's
                // mkdirs has created it.
                FileOutputStream fos = new FileOutputStream(new File(newPath));
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                fos.flush();//刷新缓冲区
                is.close();
                fos.close();
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

    }

    public static String loadJSFile(String jsPath) {
        // A null path returns null while a read failure returns an empty string, so callers can
        // tell the two apart.
        if (jsPath == null) {
            return null;
        }

        try {
            InputStream in = new FileInputStream(jsPath);
            // available() only sizes the builder's first capacity; the loop below still reads
            // until the reader reports no more characters.
            StringBuilder builder = new StringBuilder(in.available() + 10);
            // InputStreamReader without a charset decodes with the platform default.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));//读取指定路径的Js文件
            char[] data = new char[2048];
            while (true) {
                int len = reader.read(data);
                if (len <= 0) {
                    break;
                }
                builder.append(data, 0, len);
            }
            reader.close();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();

            return "";
        }
    }

    /**
     * 删除文件
     *
     * @param file
     * @return
     */
    public static boolean delete(File file) {
        // A null argument returns false, and a path that no longer exists counts as deleted.
        boolean result = false;
        if (file != null) {
            Log.i(TAG,"删除文件/文件夹："+file.getAbsolutePath());
            //不存在的文件表示删除成功
            if (!file.exists()) {
                result = true;
            } else if (file.isFile()) {
                result = file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    result = file.delete();
                } else {
                    // Every child is tried even after one fails, so as much as possible is
                    // removed; the folder itself is deleted only while failCount stays zero,
                    // because a folder that still has contents cannot be deleted.
                    int failCount = 0;
                    for (File subFile : files) {
                        if (!delete(subFile)) {
                            failCount++;
                        }
                    }
                    if (failCount > 0) {
                        result = false;
                    } else {
                        result = file.delete();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Receives the outcome of an extraction; err holds exception text or a message on early
     * failure, and is empty once the background task finishes.
     */
    public interface FileUtilCallBack {
        void onResult(boolean success, String err);
    }
}
