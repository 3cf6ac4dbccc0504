package app.ui;

import android.content.SharedPreferences;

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
 * the reply.
 */
public class ImageUploadTask2 implements BackgroundJob {
    public final ContentDetailFragment fragment;
    public final File imageFile;
    public final CommentInputFragment target;
    public final JSONObject postData;
    public final String message;

    public ImageUploadTask2(ContentDetailFragment fragment, File imageFile, CommentInputFragment target, JSONObject postData, String message) {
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
            MainApplication app = ((MainApplication)this.fragment.getActivity().getApplication());
            SharedPreferences encryptedPrefs = app.getEncryptedPrefs("fhsp");
            String uid = app.userInfo.getUid();
            // Falls back to an empty string when no session key is stored.
            String sessionKey = encryptedPrefs.getString("session_key", "");

            MultipartBody.Builder builder = new MultipartBody.Builder();
            MediaType contentType = MediaType.parse("image/png");
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("images", this.imageFile.getName(), RequestBody.create(contentType, this.imageFile));
            // uid and session key are sent as Crypto.encryptAes output, not as plain form fields.
            builder.addFormDataPart("uid", Crypto.encryptAes(uid));
            builder.addFormDataPart("sessionKey", Crypto.encryptAes(sessionKey));
            MultipartBody multipartBody = builder.build();

            Request.Builder reqBuilder = new Request.Builder();
            reqBuilder.url(net.jalvovan.ServerConfig.get("jalvovan.upload.url"));
            reqBuilder.post(multipartBody);
            Request request = reqBuilder.build();

            // Blocking call, so load has to run off the main thread. The body is returned for any
            // HTTP status; only an exception yields null.
            Response response = new OkHttpClient().newCall(request).execute();
            o = response.body().string();
        } catch (Exception e) {
            AppHelper.logException("ContentDetailFragment", e);
        }
        return o;
    }

    @Override
    public void deliver(Object o) {
        String data = (String)o;
        try {
            // The reply must be JSON with a picture_url string; otherwise nothing is posted and
            // the error is logged.
            JSONObject jsonObject = new JSONObject(data);
            fragment.postEditedComment(target, this.postData, this.message, jsonObject.getString("picture_url"), null);
        } catch (Exception e) {
            AppHelper.logException("ContentDetailFragment", e);
        }
    }
}
