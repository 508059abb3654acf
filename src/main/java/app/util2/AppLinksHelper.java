/*
 * Static helpers that send the user out of the app: store pages for rating, the paid edition and
 * more apps, the website, problem reports and plain email, and share choosers for the app's link
 * and for event details. Each store helper first tries a market: URI for an installed store app
 * and, when none handles it, retries the same path on the store's website, dropping any second
 * failure. The more-apps page is chosen through the static moreAppsPath, which openMoreApps fills
 * and openMoreAppsPage reads.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.obralix.qrcode.R;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class AppLinksHelper {
    /**
     * A store path, such as a details or developer query, appended after the market scheme or
     * after the store's web apps path; empty means openMoreAppsPage uses its default developer
     * page. Being static, it is shared by every caller for the life of the process.
     */
    public static String moreAppsPath = "";

    /**
     * NEW_TASK lets this start from a non-activity context.
     */
    public static void openProVersionInStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setData(Uri.parse("market://details?id=com.obralix.qrcode.pro"));
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            // Reached when no app handles the market scheme; the same intent is reused with the
            // web address, and an error there is dropped, so nothing opens and the caller is not
            // told.
            try {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.obralix.qrcode.pro"));
                context.startActivity(intent);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Stored under MORE_APPS_INFO in the preferences file named after the package.
     */
    public static void saveMoreAppsInfo(Context context, String path) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString("MORE_APPS_INFO", path).apply();
    }

    public static void openMoreApps(Context context) {
        // A path already set, by an earlier call or directly on the field, is used as is;
        // otherwise the field is set to empty and the default developer page opens.
        if (!TextUtils.isEmpty(AppLinksHelper.moreAppsPath)) {
            openMoreAppsPage(context);
        } else {
            // No more-apps server here: the store's developer page opens.
            onMoreAppsInfoLoaded(context, "");
        }
    }

    private static void onMoreAppsInfoLoaded(Context context, String path) {
        AppLinksHelper.moreAppsPath = path;
        openMoreAppsPage(context);
    }

    private static void openMoreAppsPage(Context context) {
        String moreAppsPath = AppLinksHelper.moreAppsPath;
        // For example, an empty field gives the default developer path, while a set path of
        // details?id=x is tried after the market scheme and, on fallback, after the store's web
        // apps path.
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
            // No NEW_TASK flag is set, so this needs an activity context; any failure to start,
            // including a missing browser, is caught and only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.scanner-site.example/"));
            context.startActivity(intent);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    public static void rateApp(Context context) {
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

    /**
     * Not wrapped in a try and without NEW_TASK, so it needs an activity context; the subject is
     * the report label, a space, then the app name.
     */
    public static void reportProblem(Context context) {
        String problem = context.getString(R.string.lbl_report_problem_for);
        String appName = context.getString(R.string.app_name);
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/email");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"app@vendor.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, problem + " " + appName);
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.lbl_report_problem)));
    }

    public static void shareApp(Context context) {
        // For example, if only the line and gmail keys resolve, the line intent becomes the
        // chooser's main target and the gmail one is added as an initial intent; if none resolves,
        // nothing is started.
        List<Intent> targetedShareIntents = new ArrayList<>();
        String[] socials = {"facebook", "twitter", "plus", "line", "zalo", "gmail"};
        for (String social : socials) {
            Intent targetShareIntent = createShareIntent(context, social);
            if (targetShareIntent != null) {
                targetedShareIntents.add(targetShareIntent);
            }
        }
        if (!targetedShareIntents.isEmpty()) {
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), context.getString(R.string.lbl_share_app));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
            context.startActivity(chooserIntent);
        }
    }

    private static Intent createShareIntent(Context context, String packageKey) {
        Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
        // Persistable URI grants exist from API 19, so the flag is only added there.
        if (Build.VERSION.SDK_INT >= 19) {
            targetedShareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        }
        // The gmail key gets the any-type filter, the others text/plain, which changes which
        // activities the query returns.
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
                // Matching is by lowercase substring of either the package or the activity class
                // name, and the first hit wins, so a short key such as plus matches any package
                // containing it. The shared text is always the app's fixed store web page.
                if (resolveInfo.activityInfo.packageName.toLowerCase().contains(packageKey) ||
                        resolveInfo.activityInfo.name.toLowerCase().contains(packageKey)) {
                    found = true;
                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Android QRCode app");
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.obralix.qrcode");
                    targetedShareIntent.setPackage(resolveInfo.activityInfo.packageName);
                    break;
                }
            }
            // No matching activity, or no activity at all, gives null, which shareApp skips.
            if (!found) {
                return null;
            }
        } else {
            return null;
        }
        return targetedShareIntent;
    }

    public static FeedbackMailer composeEmail(Context context) {
        // A new mailer is built on each call; nothing is cached.
        return new FeedbackMailer(context);
    }

    /** Asks whether to report a problem; yes opens the feedback email. */
    public static AlertDialog feedbackDialog(Activity activity) {
        // Only built, not shown: the caller must call show(); cancel just dismisses it.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.lbl_report_problem)
                .setMessage(R.string.lbl_enter_feedback)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> composeEmail(activity).send())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Opens an email app with the recipients, subject and body filled in. */
    public static void sendEmail(String[] to, String subject, String body, Activity activity) {
        // SENDTO with an empty mailto URI limits the choice to email apps, with recipients,
        // subject and body passed as extras. With no such app the error is only logged.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            DebugLog.loge(e);
        }
    }

    public static void sendMail(String[] to, String subject, String body, Activity activity) {
        // Delegates unchanged to sendEmail.
        sendEmail(to, subject, body, activity);
    }

    /** Shares an event's title and description through the app the user picks. */
    public static void shareEventDetails(String[] to, String title, String description, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The recipients go in EXTRA_EMAIL under a text/plain type, so only apps that read that
        // extra use them; the title is both the subject and the chooser title.
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, description);
        Intent chooser = Intent.createChooser(intent, title);
        // NEW_TASK on the chooser lets a non-activity context start it.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
