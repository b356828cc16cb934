package com.dralevan.rotblocks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The menu through AndroidLauncher: settings, help, themes, rating, leaderboards, sound. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.dralevan.rotblocks";
    private GameDriver game;

    @After
    public void tearDown() {
        if (game != null) game.close();
        game = null;
        LeaderboardsClient.getSubmittedScores().clear();
        GoogleSignIn.clearLastSignedInAccount();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("rotblocks_preferences", Context.MODE_PRIVATE);
    }

    /** A fresh launch (closing the one before) that waits until the menu is up. */
    private GameDriver launch() {
        if (game != null) game.close();
        game = new GameDriver();
        game.frames(5);
        return game;
    }

    private MenuScreen menu() {
        return (MenuScreen) GameDriver.field(game.screen(), "menu");
    }

    /** Space on the menu: a game starts (or the theme question opens). */
    private void play() {
        game.key(62);
        game.frames(5);
    }

    /** Back, then Enter in the exit dialog: back to a fresh menu. */
    private void leave() {
        game.key(4);
        game.key(66);
        game.frames(5);
        assertTrue(game.screen() instanceof TapWaitScreen);
    }

    /** Opens the settings tab, taps the theme item, closes the tab. */
    private void nextTheme() {
        MenuScreen menu = menu();
        game.tapWhere(menu::isSettingsIconTouched);
        game.tapWhere(menu::isRightLowerItemTouched);
        game.tapWhere(menu::isSettingsIconTouched);
        assertEquals(0, menu.getTab());
    }

    private void tapButton(int button) {
        MenuScreen menu = menu();
        game.tapWhere((x, y) -> menu.getTouchedButton(x, y) == button);
    }

    private Object world() {
        return GameDriver.field(game.screen(), "world");
    }

    private static String unlockValue(String theme) {
        return GameConfig.themes.get(GameConfig.themes.indexOf(theme))[1];
    }

    private int soundPlays() {
        return game.activity.getSounds().stream().mapToInt(Sound::getPlays).sum();
    }

    // Every settings item cycles on a tap, is stored and is shown on the tab.
    @Test
    public void settingsTabCyclesAndStoresEachSetting() {
        launch();
        MenuScreen menu = menu();
        game.tapWhere(menu::isSettingsIconTouched);
        assertEquals(1, menu.getTab());
        assertTrue(game.texts().containsAll(List.of("Graphics: Low", "Music: On", "Guide: Off",
                "Colors: Pastel", "Difficulty: Classical", "Theme: None")));

        game.tapWhere(menu::isLeftTopItemTouched);
        game.tapWhere(menu::isRightTopItemTouched);
        game.tapWhere(menu::isLeftMiddleItemTouched);
        game.tapWhere(menu::isRightMiddleItemTouched);
        game.tapWhere(menu::isLeftLowerItemTouched);
        game.tapWhere(menu::isRightLowerItemTouched);
        assertTrue(game.texts().containsAll(List.of("Graphics: Medium", "Music: Off", "Guide: On",
                "Colors: Gray", "Difficulty: Extended", "Theme: Space")));
        SharedPreferences p = prefs();
        assertEquals(1, p.getInt("setting_graphic_details", -1));
        assertEquals(1, p.getInt("setting_music", -1));
        assertTrue(p.getBoolean("setting_display_guide", false));
        assertEquals("gray", p.getString("setting_colors", null));
        assertEquals(1, p.getInt("setting_difficulty", -1));
        assertEquals("space", p.getString("setting_theme", null));

        // music goes on through its three modes and back
        game.tapWhere(menu::isRightTopItemTouched);
        assertTrue(game.texts().contains("Music: Effects only"));
        assertEquals(2, p.getInt("setting_music", -1));
        game.tapWhere(menu::isRightTopItemTouched);
        assertTrue(game.texts().contains("Music: On"));
        assertEquals(GameConfig.GameState.WAITING_FOR_TAP, GameConfig.GameState.current);
        assertEquals(1, menu.getTab());
    }

    // Help text, the about line from the manifest, the rate and feedback icons.
    @Test
    public void helpTabShowsAboutAndOpensStoreAndMail() {
        launch();
        MenuScreen menu = menu();
        ShadowActivity activity = shadowOf(game.activity);
        activity.clearNextStartedActivities();
        game.tapWhere(menu::isHelpIconTouched);
        assertEquals(2, menu.getTab());
        List<String> texts = game.texts();
        assertTrue(texts.contains("Blocks fall onto a tower. Fill a row all around it to clear the row."));
        assertTrue(texts.contains("The game is over when the blocks reach the top."));
        assertTrue(texts.contains("About: RotBlocks v1.0 (1)"));

        game.tapWhere(menu::isRateIconTouched);
        Intent rate = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
        assertEquals(0, menu.getTab());

        game.tapWhere(menu::isHelpIconTouched);
        game.tapWhere(menu::isFeedbackIconTouched);
        Intent mail = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:feedback@developer.example?subject=About RotBlocks", mail.getData().toString());
        assertNull(activity.getNextStartedActivity());
    }

    // Free themes play at once; a locked one asks, and only a delivered ad's reward unlocks it.
    @Test
    public void lockedThemeIsUnlockedOnlyByTheRewardedAd() {
        launch();
        nextTheme();
        play();
        assertTrue(world() instanceof GameWorldSpaceThemeRenderer);
        leave();

        // forest is locked and no ad is loaded: the dialog says so, OK brings space back
        nextTheme();
        assertEquals("forest", prefs().getString("setting_theme", null));
        play();
        assertEquals(GameConfig.GameState.ENABLE_THEME, GameConfig.GameState.current);
        assertTrue(game.texts().containsAll(List.of("No video is available right now. Please try again later.", "OK")));
        tapButton(0);
        assertEquals(GameConfig.GameState.WAITING_FOR_TAP, GameConfig.GameState.current);
        assertEquals("space", prefs().getString("setting_theme", null));
        assertFalse(prefs().contains("theme_enabled_forest"));

        // with an ad delivered, "yes" shows it and the reward unlocks forest
        assertTrue(RewardedAd.deliverPendingAd());
        nextTheme();
        play();
        assertEquals(GameConfig.GameState.ENABLE_THEME, GameConfig.GameState.current);
        assertTrue(game.texts().containsAll(List.of("Watch a video to enable this theme?", "Yes", "No")));
        tapButton(0);
        assertEquals(GameConfig.GameState.WAITING_FOR_TAP, GameConfig.GameState.current);
        assertEquals(unlockValue("forest"), prefs().getString("theme_enabled_forest", null));
        assertEquals("forest", prefs().getString("setting_theme_old", null));

        // for good: a new start keeps forest and plays it without asking
        launch();
        assertEquals("forest", prefs().getString("setting_theme", null));
        play();
        assertEquals(GameConfig.GameState.PLAYING, GameConfig.GameState.current);
        assertTrue(world() instanceof GameWorldForestThemeRenderer);
    }

    // Each theme builds its own renderer, or the plain one with its background shader and music.
    @Test
    public void eachThemeBuildsItsRenderer() {
        SharedPreferences.Editor e = prefs().edit().putInt("afr_asked_count", -1);
        for (String[] theme : GameConfig.themes)
            if (theme[1] != null) e.putString("theme_enabled_" + theme[0], theme[1]);
        e.commit();
        Map<String, Class<?>> own = Map.of("none", GameWorldNoneThemeRenderer.class,
                "space", GameWorldSpaceThemeRenderer.class, "forest", GameWorldForestThemeRenderer.class,
                "fantastic_forest", GameWorldFantasticForestThemeRenderer.class, "sky", GameWorldSkyThemeRenderer.class);
        launch();
        for (int i = 0; i < GameConfig.themes.size(); i++) {
            String theme = GameConfig.themes.get(i)[0];
            assertEquals(theme, prefs().getString("setting_theme", "none"));
            play();
            assertEquals(theme, GameConfig.GameState.PLAYING, GameConfig.GameState.current);
            Object world = world();
            if (own.containsKey(theme)) {
                assertEquals(theme, own.get(theme), world.getClass());
            } else {
                assertEquals(theme, GameWorldNoneThemeRenderer.class, world.getClass());
                assertEquals(theme + "_bg.fragment.glsl", GameDriver.field(world, "fragmentShaderName"));
                assertNotNull(theme, GameDriver.field(world, "postProcessor"));
                assertNotNull(theme, GameDriver.field(world, "placeSound"));
            }
            leave();
            nextTheme();
        }
        assertEquals("none", prefs().getString("setting_theme", null));
    }

    // After more than 10 games the prompt asks; rate now, never and later.
    @Test
    public void ratingPromptAnswers() {
        String[] afterwards = {"-1", "-1", "11"};
        for (int button = 0; button < 3; button++) {
            prefs().edit().putInt("game_play_count", 11).putInt("afr_asked_count", 0).commit();
            launch();
            assertEquals(GameConfig.GameState.ASKING_FOR_RATING, GameConfig.GameState.current);
            assertTrue(game.texts().containsAll(List.of("Do you like the game? Please rate it.", "Yes", "No", "Later")));
            ShadowActivity activity = shadowOf(game.activity);
            activity.clearNextStartedActivities();
            tapButton(button);
            assertEquals(GameConfig.GameState.WAITING_FOR_TAP, GameConfig.GameState.current);
            assertEquals(afterwards[button], String.valueOf(prefs().getInt("afr_asked_count", 0)));
            Intent started = activity.getNextStartedActivity();
            if (button == 0) assertEquals(STORE, started.getDataString());
            else assertNull(started);
            assertTrue(game.texts().contains("Touch to play"));
        }
    }

    // Sign-in asked, failures counted, an account loads and submits, the HUD and leaderboards show.
    @Test
    public void signInLeaderboardsAndHud() {
        Map<String, Long> scores = LeaderboardsClient.getSubmittedScores();
        scores.put("leaderboard-highest-scores-classical", 1200L);
        scores.put("leaderboard-total-points-classical", 1000L);
        prefs().edit().putInt("highest_scores_0", 500).putInt("total_points_0", 50)
                .putInt("gms_signin_ask_count", 3).commit();
        launch();
        MenuScreen menu = menu();
        ShadowActivity activity = shadowOf(game.activity);
        // silent sign-in fails at start: asked while the count is at most 3; a failure counts
        ShadowActivity.IntentForResult asked = activity.getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, asked.intent.getAction());
        activity.receiveResult(asked.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals(4, prefs().getInt("gms_signin_ask_count", 0));

        // the leaderboards icon shows, and a tap asks anyway; the account comes back with the result
        game.tapWhere(menu::isLeaderboardsIconTouched);
        asked = activity.getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, asked.intent.getAction());
        activity.receiveResult(asked.intent, Activity.RESULT_OK, GoogleSignInAccount.putInto(new Intent()));
        game.frames(2);
        assertEquals(Long.valueOf(1200), scores.get("leaderboard-highest-scores-classical"));
        // the local points are added to the player's loaded total
        assertEquals(Long.valueOf(1050), scores.get("leaderboard-total-points-classical"));
        assertEquals(0, prefs().getInt("total_points_0", -1));

        game.tapWhere(menu::isLeaderboardsIconTouched);
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, activity.getNextStartedActivityForResult().intent.getAction());

        // a new start with the account still signed in asks nothing and loads the values
        launch();
        assertNull(shadowOf(game.activity).getNextStartedActivityForResult());
        play();
        assertTrue(game.texts().containsAll(List.of("Highest scores", "1200/1200", "Leaderboard rank", "1/1")));
        // each later submit adds to the total submitted before
        for (int points : new int[]{30, 20}) {
            prefs().edit().putInt("total_points_0", points).commit();
            game.activity.submitScores(GameConfig.Difficulty.CLASSICAL);
        }
        assertEquals(Long.valueOf(1100), scores.get("leaderboard-total-points-classical"));

        // after the fourth failure a new start without an account asks no more
        GoogleSignIn.clearLastSignedInAccount();
        launch();
        assertNull(shadowOf(game.activity).getNextStartedActivityForResult());
    }

    // Music on plays the theme's music, effects only plays sounds, off plays nothing.
    @Test
    public void musicModesPlayMusicAndSounds() {
        prefs().edit().putString("setting_theme", "space").commit();
        launch();
        for (String mode : new String[]{"on", "off", "effects"}) {
            int before = soundPlays();
            play();
            game.waitSeconds(0.3f);
            game.key(62);
            game.frames(3);
            List<Music> playing = game.activity.getMusics().stream().filter(Music::isPlaying).toList();
            if (mode.equals("on")) {
                assertEquals(1, playing.size());
                assertEquals("sounds/space_bg.mp3", playing.get(0).path());
                assertTrue(playing.get(0).isLooping());
            } else {
                assertTrue(mode, playing.isEmpty());
            }
            if (mode.equals("off")) assertEquals(before, soundPlays());
            else assertTrue(mode, soundPlays() > before);
            leave();
            assertTrue(game.activity.getMusics().stream().noneMatch(Music::isPlaying));
            MenuScreen menu = menu();
            game.tapWhere(menu::isSettingsIconTouched);
            game.tapWhere(menu::isRightTopItemTouched);
            game.tapWhere(menu::isSettingsIconTouched);
        }
    }

    // Rules: setting_theme_old keeps the last enabled theme; a disabled theme is swapped back on
    // start; Back, Escape and "no" restore it; the theme list wraps to none.
    @Test
    public void themeEnablingAndRestoring() {
        prefs().edit().putString("setting_theme", "sky").putString("setting_theme_old", "space").commit();
        launch();
        assertEquals("space", prefs().getString("setting_theme", null));
        assertTrue(world() instanceof GameWorldSpaceThemeRenderer);

        nextTheme();
        nextTheme();
        assertEquals("fantastic_forest", prefs().getString("setting_theme", null));
        assertEquals("space", prefs().getString("setting_theme_old", null));
        play();
        assertEquals(GameConfig.GameState.ENABLE_THEME, GameConfig.GameState.current);
        game.key(4);
        assertEquals(GameConfig.GameState.WAITING_FOR_TAP, GameConfig.GameState.current);
        assertEquals("space", prefs().getString("setting_theme", null));

        // with an ad loaded: "no" and Escape restore too, and nothing is unlocked
        assertTrue(RewardedAd.deliverPendingAd());
        nextTheme();
        play();
        assertTrue(game.texts().contains("Watch a video to enable this theme?"));
        tapButton(1);
        assertEquals("space", prefs().getString("setting_theme", null));
        nextTheme();
        play();
        assertEquals(GameConfig.GameState.ENABLE_THEME, GameConfig.GameState.current);
        game.key(111);
        assertEquals(GameConfig.GameState.WAITING_FOR_TAP, GameConfig.GameState.current);
        assertEquals("space", prefs().getString("setting_theme", null));
        assertFalse(prefs().contains("theme_enabled_forest"));

        // the last theme wraps to none, which becomes the old theme
        for (int i = 1; i < GameConfig.themes.size(); i++) nextTheme();
        assertEquals("none", prefs().getString("setting_theme", null));
        assertEquals("none", prefs().getString("setting_theme_old", null));
    }

    // Rules: asked only when game_play_count > afr_asked_count + 10; a negative count never asks.
    @Test
    public void ratingPromptCount() {
        prefs().edit().putInt("game_play_count", 15).putInt("afr_asked_count", 5).commit();
        launch();
        assertEquals(GameConfig.GameState.WAITING_FOR_TAP, GameConfig.GameState.current);
        play();
        leave();
        assertEquals(16, prefs().getInt("game_play_count", 0));
        assertEquals(GameConfig.GameState.ASKING_FOR_RATING, GameConfig.GameState.current);
        tapButton(1);
        play();
        leave();
        assertEquals(17, prefs().getInt("game_play_count", 0));
        assertEquals(GameConfig.GameState.WAITING_FOR_TAP, GameConfig.GameState.current);
    }
}
