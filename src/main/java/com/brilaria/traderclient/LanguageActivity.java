/*
 * Lets the user pick the app language from English plus each language whose boolean resource is
 * enabled, and saves the choice. The saved code is read from the default SharedPreferences into
 * the static LanguageAdapter.selectedLanguageCode, which the adapter uses to mark the current row.
 * A tap updates that code, writes it back under the same key and moves to LoginActivity. Both the
 * cancel button and back simply finish this screen with a slide animation.
 */
package com.brilaria.traderclient;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilaria.adapters.LanguageAdapter;
import com.brilaria.reymounttrader.R;
import com.brilaria.utils.LanguagePOJO;
import com.brilaria.utils.LocaleHelper;

import java.util.ArrayList;

public class LanguageActivity extends AppBaseActivity {
    private SharedPreferences sharedPreferencesLocale;
    private LanguageAdapter languageAdapter;
    private ArrayList<LanguagePOJO> languageList;
    @BindView(R.id.lv_language)
    ListView lvLanguage;
    @BindView(R.id.tv_title_content)
    TextView txtTitleContent;
    @BindView(R.id.btn_title_left)
    Button cancelLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.language_activity);
        ButterKnife.bind(this);

        txtTitleContent.setText(getResources().getString(R.string.R219));
        // The left title button is made visible, labeled from R10857, colored blue_200, and wired
        // to onBackPressed.
        cancelLabel.setVisibility(View.VISIBLE);
        cancelLabel.setText(getResources().getString(R.string.R10857));
        cancelLabel.setTextColor(getResources().getColor(R.color.blue_200));
        cancelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sharedPreferencesLocale = PreferenceManager.getDefaultSharedPreferences(this);
        languageList = new ArrayList<>();

        // English is always the first entry, and each enabled language is appended in the fixed
        // order below. For example, with nepali and arabic set to true the list reads English,
        // Nepali, Arabic.
        LanguagePOJO languagePOJO = new LanguagePOJO();
        languagePOJO.setLanguage(getResources().getString(R.string.english));
        languagePOJO.setLanguageCode(getResources().getString(R.string.english_code));
        languageList.add(languagePOJO);

        if (getResources().getBoolean(R.bool.nepali)) {
            // Each entry gets a fresh LanguagePOJO; reusing the previous object would make several
            // rows share one object and change together.
            languagePOJO = new LanguagePOJO();
            languagePOJO.setLanguage(getResources().getString(R.string.nepali));
            languagePOJO.setLanguageCode(getResources().getString(R.string.nepali_code));
            languageList.add(languagePOJO);
        }

        if (getResources().getBoolean(R.bool.pashto)) {
            languagePOJO = new LanguagePOJO();
            languagePOJO.setLanguage(getResources().getString(R.string.pashto));
            languagePOJO.setLanguageCode(getResources().getString(R.string.pashto_code));
            languageList.add(languagePOJO);
        }

        if (getResources().getBoolean(R.bool.dari)) {
            languagePOJO = new LanguagePOJO();
            languagePOJO.setLanguage(getResources().getString(R.string.dari));
            languagePOJO.setLanguageCode(getResources().getString(R.string.dari_code));
            languageList.add(languagePOJO);
        }

        if (getResources().getBoolean(R.bool.arabic)) {
            languagePOJO = new LanguagePOJO();
            languagePOJO.setLanguage(getResources().getString(R.string.arabic));
            languagePOJO.setLanguageCode(getResources().getString(R.string.arabic_code));
            languageList.add(languagePOJO);
        }

        if (getResources().getBoolean(R.bool.chinese)) {
            languagePOJO = new LanguagePOJO();
            languagePOJO.setLanguage(getResources().getString(R.string.chinese));
            languagePOJO.setLanguageCode(getResources().getString(R.string.chinese_code));
            languageList.add(languagePOJO);
        }

        if (getResources().getBoolean(R.bool.indonesian)) {
            languagePOJO = new LanguagePOJO();
            languagePOJO.setLanguage(getResources().getString(R.string.indonesian));
            languagePOJO.setLanguageCode(getResources().getString(R.string.indonesian_code));
            languageList.add(languagePOJO);
        }

        if (getResources().getBoolean(R.bool.russian)) {
            languagePOJO = new LanguagePOJO();
            languagePOJO.setLanguage(getResources().getString(R.string.russian));
            languagePOJO.setLanguageCode(getResources().getString(R.string.russian_code));
            languageList.add(languagePOJO);
        }

        if (getResources().getBoolean(R.bool.bengali)) {
            languagePOJO = new LanguagePOJO();
            languagePOJO.setLanguage(getResources().getString(R.string.bengali));
            languagePOJO.setLanguageCode(getResources().getString(R.string.bengali_code));
            languageList.add(languagePOJO);
        }

        if (getResources().getBoolean(R.bool.spanish)) {
            languagePOJO = new LanguagePOJO();
            languagePOJO.setLanguage(getResources().getString(R.string.spanish));
            languagePOJO.setLanguageCode(getResources().getString(R.string.spanish_code));
            languageList.add(languagePOJO);
        }

        if (getResources().getBoolean(R.bool.albanian)) {
            languagePOJO = new LanguagePOJO();
            languagePOJO.setLanguage(getResources().getString(R.string.albanian));
            languagePOJO.setLanguageCode(getResources().getString(R.string.albanian_code));
            languageList.add(languagePOJO);
        }

        if (getResources().getBoolean(R.bool.french)) {
            languagePOJO = new LanguagePOJO();
            languagePOJO.setLanguage(getResources().getString(R.string.french));
            languagePOJO.setLanguageCode(getResources().getString(R.string.french_code));
            languageList.add(languagePOJO);
        }

        // Falls back to LocaleHelper.DEFAULT_LANGUAGE_CODE when nothing has been saved. The key
        // literal is the same one the click handler writes, so the two must stay in step.
        LanguageAdapter.selectedLanguageCode = sharedPreferencesLocale.getString("Locale.Helper.Selected.Language", LocaleHelper.DEFAULT_LANGUAGE_CODE);

        // The adapter is built after selectedLanguageCode is set, so the first draw already marks
        // the saved language.
        languageAdapter = new LanguageAdapter(this, languageList);
        lvLanguage.setAdapter(languageAdapter);

        lvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the item from the adapter bound to the list, so the position matches the
                // order of languageList.
                final LanguagePOJO currentItem = (LanguagePOJO) adapterView.getAdapter().getItem(position);
                LanguageAdapter.selectedLanguageCode = currentItem.getLanguageCode();
                // Redraws the list so the tapped row shows as selected before the screen leaves.
                languageAdapter.notifyDataSetChanged();

                if (sharedPreferencesLocale != null) {
                    // commit writes synchronously, so the new code is stored before this method
                    // goes on to start the next screen.
                    sharedPreferencesLocale.edit().putString("Locale.Helper.Selected.Language", currentItem.getLanguageCode()).commit();
                }

                // Starts LoginActivity with CLEAR_TOP and finishes this screen, so the user lands
                // on login right after choosing.
                Intent intent = new Intent(LanguageActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, using the same slide-in and slide-out animation as the
        // other screens.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
