/*
 * Opens one episode or chapter in a WebView. The item id is sent to the server in a detail
 * request, and the reply is decoded through AppHelper.decryptDesToByteString and parsed. For a
 * video detail, the page address is loaded with a JavaScript bridge attached. A third-party notice
 * holds back the first load until a saved preference says to skip it. The episode list, when
 * present, drives the previous, next and list buttons. loadContent marks the active entry and
 * records the episode as last read in the application's extras. The listener and task classes are
 * given this fragment and use its public fields and methods.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.protobuf.AbstractMessageLite;

import org.json.JSONObject;
import org.zeromq.ZMsg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.binding.ContentItemDetailBinding;
import app.proto.Envelope;
import app.proto.ReplyProto.ContentRequest;
import app.proto.SettingsProto.Entry3;
import app.proto.SettingsProto.Kind;
import app.proto.SettingsProto.Section2;
import app.proto.SettingsProto.VideoDetail;
import app.util.AppHelper;
import app.webbridge.WebAppInterface;
import app.zmq.ZmqClient;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import i.a.util.ImageUrls;
import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;
import net.jalvovan.R;

/**
 * The reader/player of one episode or chapter, shown in a WebView. Arguments: "item" (JSON text
 * with item_id, item_title, item_type, adult_only), "contentId" (the content the item belongs
 * to, may be empty), "notificationId".
 */
public class ContentItemDetailFragment extends Fragment {

    /** Lets a page's video go full screen; the back key leaves full screen first. */
    public class ReaderChromeClient extends WebChromeClient {
        /**
         * The view and callback are kept so onHideCustomView can remove exactly the view that was
         * added and answer the matching callback.
         */
        public boolean inCustomView;
        public View customView;
        public CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            customView = view;
            customViewCallback = callback;
            inCustomView = true;
            // The page's full-screen view is added to binding.root at full width and height, and
            // removed again in onHideCustomView.
            binding.root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void onHideCustomView() {
            if (customView != null) {
                binding.root.removeView(customView);
                customView = null;
            }
            inCustomView = false;
            // The WebView's callback is told the view is gone and then dropped. A second hide call
            // therefore only clears the flag.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
        }
    }

    public ContentItemDetailBinding binding;
    /** Episodes of the content, oldest first (ContentItemDetailLoader reverses the newest-first list). */
    public List<Section2> episodes;
    /** The episode list handed over by the opener; used when episodes is not set. */
    public List<Section2> callback;
    public Section2 currentEpisode;
    /** The channel of the current item, from its detail reply. */
    public Entry3 playerInfo;
    /** Set while the page's interactive hint is showing. */
    public Object pendingItem;
    /**
     * Null when the item JSON has no item_type. MainApplication.itemType is then set to null, and
     * showSubscriptionReminder falls back to "video".
     */
    public Kind contentType;
    /** The address of the page last loaded. */
    public String lastContentTitle;
    public Collection<String> visitedUrls = new ArrayList<>();
    public ReaderChromeClient webChromeClient;

    public static ContentItemDetailFragment newInstance(JSONObject item, String contentId, String notificationId) {
        Bundle args = new Bundle();
        args.putString("item", item.toString());
        args.putString("contentId", contentId);
        args.putString("notificationId", notificationId);
        ContentItemDetailFragment fragment = new ContentItemDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Identical to newInstance.
     */
    public static ContentItemDetailFragment newInstanceWithData(JSONObject item, String contentId, String notificationId) {
        return newInstance(item, contentId, notificationId);
    }

    /**
     * Only item_id is known and contentId is empty. initFromArguments therefore loads the item but
     * never fetches an episode list, records no last-read entry, and leaves contentType null.
     */
    public static ContentItemDetailFragment newInstanceByItemId(String itemId, String notificationId) {
        JSONObject item = new JSONObject();
        try {
            item.put("item_id", itemId);
        } catch (Exception e) {
            AppHelper.logException("ContentItemDetailF", e);
        }
        return newInstance(item, "", notificationId);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ContentItemDetailBinding.inflate(inflater, container, false);
        return binding.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // episodes is kept in the field across view recreation; callback fills it only while it is
        // still null.
        if (episodes == null) {
            episodes = callback;
        }
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to a browser.
        binding.webView.setWebViewClient(new WebViewClient());
        webChromeClient = new ReaderChromeClient();
        binding.webView.setWebChromeClient(webChromeClient);

        binding.previous.setOnClickListener(new PreviousItemClickListener(this));
        binding.next.setOnClickListener(new NextItemClickListener(this));
        binding.list.setOnClickListener(new OpenContentListListener(this));
        binding.refresh.setOnClickListener(new RefreshClickListener(this));
        binding.hintLayout.close.setOnClickListener(new DismissHintClickListener(this));

        // The flag is read from the encrypted preferences named "fhsp"; once it is set, the item
        // loads at once. Otherwise initFromArguments is not called here, and the notice's continue
        // listener receives the fragment and the preferences.
        SharedPreferences prefs = ((MainApplication) getActivity().getApplication()).getEncryptedPrefs("fhsp");
        if (prefs.getBoolean("not_show_third_party_alert", false)) {
            binding.thirdPartyAlert.root.setVisibility(View.GONE);
            initFromArguments();
        } else {
            binding.thirdPartyAlert.root.setVisibility(View.VISIBLE);
            binding.thirdPartyAlert.continueButton.setOnClickListener(new ThirdPartyAlertClickListener(this, prefs));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The per-item checks of MainApplication apply only while an item is open.
        if (getActivity() != null) {
            ((MainApplication) getActivity().getApplication()).itemType = null;
        }
    }

    /** Reads the item from the arguments, opens it and loads the episode list when missing. */
    public void initFromArguments() {
        try {
            // item_id is required. Without it getString throws, the catch logs, and nothing opens.
            JSONObject item = new JSONObject(getArguments().getString("item"));
            Section2.Builder episode = Section2.newBuilder();
            episode.setId(item.getString("item_id"));
            episode.setTitle(item.optString("item_title", ""));
            episode.setAdultOnly(item.optBoolean("adult_only", false));
            if (item.has("item_type")) {
                // Kind.valueOf throws on an unknown name, which also aborts before loadContent.
                contentType = Kind.valueOf(item.getString("item_type"));
                episode.setKind(contentType);
            }
            ((MainApplication) getActivity().getApplication()).itemType = contentType;
            loadContent(episode.build());
            String contentId = getArguments().getString("contentId");
            // The list is fetched only when no list was handed over and a contentId exists. The
            // detail request for the page has already started by then.
            if (episodes == null && contentId != null && !contentId.equals("")) {
                new AsyncTaskRunner<>(new ContentItemDetailLoader(this, contentId)).execute();
            }
        } catch (Exception e) {
            AppHelper.logException("ContentItemDetailF", e);
        }
    }

    public String getCurrentContentId() {
        // Returns an empty string, not null, before the first loadContent.
        return currentEpisode != null ? currentEpisode.getId() : "";
    }

    /** Position of the current episode in episodes, or -1. */
    public int indexOfCurrentEpisode() {
        // Entries are compared by id, not by identity, because loadContent replaces every entry
        // with a rebuilt copy.
        if (episodes != null && currentEpisode != null) {
            for (int i = 0; i < episodes.size(); i++) {
                if (episodes.get(i).getId().equals(currentEpisode.getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Marks episode as the active one, remembers it as last read and loads its page. */
    public void loadContent(Section2 episode) {
        currentEpisode = episode;
        if (episodes != null) {
            // Each immutable Section2 is rebuilt with active set only for the matching id. For
            // example, ids a, b, c with b opened give false, true, false. The new list replaces
            // episodes rather than being edited in place.
            List<Section2> marked = new ArrayList<>();
            for (Section2 e : episodes) {
                marked.add(e.toBuilder().setActive(e.getId().equals(episode.getId())).build());
            }
            episodes = marked;
        }
        // This runs after re-marking because updateNavigationButtons skips active entries.
        updateNavigationButtons();
        try {
            String contentId = getArguments().getString("contentId");
            // The last-read record maps contentId to this episode's id in the application's
            // extras. Without a contentId nothing is recorded.
            if (contentId != null && !contentId.equals("")) {
                ((MainApplication) getActivity().getApplication()).getExtras().put(contentId, episode.getId());
            }
        } catch (Exception e) {
            AppHelper.logException("ContentItemDetailF", e);
        }
        final String itemId = episode.getId();
        new AsyncTaskRunner<>(new BackgroundJob() {
            @Override
            public Object load() {
                Envelope reply = null;
                try {
                    AbstractMessageLite req = AppHelper.buildItemDetailRequest(getActivity(), itemId, false, -1, false, null, "");
                    ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                    try {
                        ZMsg request = new ZMsg();
                        request.add(req.toByteArray());
                        ZMsg reply1 = client.request("contents", request);
                        if (reply1 != null) {
                            try {
                                // The single reply frame is a ContentRequest whose payload is
                                // decoded before being parsed as an Envelope. destroy runs even if
                                // parsing throws.
                                reply = Envelope.parseFrom(AppHelper.decryptDesToByteString(ContentRequest.parseFrom(reply1.pop().getData()).getPayload()));
                            } finally {
                                reply1.destroy();
                            }
                        }
                    } finally {
                        client.close();
                    }
                } catch (Exception e) {
                    AppHelper.logException("ContentItemDetailF", e);
                }
                return reply;
            }

            @Override
            public void deliver(Object result) {
                Envelope reply = (Envelope) result;
                try {
                    // This check runs before any view access. A null reply, a non-zero status or a
                    // detached fragment all stop here, and the error toast appears only while the
                    // fragment is attached.
                    if (reply == null || reply.getStatus().ordinal() != 0 || getActivity() == null) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getString(R.string.default_error), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // playerInfo is stored before the payload type is checked, so it is set even
                    // when the detail is not a video.
                    playerInfo = reply.getDetail().getFirst();
                    Serializable detail = AppHelper.parseContentPayload(reply.getDetail().getType(), reply.getDetail().getContent());
                    // Only a VideoDetail opens a page; any other parsed type leaves the WebView
                    // showing what it had before.
                    if (detail instanceof VideoDetail) {
                        VideoDetail video = (VideoDetail) detail;
                        JSONObject userData = new JSONObject();
                        userData.put("item_id", itemId);
                        // The bridge is added before loadUrl because an injected object only
                        // becomes visible to JavaScript from the next page load on. It receives
                        // this item's id as JSON text.
                        binding.webView.addJavascriptInterface(new WebAppInterface(getActivity(), ContentItemDetailFragment.this, binding.webView, userData.toString()), "ReactNativeWebView");
                        // lastContentTitle holds the URL that ImageUrls.toImageUrl builds from the
                        // video field, not a title.
                        lastContentTitle = ImageUrls.toImageUrl(video.getVideo());
                        binding.webView.loadUrl(lastContentTitle);
                    }
                } catch (Exception e) {
                    AppHelper.logException("ContentItemDetailF", e);
                }
            }
        }).execute();
    }

    /** Enables previous/next only where an enabled episode other than the current one exists. */
    public void updateNavigationButtons() {
        // Example: entries A enabled, B current and active, C disabled give index 1, so A sets
        // previous and C is skipped, leaving next off. If the current id is not in the list, the
        // index is -1 and every enabled inactive entry counts as next.
        boolean hasList = episodes != null && episodes.size() > 0;
        boolean previous = false;
        boolean next = false;
        if (hasList) {
            int index = indexOfCurrentEpisode();
            for (int i = 0; i < episodes.size(); i++) {
                Section2 e = episodes.get(i);
                if (i != index && !e.getActive() && e.getEnabled()) {
                    if (i < index) {
                        previous = true;
                    } else if (i > index) {
                        next = true;
                    }
                }
            }
        }
        binding.previous.setEnabled(previous);
        binding.previous.setAlpha(previous ? 1.0f : 0.4f);
        binding.next.setEnabled(next);
        binding.next.setAlpha(next ? 1.0f : 0.4f);
        // The list button is hidden rather than dimmed when no episode list is set.
        binding.list.setVisibility(hasList ? View.VISIBLE : View.GONE);
    }

    /** Asks whether to save the content before leaving the reader. */
    public void showSubscriptionReminder() {
        // The Kind name is mapped by prefix; for example, a name starting with MOVIE gives
        // "movie". A null contentType or any other prefix keeps "video".
        String type = "video";
        if (contentType != null) {
            String name = contentType.name();
            if (name.startsWith("COMICSTRIP")) {
                type = "comic";
            } else if (name.startsWith("MOVIE")) {
                type = "movie";
            } else if (name.startsWith("NOVEL")) {
                type = "novel";
            }
        }
        Bundle args = new Bundle();
        args.putString("type", type);
        SubscriptionReminderSheet sheet = new SubscriptionReminderSheet();
        sheet.setArguments(args);
        // The target is set before show, with the same 1209 code that the comment screens use.
        sheet.setTargetFragment(this, 1209);
        sheet.show(getActivity().getSupportFragmentManager(), "subscription_reminder");
    }

    /**
     * Checks the server certificate of url against the pinning settings named tag in the
     * security config (none configured: nothing to check); CertPinningTask reports the result.
     */
    public void pinCertificate(String url, String tag, int mode) {
        try {
            // optJSONObject also returns null when the tag maps to a value that is not an object,
            // and that case is treated like no settings.
            JSONObject certParams = ((MainApplication) getActivity().getApplication()).securityConfig.optJSONObject(tag);
            if (certParams != null) {
                JSONObject body = new JSONObject();
                // Only the mode goes into the body; the url is passed to CertPinningTask
                // separately.
                body.put("mode", mode);
                new AsyncTaskRunner<>(new CertPinningTask(this, certParams, body, url, (MainActivity) getActivity())).execute();
            }
        } catch (Exception e) {
            AppHelper.logException("ContentItemDetailF", e);
        }
    }

    /** Shows the page's interactive hint for step; DismissHintClickListener hides it. */
    public void openReport(int step) {
        // The step is stored boxed as an Integer in pendingItem while the hint is visible.
        pendingItem = step;
        binding.hintLayout.root.setVisibility(View.VISIBLE);
    }
}
