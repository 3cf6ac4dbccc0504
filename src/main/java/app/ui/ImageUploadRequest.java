package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;

import java.io.File;

import net.jalvovan.MainApplication;
import net.jalvovan.ServerConfig;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import i.a.util.Crypto;

/**
 * The multipart image upload shared by the upload tasks, as ImageUploadTask2 sends it: the image,
 * then uid and session key encrypted with Crypto.encryptAes. Returns the reply body (JSON with
 * "picture_url") and throws on any failure.
 */
public final class ImageUploadRequest {

    private ImageUploadRequest() {
    }

    public static String post(Activity activity, File imageFile) throws Exception {
        MainApplication app = (MainApplication) activity.getApplication();
        SharedPreferences encryptedPrefs = app.getEncryptedPrefs("fhsp");
        String uid = app.userInfo.getUid();
        String sessionKey = encryptedPrefs.getString("session_key", "");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("images", imageFile.getName(), RequestBody.create(MediaType.parse("image/png"), imageFile));
        builder.addFormDataPart("uid", Crypto.encryptAes(uid));
        builder.addFormDataPart("sessionKey", Crypto.encryptAes(sessionKey));

        Request request = new Request.Builder().url(ServerConfig.get("jalvovan.upload.url")).post(builder.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
