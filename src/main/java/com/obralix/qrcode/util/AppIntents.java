package com.obralix.qrcode.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obralix.qrcode.R;
import com.obralix.qrcode.data.network.MoreAppsLoader;
import com.utility.DebugLog;
import com.utility.SharedPreference;

import java.util.ArrayList;
import java.util.List;

public class AppIntents {
    /**
     * Empty means the path has not been fetched yet. Once it is set, openMoreApps opens the store
     * without calling the loader.
     */
    public static String moreAppsPath = "";

    public static void openProVersionInStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setData(Uri.parse("market://details?id=com.obralix.qrcode.pro"));
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.obralix.qrcode.pro"));
                context.startActivity(intent);
            } catch (Exception ex) {
            }
        }
    }

    public static void saveMoreAppsInfo(Context context, String path) {
        // Stored under the key "MORE_APPS_INFO".
        SharedPreference.setString(context, "MORE_APPS_INFO", path);
    }

    public static void openMoreApps(Context context) {
        if (!TextUtils.isEmpty(AppIntents.moreAppsPath)) {
            openMoreAppsPage(context);
        } else {
            AppUtils.showLoading(context, context.getString(R.string.lbl_please_wait));
            // The loading indicator is hidden in onMoreAppsInfoLoaded, after the store page has
            // been started.
            new MoreAppsLoader(context, path -> onMoreAppsInfoLoaded(context, path)).fetchMoreApps();
        }
    }

    private static void onMoreAppsInfoLoaded(Context context, String path) {
        // If the loader returns an empty path, the cache stays empty. This call uses the default
        // page, and the next openMoreApps fetches again.
        AppIntents.moreAppsPath = path;
        openMoreAppsPage(context);
        AppUtils.hideLoading();
    }

    private static void openMoreAppsPage(Context context) {
        String moreAppsPath = AppIntents.moreAppsPath;
        moreAppsPath = TextUtils.isEmpty(moreAppsPath) ? "developer?id=ObraLix+Co.,+Ltd" : moreAppsPath;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setData(Uri.parse("market://" + moreAppsPath));
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                intent.setData(Uri.parse("https://play.google.com/store/apps/" + moreAppsPath));
                context.startActivity(intent);
            } catch (Exception ex) {
            }
        }
    }

    public static void openWebsite(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.scanner-site.example/"));
            context.startActivity(intent);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    public static void openAppInStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setData(Uri.parse("market://details?id=com.obralix.qrcode"));
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.obralix.qrcode"));
                context.startActivity(intent);
            } catch (Exception ex) {
            }
        }
    }

    public static void reportProblem(Context context) {
        String problem = context.getString(R.string.lbl_report_problem_for);
        String appName = context.getString(R.string.app_name);
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/email");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"app@vendor.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, problem + " " + appName);
        // A chooser is used so the user picks the mail app. The subject is the problem label, then
        // a space, then the app name.
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.lbl_report_problem)));
    }

    public static void shareApp(Context context) {
        List<Intent> targetedShareIntents = new ArrayList<>();
        // This order sets the order of targets in the chooser. Keys with no matching app are
        // skipped.
        String[] socials = {"facebook", "twitter", "plus", "line", "zalo", "gmail"};
        for (String social : socials) {
            Intent targetShareIntent = createShareIntent(context, social);
            if (targetShareIntent != null) {
                targetedShareIntents.add(targetShareIntent);
            }
        }
        if (!targetedShareIntents.isEmpty()) {
            // The first match becomes the chooser's main intent. It is removed before toArray so
            // it is not listed twice among the extra targets.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), context.getString(R.string.lbl_share_app));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
            context.startActivity(chooserIntent);
        }
    }

    /**
     * Returns a send intent aimed at the first activity whose package or class name contains
     * packageKey, or null if none does. Matching is a lower-case substring test, so "plus" matches
     * any package that contains "plus".
     */
    private static Intent createShareIntent(Context context, String packageKey) {
        Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= 19) {
            // The flag constant exists from API 19 onward.
            targetedShareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        }
        if (packageKey.equals("gmail")) {
            targetedShareIntent.setType("*/*");
        } else {
            targetedShareIntent.setType("text/plain");
        }
        PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> lract = pm.queryIntentActivities(targetedShareIntent, 0);
        boolean found = false;
        if (!lract.isEmpty()) {
            for (ResolveInfo resolveInfo : lract) {
                if (resolveInfo.activityInfo.packageName.toLowerCase().contains(packageKey) ||
                        resolveInfo.activityInfo.name.toLowerCase().contains(packageKey)) {
                    found = true;
                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Android QRCode app");
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.obralix.qrcode");
                    targetedShareIntent.setPackage(resolveInfo.activityInfo.packageName);
                    break;
                }
            }
            if (!found) {
                return null;
            }
        } else {
            return null;
        }
        return targetedShareIntent;
    }
}
