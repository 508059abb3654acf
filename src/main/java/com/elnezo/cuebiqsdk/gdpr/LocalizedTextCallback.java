/*
 * Wraps another GDPRTextProviderCallback to put localized button labels on the text before passing
 * it on. When a real, non-fallback text arrives, it reads the strings from
 * provider.localizedButtonsTexts() and writes each non-empty one into the GDPRText in place. The
 * possibly changed text then goes to the wrapped callback with the same fallback flag.
 */
package com.elnezo.cuebiqsdk.gdpr;

import org.json.JSONException;
import org.json.JSONObject;

class LocalizedTextCallback implements GDPRTextProviderCallback {
    
    final GDPRTextProvider provider;
    final GDPRTextProviderCallback callback;

    LocalizedTextCallback(GDPRTextProvider provider, GDPRTextProviderCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onResult(GDPRText text, boolean isFallback) {
        // Fallback texts are passed on unchanged, with no localized labels applied.
        if (!isFallback) {
            try {
                JSONObject localized = provider.localizedButtonsTexts();

                String moreInfoBtnTxt = localized.getJSONObject("dislaimer")
                        .getString("more_info");
                // An empty localized string keeps the label the text already has.
                if (moreInfoBtnTxt.length() > 0) {
                    text.setAllOrNothingMoreInfoButtonText(moreInfoBtnTxt);
                }

                String proceedBtnTxt = localized.getJSONObject("dislaimer")
                        .getString("allow");
                if (proceedBtnTxt.length() > 0) {
                    text.setAllOrNothingProceedButtonText(proceedBtnTxt);
                }

                String indepConsBtnDeny = localized.getJSONObject("disclaimer_indipendent_consent")
                        .getString("not_allow");
                if (indepConsBtnDeny.length() > 0) {
                    text.setIndependentConsentDenyButtonText(indepConsBtnDeny);
                }

                String indepConsBtnAccept = localized.getJSONObject("disclaimer_indipendent_consent")
                        .getString("allow");
                if (indepConsBtnAccept.length() > 0) {
                    text.setIndependentConsentAcceptButtonText(indepConsBtnAccept);
                }

                String moreInfoBtnCloseText = localized.getJSONObject("dislaimer")
                        .getString("allow");
                if (moreInfoBtnCloseText.length() > 0) {
                    text.setMoreInfoCloseButtonText(moreInfoBtnCloseText);
                }
            } catch (JSONException e) {
                // A missing object or key stops the rest of the overrides, but setters already
                // called stay applied. The text is still passed on below.
                e.printStackTrace();
            }
        }

        // With a null wrapped callback the text is changed but no result is delivered.
        if (callback != null) {
            callback.onResult(text, isFallback);
        }
    } 

}
