/*
 * Binds the content settings layout: a switch for sensitive content and two language rows under a
 * LinearLayout root. inflate builds the layout and passes its root to bind. bind finds the three
 * views by id in order and throws a NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.jalvovan.R;

/**
 * Final view references for fragment_content_setting: the sensitive-content switch and the
 * language rows.
 */
public final class ContentSettingBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CompoundButton sensitiveContentSwitch;

  @NonNull
  public final TextView languageVietnamese;

  @NonNull
  public final TextView languageEnglish;

  public ContentSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CompoundButton sensitiveContentSwitch, @NonNull TextView languageVietnamese,
      @NonNull TextView languageEnglish) {
    this.rootView = rootView;
    this.sensitiveContentSwitch = sensitiveContentSwitch;
    this.languageVietnamese = languageVietnamese;
    this.languageEnglish = languageEnglish;
  }

  @NonNull
  public static ContentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id, which the error path below turns into a
    // name.
    int id;
    missingId: {
      // The view is typed as CompoundButton, so the layout may use any checkable subclass there,
      // and the field offers isChecked and setOnCheckedChangeListener either way.
      id = R.id.sensitive_content_switch;
      CompoundButton sensitiveContentSwitch = rootView.findViewById(id);
      if (sensitiveContentSwitch == null) {
        break missingId;
      }

      id = R.id.language_vietnamese;
      TextView languageVietnamese = rootView.findViewById(id);
      if (languageVietnamese == null) {
        break missingId;
      }

      id = R.id.language_english;
      TextView languageEnglish = rootView.findViewById(id);
      if (languageEnglish == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here; a missing language row
      // never reaches this line.
      return new ContentSettingBinding((LinearLayout) rootView, sensitiveContentSwitch,
          languageVietnamese, languageEnglish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
