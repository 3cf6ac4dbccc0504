package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import java.io.File;

import net.jalvovan.MainApplication;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import i.a.util.Crypto;
import i.a.task.BackgroundJob;
import app.util.AppHelper;

/**
 * Background job that uploads one image, then posts the edited comment with the picture URL from
 * the reply, through the screen that opened the comment input (ContentDetailFragment or
 * CommentDetailFragment).
 */
public class ImageUploadTask2 implements BackgroundJob {
    public final Fragment fragment;
    public final File imageFile;
    public final CommentInputFragment target;
    public final JSONObject postData;
    public final String message;

    public ImageUploadTask2(Fragment fragment, File imageFile, CommentInputFragment target, JSONObject postData, String message) {
        this.fragment = fragment;
        this.imageFile = imageFile;
        this.target = target;
        this.postData = postData;
        this.message = message;
    }

    @Override
    public Object load() {
        // Stays null if any step throws, so deliver's JSON parse fails and is logged instead of
        // posting.
        String o = null;
        try {
            o = upload(this.fragment.getActivity(), this.imageFile);
        } catch (Exception e) {
            AppHelper.logException(fragment.getClass().getSimpleName(), e);
        }
        return o;
    }

    /**
     * The multipart upload: the image, then uid and session key. Returns the reply body (JSON with
     * "picture_url"); throws on any failure.
     */
    public static String upload(Activity activity, File imageFile) throws Exception {
        MainApplication app = ((MainApplication)activity.getApplication());
        SharedPreferences encryptedPrefs = app.getEncryptedPrefs("fhsp");
        String uid = app.userInfo.getUid();
        // Falls back to an empty string when no session key is stored.
        String sessionKey = encryptedPrefs.getString("session_key", "");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        MediaType contentType = MediaType.parse("image/png");
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("images", imageFile.getName(), RequestBody.create(contentType, imageFile));
        // uid and session key are sent as Crypto.encryptAes output, not as plain form fields.
        builder.addFormDataPart("uid", Crypto.encryptAes(uid));
        builder.addFormDataPart("sessionKey", Crypto.encryptAes(sessionKey));
        MultipartBody multipartBody = builder.build();

        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(net.jalvovan.ServerConfig.get("jalvovan.upload.url"));
        reqBuilder.post(multipartBody);
        Request request = reqBuilder.build();

        // Blocking call, so it has to run off the main thread. The body is returned for any HTTP
        // status; only an exception (load then yields null) does not.
        Response response = new OkHttpClient().newCall(request).execute();
        return response.body().string();
    }

    @Override
    public void deliver(Object o) {
        String data = (String)o;
        try {
            // The reply must be JSON with a picture_url string; otherwise nothing is posted and
            // the error is logged.
            JSONObject jsonObject = new JSONObject(data);
            if (fragment instanceof CommentDetailFragment) {
                ((CommentDetailFragment) fragment).submitComment(target, this.postData, this.message, jsonObject.getString("picture_url"), null);
            } else {
                ((ContentDetailFragment) fragment).postEditedComment(target, this.postData, this.message, jsonObject.getString("picture_url"), null);
            }
        } catch (Exception e) {
            AppHelper.logException(fragment.getClass().getSimpleName(), e);
        }
    }
}
