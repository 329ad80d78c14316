/*
 * Converts user profiles and bitmaps to and from strings and files: toJson flattens a UserSelfInfo
 * into a JSON string, toBase64 and encodeBase64 turn a JPEG-compressed bitmap or raw bytes into
 * Base64 text, decodeBitmap turns such text back into a bitmap, and saveBitmap writes a PNG to
 * external storage and returns its path. The methods share no state and can be called in any
 * order. toJson, toBase64 and encodeBase64 print errors and return an empty string or null instead
 * of throwing.
 */
package com.jaldato.bdv8.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import com.jaldato.bdv8.im.model.UserSelfInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class BitmapUtils {
	
	
	  public static String toJson(UserSelfInfo user) {
	        // Starts empty so that a JSONException during any put makes the method return ""
	        // rather than a partial object.
	        String userInfoJSON = "";
	        JSONObject json = new JSONObject();
	        try {
	        	// Each field is stored under its own name; JSONObject.put replaces an existing
	        	// key, and a null object value removes the key, so null fields are left out of the
	        	// output.
	        	json.put("UID",user.UID);
	        	json.put("userAccount",user.userAccount);
	        	json.put("plainPassword",user.plainPassword);
	        	json.put("encryptedPassword",user.encryptedPassword);
	        	json.put("createDate",user.createDate);
	        	json.put("name",user.name);
	        	json.put("headImg",user.headImg);
	        	json.put("birthday",user.birthday);
	        	json.put("age",user.age);
	        	json.put("gender",user.gender);
	        	json.put("mobile",user.mobile);
	        	json.put("telephone",user.telephone);
	        	json.put("gender",user.gender);
	        	json.put("email",user.email);
	        	json.put("qq",user.qq);
	        	json.put("position",user.position);
	        	json.put("province",user.province);
	        	json.put("city",user.city);
	        	json.put("district",user.district);
	        	json.put("signDesc",user.signDesc);
	        	json.put("intro",user.intro);
	        	json.put("IdentificationCard",user.IdentificationCard);
	        	json.put("qualificationCard",user.qualificationCard);
	        	json.put("exhibitionCard",user.exhibitionCard);
	        	json.put("company",user.company);
	        	json.put("marketArea",user.marketArea);
	        	json.put("workNumber",user.workNumber);
	        	json.put("star",user.star);
	        	json.put("score",user.score);
	        	json.put("isAuthenticated",user.isAuthenticated);
	        	json.put("UTID",user.UTID);
	        	json.put("PID",user.PID);
	        	userInfoJSON = json.toString();
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return userInfoJSON;
	    }
	 
	  /**
     * 将bitmap编码成Base64字符串
     * 
     * @param bitmap
     * @return
     */
    public static String toBase64(Bitmap bitmap) {
        String base64 = null;
        ByteArrayOutputStream stream = null;
        try {
            if (bitmap != null) {
                stream = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG quality; a null bitmap skips the whole block and
                // the method returns null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();
                // ByteArrayOutputStream.close has no effect, so toByteArray still returns the
                // compressed bytes after it; Base64.DEFAULT breaks the text into lines of 76
                // characters and ends it with a newline.
                base64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.flush();
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    /**
     * 将字节流编码成base64的字符串型
     * 
     * @param b
     * @return
     */
    public static String encodeBase64(byte[] b) {
        String base64 = null;
        try {
            // A null array returns null, not an empty string.
            if (b != null) base64 = Base64.encodeToString(b, Base64.DEFAULT);
        } 	catch	(Exception e) {
            e.printStackTrace();
        }
        return base64;
    }

    /**
     * 将Base64进行解码后的字节流转换成bitmap
     * 
     * @param base64
     * @return
     */
    public static Bitmap decodeBitmap(String base64) {
        Bitmap bitmap = null;
        // Null or empty input returns null without decoding; text that is not valid Base64 makes
        // Base64.decode throw IllegalArgumentException, which is not caught here, and bytes that
        // are not an image make decodeByteArray return null.
        if (base64 != null && !base64.equals("")) {
            byte[] buffer = null;
            buffer = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        }
        return bitmap;
    }

    /**
     * 保存Bitmap为文件并返回路径
     * 
     * @param bitmap
     * @return
     */
    public static String saveBitmap(Bitmap bitmap) {

        String dtn = Environment.getExternalStorageDirectory()+ "/baodian/"
                    + "head_img/";
        FileUtil.createDirectory(dtn);
        // The name is the current local time to the second as 14 digits, so two saves within the
        // same second target the same file and the second overwrites the first.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String format = sdf.format(new Date()) ;
        File save = new File(dtn + format+ ".png");
        try {
            // createNewFile returns false rather than failing when the file exists; an error here
            // is only printed, and the stream below still tries to open the path.
            save.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fis = null;
        try {
            fis = new FileOutputStream(save);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Failing to open the file is the only case that returns null; a null bitmap throws
            // NullPointerException at compress.
            return null;
        }
        // The boolean result of compress is not checked, so the path is returned even if nothing
        // was written.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fis);
        try {
            fis.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dtn + format + ".png";
    }
}
