/*
 * Keeps cached requests as one file each in the AFRequestCache folder under the app's files
 * directory, reached through a single eagerly created instance. loadAll rebuilds a
 * NotifyActionFactory from each file's characters and labels it with the file name, which is the
 * token deleteCache uses to remove that file.
 */
package app.ui;

import android.content.Context;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * request 快取管理
 */
public final class RequestCacheStore {
    private static RequestCacheStore instance = new RequestCacheStore();

    /**
     * 取得 instance
     * 
     * @return RequestCacheStore
     */
    public static RequestCacheStore getInstance() {
        return instance;
    }

    public static File getCacheDir(Context context) {
        return new File(context.getFilesDir(), "AFRequestCache");
    }

    private RequestCacheStore() {

    }

    /**
     * 取得所有的 requests
     * 
     * @param context
     *            Context
     * @return ArrayList<NotifyActionFactory>
     */
    public final ArrayList loadAll(Context context) {
        ArrayList result = new ArrayList();
        File cacheDir;
        // Any exception, such as listFiles returning null, ends the work and returns whatever was
        // collected so far.
        try {
            cacheDir = RequestCacheStore.getCacheDir(context);
            // A missing folder is created and the result stays empty; an existing one is read file
            // by file.
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            } else {
                for (File file : cacheDir.listFiles()) {
                    NotifyActionFactory req = RequestCacheStore.readCacheFile(file);
                    result.add(req);
                }
            }
        } catch (Exception e) {

        }
        return result;
    }

    private static NotifyActionFactory readCacheFile(File file) {
        NotifyActionFactory result = null;
        try (FileReader reader = new FileReader(file)) {
            char[] chars = new char[(int) file.length()];
            reader.read(chars);
            result = new NotifyActionFactory(chars);
            // The file name becomes the label, and deleteCache looks the file up by that same
            // name.
            result.setLabel(file.getName());
        } catch (Exception e) {
            // A file that cannot be read yields null, and loadAll adds that null to its list as
            // well.
            result = null;
        }
        return result;
    }

    /**
     * 刪除 request
     * 
     * @param token
     *            String
     * @param context
     *            Context
     */
    public final void deleteCache(String token, Context context) {
        // Same path as getCacheDir, built inline.
        File cacheDir = new File(context.getFilesDir(), "AFRequestCache");
        File requestFile = new File(cacheDir, token);
        if (requestFile.exists()) {
            try {
                requestFile.delete();
            } catch (Exception e) {
            }
        }
    }
}
