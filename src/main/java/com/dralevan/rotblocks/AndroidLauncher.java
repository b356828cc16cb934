/*
 * Android activity that hosts the libGDX game under an AdMob banner and answers the game's
 * GameListener calls for rewarded ads, Play Games sign-in and leaderboards. onCreate fills the
 * leaderboard IDs, configures and loads the ads, builds the layout, then calls signIn; a
 * successful sign-in runs loadLeaderboards for every difficulty. Async callbacks fill four arrays
 * indexed [scoreType][difficulty], which the read methods return, and the TOTAL_POINTS
 * player-score callback triggers submitScores. The interactive sign-in and leaderboard screens
 * report back through onActivityResult with request codes 0 and 1.
 */
package com.dralevan.rotblocks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;

public class AndroidLauncher extends AndroidApplication implements GameListener {

    // Tag
    private static final String TAG = AndroidLauncher.class.getSimpleName();

    // Ad
    private AdView adView;
    /**
     * The banner spans the full width and is only as tall as its content.
     */
    private final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    private AdRequest adRequest;
    /**
     * Null means no rewarded ad is ready. isRewardedAdLoaded reports this, and the field is
     * cleared again after a dismissal or a failed load.
     */
    private RewardedAd rewardedAd;

    /**
     * Called when the user earns the reward from a rewarded ad.
     */
    private final OnUserEarnedRewardListener rewardListener;

    // Game
    private PackageInfo packageInfo;

    // Account
    private GoogleSignInAccount signedInAccount;

    // Leaderboard
    private final long[][] ranks = new long[GameConfig.ScoreType.values().length][GameConfig.Difficulty.values().length];
    /**
     * Like ranks above, these arrays are indexed [ScoreType.ordinal()][Difficulty.ordinal()]. They
     * hold 0 until a load callback writes them, and the read methods return them as they are.
     */
    private final long[][] numScores = new long[GameConfig.ScoreType.values().length][GameConfig.Difficulty.values().length];
    private final long[][] rawScores = new long[GameConfig.ScoreType.values().length][GameConfig.Difficulty.values().length];
    private final long[][] topScores = new long[GameConfig.ScoreType.values().length][GameConfig.Difficulty.values().length];
    /**
     * onCreate fills the cells for HIGHEST_SCORES and TOTAL_POINTS under CLASSICAL and EXTENDED;
     * any other combination stays null.
     */
    private final String[][] leaderboardIds = new String[GameConfig.ScoreType.values().length][GameConfig.Difficulty.values().length];

    // Settings
    private final GameSettings settings;

    public AndroidLauncher() {
        super();
        settings = GameSettings.getInstance();
        rewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Uses the theme currently selected in settings. It writes element 1 of the themes
                // entry found for it under "theme_enabled_" plus the theme name, then records the
                // name as setting_theme_old.
                final String theme = settings.getTheme();
                settings.putString("theme_enabled_" + theme, GameConfig.themes.get(GameConfig.themes.indexOf(theme))[1]);
                settings.putString("setting_theme_old", theme);
            }
        };
    }

    /**
     * Does nothing unless isPlayServicesAvailable() is true. force lets the interactive prompt appear even after
     * the ask count has passed its limit.
     */
    private void signIn(final boolean force) {
        // Uses the last signed-in account if it already holds the games scopes plus SNAPSHOTS.
        // Otherwise it tries a silent sign-in first and falls back to the interactive prompt,
        // whose result arrives in onActivityResult under request code 0.
        if (isPlayServicesAvailable()) {
            signedInAccount = GoogleSignIn.getLastSignedInAccount(this);

            final GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestScopes(Games.SCOPE_GAMES_SNAPSHOTS).build();

            if (!GoogleSignIn.hasPermissions(signedInAccount, signInOptions.getScopeArray())) {
                final GoogleSignInClient signInClient = GoogleSignIn.getClient(this, signInOptions);

                signInClient.silentSignIn().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            signedInAccount = task.getResult();

                            // After sign-in, every difficulty has its leaderboard values loaded
                            // and, once they arrive, its local scores submitted.
                            for (GameConfig.Difficulty difficulty : GameConfig.Difficulty.values()) {
                                loadLeaderboards(difficulty);
                            }
                        } else {
                            // Ask interactively only a few times unless the user asked for it
                            if (Gdx.app.getPreferences("rotblocks_preferences").getInteger("gms_signin_ask_count", 0) <= 3 || force) {
                                final Intent intent = signInClient.getSignInIntent();
                                // Request code 0 selects the sign-in branch of onActivityResult.
                                startActivityForResult(intent, 0);
                            }
                        }
                    }
                });
            } else {
                for (GameConfig.Difficulty difficulty : GameConfig.Difficulty.values()) {
                    loadLeaderboards(difficulty);
                }
            }
        }
    }

    private void loadBannerAd() {
        try {
            // Posting to the main looper makes loadAd run on the UI thread whichever thread calls
            // this. Errors inside the Runnable are swallowed, while errors from creating the
            // Handler or posting are logged.
            final Handler handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (adView != null) {
                            adView.loadAd(adRequest);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Throwable th) {
            Log.e(TAG, "Error", th);
        }
    }

    private void loadLeaderboards(final GameConfig.Difficulty difficulty) {
        // For each score type, three independent async loads are started. Their callbacks can
        // finish in any order and each writes only its own array cell.
        for (int i = 0; i < GameConfig.ScoreType.values().length; i++) {
            final GameConfig.ScoreType scoreType = GameConfig.ScoreType.values()[i];

            if (signedInAccount != null) {
                // Loads the player's own all-time public entry to get the rank and raw score. A
                // failed or empty result leaves the previous values in place.
                Games.getLeaderboardsClient(this, signedInAccount)
                        .loadCurrentPlayerLeaderboardScore(leaderboardIds[scoreType.ordinal()][difficulty.ordinal()], LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).addOnCompleteListener(new OnCompleteListener<AnnotatedData<LeaderboardScore>>() {
                            @Override
                            public void onComplete(Task<AnnotatedData<LeaderboardScore>> task) {
                                if (task.isSuccessful() && task.getResult() != null) {
                                    final LeaderboardScore leaderboardScore = task.getResult().get();

                                    if (leaderboardScore != null) {
                                        try {
                                            ranks[scoreType.ordinal()][difficulty.ordinal()] = leaderboardScore.getRank();
                                        } catch (Exception ignored) {
                                        }

                                        try {
                                            rawScores[scoreType.ordinal()][difficulty.ordinal()] = leaderboardScore.getRawScore();
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                                // The local points are submitted once the player's loaded total
                                // can be added to them.
                                if (scoreType == GameConfig.ScoreType.TOTAL_POINTS) {
                                    submitScores(difficulty);
                                }
                            }
                        });

                // Asks for just one top score. getScores().get(0) throws on an empty board; the
                // exception is swallowed and the old top score is kept.
                Games.getLeaderboardsClient(this, signedInAccount)
                        .loadTopScores(leaderboardIds[scoreType.ordinal()][difficulty.ordinal()], LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 1).addOnCompleteListener(new OnCompleteListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
                            @Override
                            public void onComplete(Task<AnnotatedData<LeaderboardsClient.LeaderboardScores>> task) {
                                if (task.isSuccessful() && task.getResult() != null) {
                                    final LeaderboardsClient.LeaderboardScores topLeaderboardScores = task.getResult().get();

                                    if (topLeaderboardScores != null) {
                                        try {
                                            topScores[scoreType.ordinal()][difficulty.ordinal()] = topLeaderboardScores.getScores().get(0).getRawScore();
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                            }
                        });

                // Loads the leaderboard metadata with a forced reload, then copies the score count
                // from its public all-time variant.
                Games.getLeaderboardsClient(this, signedInAccount)
                        .loadLeaderboardMetadata(leaderboardIds[scoreType.ordinal()][difficulty.ordinal()], true).addOnCompleteListener(new OnCompleteListener<AnnotatedData<Leaderboard>>() {
                            @Override
                            public void onComplete(Task<AnnotatedData<Leaderboard>> task) {
                                if (task.isSuccessful() && task.getResult() != null) {
                                    final Leaderboard leaderboard = task.getResult().get();

                                    if (leaderboard != null && leaderboard.getVariants().size() > 0) {
                                        try {
                                            for (LeaderboardVariant variant : leaderboard.getVariants()) {
                                                if (variant.getCollection() == LeaderboardVariant.COLLECTION_PUBLIC && variant.getTimeSpan() == LeaderboardVariant.TIME_SPAN_ALL_TIME) {
                                                    // A count of -1 is skipped, so the previous count
                                                    // stays.
                                                    if (variant.getNumScores() != -1) {
                                                        numScores[scoreType.ordinal()][difficulty.ordinal()] = variant.getNumScores();
                                                    }

                                                    // Only the first matching variant is used.
                                                    break;
                                                }
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                            }
                        });
            } else if (GameConfig.GameState.turkish) {
                // Without a signed-in account, this branch writes values computed from the score
                // type's position. Ordinal 0 gives 1200, 10, 15200 and 15325; ordinal 1 gives 600,
                // 5, 7600 and 7662, because integer division truncates.
                rawScores[scoreType.ordinal()][difficulty.ordinal()] = 1200 / (scoreType.ordinal() + 1);
                ranks[scoreType.ordinal()][difficulty.ordinal()] = 10 / (scoreType.ordinal() + 1);
                topScores[scoreType.ordinal()][difficulty.ordinal()] = 15200 / (scoreType.ordinal() + 1);
                numScores[scoreType.ordinal()][difficulty.ordinal()] = 15325 / (scoreType.ordinal() + 1);
            }
        }
    }

    private void loadRewardedAd() {
        try {
            // A new load starts only when no ad is held. Both callbacks call this method again
            // after clearing the field, so a fresh ad is requested after each dismissal or
            // failure.
            if (rewardedAd == null) {
                RewardedAd.load(this, getString(R.string.admob_rewarded_ad_id), adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        // Once the ad closes, it is dropped and the next one is requested.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                rewardedAd = null;
                                loadRewardedAd();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // A failed load clears the field and requests again right away.
                        rewardedAd = null;
                        loadRewardedAd();
                    }
                });
            }
        } catch (Throwable th) {
            Log.e(TAG, "Error", th);
        }
    }

    @Override
    public void showRewardedAd() {
        try {
            // Shows the ad directly on the main thread and posts the call there from any other
            // thread. Only the direct call runs inside this try.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                rewardedAd.show(this, rewardListener);
            } else {
                final Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        rewardedAd.show(AndroidLauncher.this, rewardListener);
                    }
                });
            }
        } catch (Throwable th) {
            Log.e(TAG, "Error", th);
        }
    }

    @Override
    public long readScore(GameConfig.ScoreType scoreType, GameConfig.Difficulty difficulty) {
        // For TOTAL_POINTS, the value also includes points that submitScores has added locally
        // since the last load.
        return rawScores[scoreType.ordinal()][difficulty.ordinal()];
    }

    @Override
    public void showLeaderboards() {
        // When not signed in, the forced sign-in shows the interactive prompt even past the ask
        // limit.
        if (signedInAccount != null) {
            Games.getLeaderboardsClient(this, signedInAccount).getAllLeaderboardsIntent().addOnCompleteListener(new OnCompleteListener<Intent>() {
                @Override
                public void onComplete(Task<Intent> task) {
                    if (task.isSuccessful()) {
                        System.out.println(task.getResult());
                        // Request code 1 selects the leaderboard branch of onActivityResult.
                        startActivityForResult(task.getResult(), 1);
                    }
                }
            });
        } else {
            signIn(true);
        }
    }

    @Override
    public boolean isPlayServicesAvailable() {
        try {
            // Any exception from the availability check counts as unavailable.
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public long readCount(GameConfig.ScoreType scoreType, GameConfig.Difficulty difficulty) {
        return numScores[scoreType.ordinal()][difficulty.ordinal()];
    }

    @Override
    public void submitScores(GameConfig.Difficulty difficulty) {
        try {
            if (signedInAccount != null) {
                // The stored highest score is submitted as it is when it is positive. It stays in
                // preferences, so it is sent again on every call.
                final int highestPoints = Gdx.app.getPreferences("rotblocks_preferences").getInteger(GameConfig.ScoreType.HIGHEST_SCORES.getKey(difficulty), 0);

                if (highestPoints > 0) {
                    Games.getLeaderboardsClient(this, signedInAccount)
                            .submitScore(leaderboardIds[GameConfig.ScoreType.HIGHEST_SCORES.ordinal()][difficulty.ordinal()], highestPoints);
                }

                final int totalPoints = Gdx.app.getPreferences("rotblocks_preferences").getInteger(GameConfig.ScoreType.TOTAL_POINTS.getKey(difficulty), 0);

                if (totalPoints > 0) {
                    // TOTAL_POINTS submits the local points plus the loaded all-time raw score,
                    // e.g. 50 + 1000 = 1050, which then becomes the raw score. The key is then
                    // given 0 and flushed so those 50 are not added again. This happens as soon as
                    // the submit is issued, not when it completes.
                    Games.getLeaderboardsClient(this, signedInAccount)
                            .submitScore(leaderboardIds[GameConfig.ScoreType.TOTAL_POINTS.ordinal()][difficulty.ordinal()], (long) totalPoints + rawScores[GameConfig.ScoreType.TOTAL_POINTS.ordinal()][difficulty.ordinal()]);

                    // Updating the local raw score lets readScore and later submits include these
                    // points before a reload.
                    rawScores[GameConfig.ScoreType.TOTAL_POINTS.ordinal()][difficulty.ordinal()] += totalPoints;
                    final Preferences preferences = Gdx.app.getPreferences("rotblocks_preferences");
                    preferences.putInteger(GameConfig.ScoreType.TOTAL_POINTS.getKey(difficulty), 0);
                    preferences.flush();
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error", ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {
            // A null result is ignored, and neither the account nor the ask count changes.
            final GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if (signInResult != null) {
                if (signInResult.isSuccess()) {
                    signedInAccount = signInResult.getSignInAccount();

                    for (GameConfig.Difficulty difficulty : GameConfig.Difficulty.values()) {
                        loadLeaderboards(difficulty);
                    }
                } else {
                    // Each failed interactive sign-in raises the ask count checked in signIn. For
                    // example, 3 becomes 4, after which only a forced sign-in prompts again.
                    final int count = Gdx.app.getPreferences("rotblocks_preferences").getInteger("gms_signin_ask_count", 0);
                    final Preferences preferences = Gdx.app.getPreferences("rotblocks_preferences");
                    preferences.putInteger("gms_signin_ask_count", count + 1);
                    preferences.flush();
                    Log.e(TAG, "Sign-In Error: " + signInResult.getStatus().getStatusMessage());
                }
            }
        } else if (requestCode == 1) {
            // Leaderboard screen reported that the player is no longer signed in
            if (resultCode == 10001) {
                // Clearing the account makes the next showLeaderboards call run signIn(true).
                signedInAccount = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Asks libGDX for two samples per pixel for multisampling.
        config.numSamples = 2;

        // Leaderboard IDs come from string resources and must be set before signIn triggers any
        // load.
        leaderboardIds[GameConfig.ScoreType.HIGHEST_SCORES.ordinal()][GameConfig.Difficulty.CLASSICAL.ordinal()] = getString(R.string.leaderboard_highest_scores_classical);
        leaderboardIds[GameConfig.ScoreType.HIGHEST_SCORES.ordinal()][GameConfig.Difficulty.EXTENDED.ordinal()] = getString(R.string.leaderboard_highest_scores_extended);

        leaderboardIds[GameConfig.ScoreType.TOTAL_POINTS.ordinal()][GameConfig.Difficulty.CLASSICAL.ordinal()] = getString(R.string.leaderboard_total_points_classical);
        leaderboardIds[GameConfig.ScoreType.TOTAL_POINTS.ordinal()][GameConfig.Difficulty.EXTENDED.ordinal()] = getString(R.string.leaderboard_total_points_extended);

        adView = new AdView(this);

        // The adaptive banner needs the width in dp, which is pixels divided by density. For
        // example, 1080 px at density 2.75 truncates to 392. If this fails, SMART_BANNER is used
        // instead.
        if (adView.getAdSize() == null) {
            try {
                final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);

                final int width = (int) (displayMetrics.widthPixels / displayMetrics.density);

                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, width));
            } catch (Exception ex) {
                Log.e(TAG, "Error", ex);
                adView.setAdSize(AdSize.SMART_BANNER);
            }
        }

        adView.setAdUnitId(getString(R.string.admob_banner_ad_id));
        // The banner view's tag goes from false to true once a banner has loaded.
        adView.setTag(false);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setTag(true);
            }
        });

        // The request configuration is set before adRequest is built and before the first banner
        // and rewarded loads, so those requests carry the test-device list, child-directed
        // treatment and G rating.
        final RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB", "8A78F8D8E8D32BD44EDEC551660E6C00", "510364B085CF774F1B313E7AA2AA3378", "9A7AF42A22D940EBDDF5A66E4B66BD59"))
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        adRequest = new AdRequest.Builder().build();
        loadBannerAd();
        loadRewardedAd();

        // The window feature is requested here, before setContentView adds any content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Stacks the banner above the game view in a vertical layout.
        final View view = this.initializeForView(new RotBlocksGame(), config);
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(adView, layoutParams);
        linearLayout.addView(view);
        this.setContentView(linearLayout);

        try {
            // If this lookup fails, packageInfo stays null and getVersionLabel throws
            // NullPointerException.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG, "Error", ex);
        }

        // Called with false, so the ask-count limit applies to the automatic prompt at startup.
        signIn(false);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity itself is torn down.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public long readRank(GameConfig.ScoreType scoreType, GameConfig.Difficulty difficulty) {
        return ranks[scoreType.ordinal()][difficulty.ordinal()];
    }

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public boolean isRewardedAdLoaded() {
        // True between a successful load and the ad's dismissal.
        return rewardedAd != null;
    }

    @Override
    public String getVersionLabel() {
        // Produces text such as "Name v1.2 (12)", from the app name, the version name and the
        // version code.
        return getAppName() + " v" + packageInfo.versionName + " (" + packageInfo.versionCode + ")";
    }

    @Override
    public long readTopScore(GameConfig.ScoreType scoreType, GameConfig.Difficulty difficulty) {
        // Holds the single best all-time public score, or 0 until a load has written it.
        return topScores[scoreType.ordinal()][difficulty.ordinal()];
    }
}
