/*
 * Shows the language picker for settings and, after a new choice, saves it and restarts the app.
 * showLanguageDialog works out a country code off the main thread and hands it to showLanguageList
 * on the main thread. The country comes from the SIM or mobile network first, then from a saved or
 * downloaded value. showLanguageList builds the list, marks the saved language, saves a new pick
 * through LanguagePrefs and calls showRestartDialog, which relaunches MainActivity three seconds
 * later.
 */
package com.obralix.qrcode.ui.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.qrcode.R;
import com.obralix.qrcode.data.local.prefs.AppStorage;
import com.obralix.qrcode.data.network.HttpFetcher;
import com.obralix.qrcode.ui.base.BasePresenter;
import com.obralix.qrcode.ui.main.MainActivity;
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.util.DialogHelper;
import com.obralix.qrcode.util.LanguagePrefs;
import com.utility.DebugLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

class LanguageSettingsPresenter extends BasePresenter<SettingsView> {
    private Context context;

    LanguageSettingsPresenter(Context context) {
        this.context = context;
    }

    @SuppressLint("CheckResult")
    void showLanguageDialog() {

        // concat subscribes to the network source only after the SIM source completes, and first()
        // disposes as soon as a non-empty code passes the filter. So a SIM or network ISO code
        // means no saved-country lookup or HTTP request happens; if no source yields a code, "US"
        // is used.
        Observable.concat(countryFromSimObservable(), countryFromNetworkObservable())
                .filter(LanguageSettingsPresenter::isNotEmpty)
                .first("US")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::showLanguageList,
                        this::onDetectError
                );
    }

    private static boolean isNotEmpty(String s) throws Exception {
        return !TextUtils.isEmpty(s);
    }

    /**
     * A failure during detection still opens the picker, using "US" as the country.
     */
    private void onDetectError(Throwable e) throws Exception {
        showLanguageList("US");
    }

    /**
     * Orders the list as Auto, English, the detected country's language when the resource array
     * has it, then every other non-English entry sorted by its own-locale name; a code like
     * "pt-BR" becomes Locale("pt", "BR") and "fr" becomes Locale("fr").
     */
    private void showLanguageList(String countryCode) {
        String[] array = context.getResources().getStringArray(R.array.key_language_support);
        final List<String> listLanguage = new ArrayList<>();
        boolean isAddedLocale = false;
        // Stays as the Auto label when the saved language matches no code, so the search below
        // leaves row 0 checked.
        String languageName = context.getString(R.string.lbl_auto);
        String language = AppUtils.getLanguageCodeForCountry(context, countryCode);

        for (final String code : array) {
            Locale locale;
            String[] lang = code.split("-");
            if (lang.length > 1) {
                locale = new Locale(lang[0], lang[1]);
            } else {
                locale = new Locale(code);
            }
            if (code.equalsIgnoreCase(LanguagePrefs.getLanguage(context))) {
                languageName = locale.getDisplayName(locale);
            }
            // English is kept out of the sorted part because it is inserted near the top further
            // down.
            if (!code.equalsIgnoreCase("en")) {
                if (code.equalsIgnoreCase(language)) isAddedLocale = true;
                listLanguage.add(AppUtils.capitalize(locale.getDisplayName(locale)));
            }
        }

        Collections.sort(listLanguage);
        // Only a detected language that was found in the array (isAddedLocale) gets the extra slot
        // near the top.
        if (!("en".equalsIgnoreCase(language))) {
            if (isAddedLocale) {
                Locale en = new Locale(language);
                listLanguage.add(0, AppUtils.capitalize(en.getDisplayName(en)));
            }
        }
        // Each add at index 0 pushes earlier entries down, so Auto ends up first and English
        // second.
        Locale locale = new Locale("en");
        listLanguage.add(0, AppUtils.capitalize(locale.getDisplayName(locale)));
        listLanguage.add(0, AppUtils.capitalize(context.getString(R.string.lbl_auto)));
        int index = 0;
        // Matching ignores case because capitalize may change the first letter of a display name
        // compared with languageName.
        for (int i = 0; i < listLanguage.size(); i++) {
            if (listLanguage.get(i).equalsIgnoreCase(languageName)) {
                index = i;
                break;
            }
        }

        String currentDefaultLanguage = LanguagePrefs.getLanguage(context);
        final int currentCheck = index;
        DialogHelper.showLanguageDialog(context, listLanguage, index,
                (dialog, itemView, which, text) -> {
                    // Picking the row that is already checked does nothing; row 0 is Auto, which
                    // is stored as the literal "auto".
                    if (which != currentCheck) {
                        if (which == 0) {
                            LanguagePrefs.saveLanguage(context, "auto");
                            showRestartDialog();
                        } else {
                            String selected_lang = listLanguage.get(which);
                            // Only the display text comes back, so the code is recovered by
                            // rebuilding each locale's own-locale name and comparing
                            // case-insensitively; the first match wins.
                            for (final String code : array) {
                                Locale locale1;
                                String[] lang = code.split("-");
                                if (lang.length > 1) {
                                    locale1 = new Locale(lang[0], lang[1]);
                                } else {
                                    locale1 = new Locale(code);
                                }
                                String displayName = locale1.getDisplayName(locale1);
                                if (selected_lang.equalsIgnoreCase(displayName)) {
                                    LanguagePrefs.saveLanguage(context, code);
                                    showRestartDialog();
                                    break;
                                }
                            }
                        }
                    }
                    return false;
                });
    }
    /**
     * Builds a message dialog, then after 3 * 1000 = 3000 ms on the calling thread's looper
     * dismisses it and restarts.
     */
    private void showRestartDialog() {
        MaterialDialog beforeApplyLanguageDialog = new MaterialDialog.Builder(context)
                .b(R.string.msg_restart_to_change_config)
                .a(false)
                .b(false)
                .c();

        new Handler().postDelayed(() -> restartApp(beforeApplyLanguageDialog), 3 * 1000);
    }

    private void restartApp(MaterialDialog beforeApplyLanguageDialog) {
        beforeApplyLanguageDialog.dismiss();
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; together they finish the current
        // task so the app starts over from MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private Observable<String> countryFromNetworkObservable() {
        return Observable.create(this::emitCountryFromNetwork);
    }

    /**
     * Emits the saved country if there is one; otherwise it fetches one over HTTP, stores a
     * non-empty response and emits it lowercased. A null response or a failed fetch emits nothing,
     * while any other failure emits an empty string that the filter drops; onComplete runs
     * afterwards in each case.
     */
    private void emitCountryFromNetwork(ObservableEmitter<String> e) throws Exception {
        try {
            String savedCountry = AppStorage.getSavedCountry(context);
            if (savedCountry.isEmpty()) {
                try {
                    HttpFetcher httpFetcher = new HttpFetcher();
                    String result = httpFetcher.fetchUrl("http://gsp1.apple.com/pep/gcc");

                    if (result != null && !result.isEmpty()) {
                        AppStorage.saveCountry(result, context);
                    }
                    if (result != null) {
                        e.onNext(result.toLowerCase());
                    }
                } catch (Exception err) {
                    DebugLog.loge(err);
                }
            } else {
                e.onNext(savedCountry);
            }
        } catch (Exception err) {
            e.onNext("");
        }
        e.onComplete();
    }

    private Observable<String> countryFromSimObservable() {
        return Observable.create(this::emitCountryFromSim);
    }

    /**
     * Prefers a two-letter SIM country, then the network country except on CDMA phones. Anything
     * else, including a missing telephony service, emits nothing, so concat moves on to the
     * network source. Locale.US keeps the lowercasing independent of the device locale.
     */
    private void emitCountryFromSim(ObservableEmitter<String> e) throws Exception {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String country;
            if (manager != null) {
                country = manager.getSimCountryIso();
                if (country != null && country.length() == 2) { // SIM country code is available
                    e.onNext(country.toLowerCase(Locale.US));
                } else if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                    country = manager.getNetworkCountryIso();
                    if (country != null && country.length() == 2) { // network country code is available
                        e.onNext(country.toLowerCase(Locale.US));
                    }
                }
            }
        } catch (Exception err) {
            e.onNext("");
        }
        e.onComplete();
    }


}
