/*
 * Fetches one user's avatar bitmap. It first tries a PNG file on external storage, and otherwise
 * sends a web-service request whose reply carries the image, then saves that image to disk. It
 * runs either as an AsyncTask, taking the account from params[0], or as a plain Runnable on an
 * executor, using the account given to the constructor. Both paths end with publishProgress, so
 * onProgressUpdate passes the bitmap and the caller's tag to the ImageLoadCallback.
 */
package com.jaldato.bdv8.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.jaldato.bdv8.im.manager.FriendListManager;
import com.jaldato.bdv8.im.manager.XmppConnectionManager;
import com.jaldato.bdv8.im.model.UserSelfInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AvatarDownloadTask extends AsyncTask implements Runnable {
    private final String logTag = AvatarDownloadTask.class.getSimpleName();
    /**
     * The constructor sets this to true, so each task tries the disk file before the network.
     */
    private boolean useDiskCache = false;
    private Bitmap bitmap = null;
    private final int connectTimeout = 5000;
    private final int readTimeout = 10000;
    private ImageLoadCallback callback = null;
    private int maxWidth = 320;
    private int maxHeight = 240;
    private Context context;
    private String userAccount;
    /**
     * Handed back unchanged to the callback so the caller can tell which request finished.
     */
    private Object callbackTag;
    
    public AvatarDownloadTask(Context context, String userAccount,Object callbackTag) {
        this.context = context;
        this.useDiskCache = true;
        this.userAccount = userAccount;
        this.callbackTag = callbackTag;
    }

    protected void onPreExecute() {
        super.onPreExecute();

        if (callback != null) {
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        String[] urls = (String[])params;
        Log.i(logTag, "??????????????????????????????????????????????????????????????????????????????");
        if (useDiskCache) {
            // Same lookup as run, with the account taken from params[0].
            bitmap = loadFromDisk(urls[0]);
        }
        if (bitmap == null) {
            bitmap = downloadAndSaveHead(urls[0]);
        }
        publishProgress();
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate();

        // onProgressUpdate runs on the UI thread, so the callback may update views; it is called
        // even when bitmap is null.
        if (callback != null) {
            callback.onImageLoaded(bitmap, callbackTag);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
    }

    @Override
    public void run() {
        if (useDiskCache) {
            bitmap = loadFromDisk(userAccount);
        }
        if (bitmap == null) {
            bitmap = downloadAndSaveHead(userAccount);
        }
        try {
            FriendListManager.getUser(JidUtils.toJid(userAccount),
                    XmppConnectionManager.getInstance(context).loginAndGetConnection());
        } catch (Exception e) {
        	// A failed user lookup is only printed, and the bitmap is still published.
        	e.printStackTrace();
        }
        publishProgress();
    }

    public final void setCallback(ImageLoadCallback callback) {
        this.callback = callback;
    }
    
    public final void setThumbnailSize() {
        this.maxWidth = 80;
        this.maxHeight = 80;
    }

    
    private Bitmap downloadAndSaveHead(String userAccount) {
        ApiClient apiClient = new ApiClient(context);
        SoapRequest req = SoapRequest.build(1, userAccount);
        String result = apiClient.call(req);
        
        // A null, empty or "_TIMEOUT" reply counts as no data, and the bitmap field is returned
        // unchanged, which is null after a disk miss.
        if (result != null && !result.equals("") && !result.equals("_TIMEOUT")) {
            XmlParser xmlParser = new XmlParser();
            UserSelfInfo user = xmlParser.parseUserSelfInfo(result);
            if (user != null) {
                bitmap = BitmapUtils.decodeBitmap(user.headImg);
                // The file is named after the userAccount in the reply, and loadFromDisk looks it
                // up under that name.
                saveToDisk(bitmap, user.userAccount);
            }
        }
        return bitmap;
    }

    private void saveToDisk(final Bitmap bm, final String fileName) {
        if (bm == null) {
            return;
        }
        // Avatars are stored as <account>.png in a head_img directory under external storage, the
        // same path loadFromDisk reads.
        final String path = Environment.getExternalStorageDirectory() + "/baodian/head_img/";
        FileUtil.createDirectory(path);
        File myCaptureFile = new File(path + fileName + ".png");
        try {
            // A failed createNewFile is only printed; opening the stream below still creates or
            // truncates the file.
            myCaptureFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myCaptureFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fos == null) {
            return;
        }
        // PNG is lossless, so the quality argument of 100 has no effect.
        bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap loadFromDisk(String userAccount) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // decodeFile returns null when the file is missing or not an image, which sends
            // callers on to the download.
            bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/baodian/head_img/"
                    + userAccount + ".png", options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
}
