/*
 * Groups ad unit id lists by placement, with one public list of strings per placement; no field is
 * initialized, so each stays null until assigned and readers must check for null.
 */
package com.obralix.ads.models;

import java.util.List;

public class AdsId {
    public List<String> app_open_ad;
    public List<String> interstitial;
    public List<String> banner_bottom;
    public List<String> interstitial_opa;
    public List<String> banner_exit_dialog;
    public List<String> native_exit_dialog;
    public List<String> native_empty_screen;
    public List<String> banner_empty_screen;
    public List<String> interstitial_gift;
    public List<String> rewarded_ad;
    public List<String> native_content;
    public List<String> native_create;
    public List<String> banner_create;
}
