package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.binding.ContentSettingBinding;
import app.main.UpdateUserSessionTask;
import app.proto.SettingsProto.ToggleState;
import i.a.task.AsyncTaskRunner;
import net.jalvovan.MainApplication;

/**
 * Content settings: the sensitive-content switch (sent by ContentSettingLoader) and the app
 * language (EnglishLanguageListener).
 */
public class ContentSettingFragment extends Fragment {
    public ContentSettingBinding binding;
    /**
     * Set while a switch change is being sent; ContentSettingLoader clears it when done.
     */
    public boolean sensitiveChecked;

    public static Fragment newInstance() {
        Fragment fragment = new ContentSettingFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ContentSettingBinding.inflate(inflater, container, false);
        return binding.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainApplication application = (MainApplication) requireActivity().getApplication();
        binding.sensitiveContentSwitch.setChecked(application.userInfo.getState() == ToggleState.ENABLED);
        binding.sensitiveContentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                onSensitiveChanged(checked);
            }
        });
        binding.languageVietnamese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLanguage("vi");
            }
        });
        binding.languageEnglish.setOnClickListener(new EnglishLanguageListener(this));
    }

    /**
     * Sends the new state and keeps it on the signed-in user; turning it on tells a waiting
     * content screen to drop its sensitive-content overlay ("updateSensitiveContent").
     */
    public void onSensitiveChanged(boolean checked) {
        MainApplication application = (MainApplication) requireActivity().getApplication();
        application.userInfo = application.userInfo.toBuilder()
                .setState(checked ? ToggleState.ENABLED : ToggleState.DISABLED).build();
        application.getEncryptedPrefs("fhsp").edit().putString("user_info",
                Base64.encodeToString(application.userInfo.toByteArray(), Base64.NO_WRAP)).commit();
        if (!sensitiveChecked) {
            sensitiveChecked = true;
            new AsyncTaskRunner<>(new ContentSettingLoader(this)).execute();
        }
        if (checked) {
            Bundle result = new Bundle();
            result.putBoolean("sensitiveContent", true);
            getParentFragmentManager().setFragmentResult("updateSensitiveContent", result);
        }
    }

    /**
     * Stores the language for BaseActivity, which applies it when the activity is created again,
     * and sends it to the server for the signed-in account.
     */
    public void setLanguage(String language) {
        SharedPreferences prefs = ((MainApplication) requireActivity().getApplication()).getEncryptedPrefs("fhsp");
        prefs.edit().putString("language", language).commit();
        new AsyncTaskRunner<>(new UpdateUserSessionTask((MainApplication) requireActivity().getApplication(),
                prefs.getString("uid", ""), language)).execute();
        requireActivity().recreate();
    }
}
