/*
 * Click handler that switches the ContentSettingFragment to English by passing the language code
 * "en" to its setLanguage method.
 */
package app.ui;

import android.view.View;

public final /* synthetic */ class EnglishLanguageListener implements View.OnClickListener {
    public final /* synthetic */ ContentSettingFragment f$0;

    public /* synthetic */ EnglishLanguageListener(ContentSettingFragment contentSettingFragment) {
        this.f$0 = contentSettingFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.f$0.setLanguage("en");
    }
}
