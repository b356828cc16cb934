/*
 * Draws the in-game heads-up display each frame and tracks the small amount of state it needs
 * between frames. render() reads the shared GameConfig.GameState to choose what to show. In
 * PLAYING and GAME_OVER it draws the level and score column, a 3D preview of the next piece, an
 * optional control guide, a rotating score and rank panel, and the game-over text. In the two
 * ASKING states it draws a confirmation panel instead. Text goes through fonts owned by
 * GameSettings, and this class changes their colour alpha and resets it afterwards. resize() must
 * run before the first render, because every layout bound is computed there.
 */
package com.dralevan.rotblocks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Owns its shape renderer, sprite batch, model batch and the three rank textures, and dispose()
 * releases only those. The bundle and the fonts come from GameSettings and are not released here.
 */
public class Hud implements Disposable {

	/**
	 * When null, the hit counter block at the top right is skipped. Otherwise the value is stored
	 * with a colon appended, so "hits" is drawn as "hits:".
	 */
	private final String keyPrefix;
	private final ShapeRenderer shapeRenderer;
	private final SpriteBatch batch;
	private final ModelBatch modelBatch;
	private final Environment environment;
	private final OrthographicCamera uiCamera;
	private final Viewport uiViewport;
	private final PerspectiveCamera worldCamera;
	private final Viewport worldViewport;
	private final I18NBundle bundle;
	private final Vector3 tmpVector = new Vector3();
	private final GameSettings assets = GameSettings.getInstance();
	/**
	 * Holds the stored play count as read before the constructor increments it, so the first game
	 * ever sees 0. The guide shows while this is at most 2, which means the first three games.
	 */
	private final int playCount;
	private final boolean alwaysShowGuide;
	private final GameConfig.Difficulty profile;
	private final Sprite[] rankTextures = new Sprite[3];
	/**
	 * guideTimer counts down the seconds during which the guide stays fully opaque. After that,
	 * guideAlpha fades out.
	 */
	private float guideAlpha = 1f, guideTimer = 2f;
	private float highlightAlpha = 1f;
	private GameConfig.ScoreType scoreCategory = GameConfig.ScoreType.HIGHEST_SCORES;
	/**
	 * Seconds spent in the current score category, clamped to 0..10. It starts at 1 so the first
	 * category is drawn at full alpha instead of fading in.
	 */
	private float categoryTimer = 1f;
	/**
	 * The bounds are zero until resize() runs, so layout before that collapses onto the origin.
	 */
	private float gameOverCountdown, minX, maxX, minY, maxY;
	private float wobblePhase;
	private Block nextPiece;
	/**
	 * Set from outside. render() lowers it by 2 per second, never below 1. For example, 1.6
	 * reaches 1 after 0.3 s.
	 */
	private float pulseScale;
	private int wanderingObjectsHit;
	private int displayedScore;


	public void setPulseScale(float pulseScale) {
		this.pulseScale = pulseScale;
	}

	public Hud(String keyPrefix) {
		playCount = assets.getInt("game_play_count", 0);
		alwaysShowGuide = assets.isGuideDisplayed();
		profile = assets.getDifficulty();
		this.keyPrefix = keyPrefix == null ? null : keyPrefix + ":";
		shapeRenderer = new ShapeRenderer();
		batch = new SpriteBatch();
		uiCamera = new OrthographicCamera();
		uiCamera.a.u(0, 0, 0);
		uiViewport = new FitViewport(
				540f,
				960f,
				uiCamera
		);
		// Persists the incremented count for later games, while playCount keeps the earlier value
		// for this session.
		assets.putInt("game_play_count", playCount + 1);
		bundle = assets.getAsset("i18n/text_bundle");
		worldCamera = new PerspectiveCamera(
				67,
				540f,
				960f
		);
		worldCamera.a.u(0, 0, 40);
		worldCamera.c(0, 0, 0);
		worldCamera.h = 1;
		worldCamera.i = 300;
		worldViewport = new FitViewport(
				540f,
				960f,
				worldCamera
		);
		environment = new Environment();
		environment.k(new ColorAttribute(ColorAttribute.j, 0.6f, 0.6f, 0.6f, 1f));
		DirectionalLight directionalLight = new DirectionalLight();
		directionalLight.c(0.9f, 0.9f, 0.9f, -1f, -0f, -1f);
		directionalLight.f(-1f, 0, -1f);
		environment.o(directionalLight);
		modelBatch = new ModelBatch();
		// Loads rank_1.png to rank_3.png, so the array index is rank minus one. Linear filtering
		// smooths the textures when they are drawn at a size other than their own.
		for (int i = 0; i < rankTextures.length; i++) {
			rankTextures[i] = new Sprite(
					new Texture(Gdx.files.internal("rank_" + (i + 1) + ".png"))
			);
			rankTextures[i].getTexture().setFilter(
					Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear
			);
			rankTextures[i].G(
					assets.getLineHeight(GameConfig.FontSize.MEDIUM),
					assets.getLineHeight(GameConfig.FontSize.MEDIUM)
			);
		}
	}

	/**
	 * Board must be non-null, and render dereferences it in PLAYING and GAME_OVER, so this has to
	 * run before those states render. createInstances() runs again on every call.
	 */
	public void setNextPiece(Block nextPiece) {
		this.nextPiece = nextPiece;
		this.nextPiece.createInstances();
	}

	/**
	 * Each call adds the level to the stored total again, so it should run once per finished game.
	 */
	public void commitScore() {
		// Adds level to the stored total for this difficulty. Gdx.app must implement
		// GameListener, or the cast throws.
		assets.putInt(
				GameConfig.ScoreType.TOTAL_POINTS.getKey(profile),
				GameConfig.GameState.level
						+ assets.getInt(
						GameConfig.ScoreType.TOTAL_POINTS.getKey(profile),
						0
				)
		);
		((GameListener) Gdx.app).submitScores(profile);
	}

	/**
	 * Snaps the displayed score to the current score.
	 */
	public void resetDisplayedScore() {
		displayedScore = GameConfig.GameState.score;
	}

	/**
	 * Puts the screen point into the shared tmpVector and passes it, with uiViewport.g(), to
	 * RotBlocksGame.columnAt for 3 columns. This overwrites the vector that render() also uses.
	 */
	public int getTouchedIndex(int screenX, int screenY) {
		float width = uiViewport.g();
		tmpVector.u(screenX, screenY, 0);
		uiViewport.k(tmpVector);
		return RotBlocksGame.columnAt(
				3,
				width,
				tmpVector
		);
	}

	public int getWanderingObjectsHit() {
		return wanderingObjectsHit;
	}

	public float getGameOverCountdown() {
		return gameOverCountdown;
	}

	public Block getNextPiece() {
		return nextPiece;
	}

	public Viewport getUiViewport() {
		return uiViewport;
	}

	public void render(float delta) {
		shapeRenderer.C(uiCamera.f);
		batch.s(uiCamera.f);
		if (GameConfig.GameState.current == GameConfig.GameState.PLAYING
				|| GameConfig.GameState.current == GameConfig.GameState.GAME_OVER) {
			batch.h();
			float left, right, top, returnIconHeight;

			// The left column starts 10 units inside the top-left corner of the bounds set by
			// resize().
			left = minX + 10;
			top = maxY - 10;

			assets.getFont(GameConfig.FontSize.MEDIUM).h(
					batch,
					bundle.get("game_ui_next"),
					left,
					top
			);
			top -= assets.getLineHeight(GameConfig.FontSize.MEDIUM);
			// Marks the y position 75 units below the "next" label. It is used later as the anchor
			// for the next piece.
			returnIconHeight = top = top - 75;

			// Leaves a further 15-unit gap below the preview area before the level label.
			top -= 15;
			assets.getFont(GameConfig.FontSize.MEDIUM).h(
					batch,
					bundle.get("game_ui_level"),
					left,
					top
			);

			top -= assets.getLineHeight(GameConfig.FontSize.MEDIUM);
			pulseScale = Math.max(1, pulseScale - 2 * delta);
			assets.getFont(GameConfig.FontSize.MEDIUM).q().D(pulseScale);
			assets.getFont(
					GameConfig.FontSize.MEDIUM
			).h(
					batch,
					String.valueOf(GameConfig.GameState.level),
					left,
					top
			);
			assets.getFont(GameConfig.FontSize.MEDIUM).q().D(1);
			top -= assets.getLineHeight(GameConfig.FontSize.MEDIUM);
			assets.getFont(GameConfig.FontSize.MEDIUM).h(
					batch,
					bundle.get("game_ui_score"),
					left,
					top
			);
			top -= assets.getLineHeight(GameConfig.FontSize.MEDIUM);
			assets.getFont(GameConfig.FontSize.MEDIUM).h(
					batch,
					String.valueOf(displayedScore),
					left,
					top
			);
			// Counts up at 240 per second and is clamped so it never passes score. At 60 fps
			// that is 4 per frame. The int cast drops any fraction each frame.
			displayedScore = (int) Math.min(
					GameConfig.GameState.score,
					displayedScore + 240f * delta
			);
			top -= assets.getLineHeight(GameConfig.FontSize.MEDIUM);
			// The FPS line is drawn only while this flag is set. It sits one small line height
			// above the bottom edge.
			if (GameConfig.GameState.turkish) {
				assets.getFont(
						GameConfig.FontSize.SMALL
				).h(
						batch,
						"(FPS: " + Gdx.graphics.getFramesPerSecond() + ")",
						left,
						minY + assets.getLineHeight(GameConfig.FontSize.SMALL)
				);
			}
			batch.end();

			// tmpVector is filled here and then handed to nextPiece.updateBottom, so nothing may reuse it
			// between these calls.
			uiCamera.e(tmpVector.u(left, returnIconHeight, 0));
			worldCamera.a(
					tmpVector.a,
					tmpVector.b
			).a(tmpVector, 45f);

			nextPiece.updateBottom(delta, tmpVector);
			modelBatch.h(worldCamera);
			nextPiece.renderBottom(delta, modelBatch, environment);
			modelBatch.end();

			// Shown during the first three plays, or on every play when the setting asks for it.
			if (playCount <= 2 || alwaysShowGuide) {
				if (guideTimer > 0) {
					guideTimer -= delta;
					guideAlpha = 1;
				} else if ((guideAlpha -= delta / 1.3f) < 0) {
					guideAlpha = 0;
				}

				assets.getFont(GameConfig.FontSize.SMALL).o().d = guideAlpha;

				batch.h();
				String text = bundle.get("guide_rotate_left");
				assets.getFont(GameConfig.FontSize.SMALL).draw(
						batch,
						text,
						minX,
						uiViewport.f() / 6,
						maxX,
						1,
						true
				);
				text = bundle.get("guide_rotate_right");
				assets.getFont(GameConfig.FontSize.SMALL).draw(
						batch,
						text,
						0,
						uiViewport.f() / 6,
						maxX,
						1,
						true
				);
				text = bundle.get("guide_turn_left");
				assets.getFont(GameConfig.FontSize.SMALL).draw(
						batch,
						text,
						minX,
						-uiViewport.f() / 3,
						uiViewport.g() / 3,
						1,
						true
				);
				text = bundle.get("guide_drop_once");
				assets.getFont(GameConfig.FontSize.SMALL).draw(
						batch,
						text,
						-uiViewport.g() / 6,
						-uiViewport.f() / 3,
						uiViewport.g() / 3,
						1,
						true
				);
				text = bundle.get("guide_turn_right");
				assets.getFont(GameConfig.FontSize.SMALL).draw(
						batch,
						text,
						uiViewport.g() / 6,
						-uiViewport.f() / 3,
						uiViewport.g() / 3,
						1,
						true
				);
				batch.end();

				// Blending is enabled so the line alpha below takes effect. It is switched off
				// again, and the line width reset to 1, once the lines are drawn.
				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				Gdx.gl.glLineWidth(3);
				shapeRenderer.m(ShapeRenderer.ShapeType.Line);
				shapeRenderer.B(Color.e);
				// With the guide always on, the lines never fade below 0.3, even though the text
				// can fade to 0.
				shapeRenderer.q().d = alwaysShowGuide && guideAlpha < 0.3 ? 0.3f : guideAlpha;
				// A horizontal line at minus one sixth of uiViewport.f() splits the screen. A
				// centre line runs upward from it, and two lines at plus and minus one sixth of
				// uiViewport.g() run down to the bottom. Together they frame the two upper guide
				// texts and the three lower ones.
				shapeRenderer.s(
						minX,
						-uiViewport.f() / 6,
						maxX,
						-uiViewport.f() / 6
				);
				shapeRenderer.s(
						0,
						-uiViewport.f() / 6,
						0,
						maxY
				);
				shapeRenderer.s(
						-uiViewport.g() / 6,
						-uiViewport.f() / 6,
						-uiViewport.g() / 6,
						minY
				);
				shapeRenderer.s(
						uiViewport.g() / 6,
						-uiViewport.f() / 6,
						uiViewport.g() / 6,
						minY
				);
				shapeRenderer.end();

				Gdx.gl.glLineWidth(1);
				Gdx.gl.glDisable(GL20.GL_BLEND);
			}

			// Starts the right-aligned column (align 16), which spans from 0 to 10 units inside
			// the right edge.
			batch.h();
			left = 0;
			right = maxX - 10;
			top = maxY - 10;

			if (keyPrefix != null) {
				assets.getFont(GameConfig.FontSize.MEDIUM).draw(
						batch,
						keyPrefix,
						left,
						top,
						right - left,
						16,
						false
				);
				top -= assets.getLineHeight(GameConfig.FontSize.MEDIUM);
				assets.getFont(GameConfig.FontSize.MEDIUM).draw(
						batch,
						String.valueOf(wanderingObjectsHit),
						left,
						top,
						right - left,
						16,
						false
				);
				top -= assets.getLineHeight(GameConfig.FontSize.MEDIUM);

				// Two decrements leave a blank line between the hit counter and the score panel.
				top -= assets.getLineHeight(GameConfig.FontSize.MEDIUM);
			}

			// Gdx.app must implement GameListener, or this cast throws on every frame in these
			// states.
			GameListener listener = (GameListener) Gdx.app;

			// Fades to the next score category every 10 seconds when it has data.
			categoryTimer = Math.min(categoryTimer + delta, 10);
			// Fades happen only in the first and last second of each 10-second slot. For example,
			// at 9.5 s alpha is 0.5. At 10 the category switches and the timer resets to 0, then
			// at 0.5 s alpha is again 0.5. If the next category has no stored score, listener
			// score or rank, the timer stays at 10 and this check repeats every frame without a
			// switch.
			if (10 - categoryTimer <= 1
					|| categoryTimer <= 1) {
				if (assets.getInt(scoreCategory.next(true).getKey(
						profile
				), 0) > 0
						|| listener.readScore(
						scoreCategory.next(
								true
						),
						profile
				) > 0
						|| listener.readRank(
						scoreCategory.next(
								true
						),
						profile
				) > 0) {
					// Exact equality works because Math.min returns exactly 10 once the clamp
					// applies.
					if (categoryTimer == 10) {
						scoreCategory = scoreCategory.next(true);
						categoryTimer = 0;
					}
					highlightAlpha = categoryTimer <= 1
							? categoryTimer
							: (10 - categoryTimer);
				}
			} else {
				highlightAlpha = 1;
			}

			// Shows the larger of the stored score and the listener's score, plus "/top" when a
			// top score exists. For example, stored 120, listener 150 and top 900 give "150/900".
			int score = assets.getInt(
					scoreCategory.getKey(profile),
					0
			);
			assets.getFont(GameConfig.FontSize.MEDIUM).o().d = highlightAlpha;
			if (score > 0
					|| listener.readScore(scoreCategory, profile) > 0) {
				assets.getFont(GameConfig.FontSize.MEDIUM).draw(
						batch,
						bundle.get(scoreCategory.getPreferenceKey()),
						left,
						top,
						right - left,
						16,
						false
				);
				top -= assets.getLineHeight(GameConfig.FontSize.MEDIUM);
				assets.getFont(GameConfig.FontSize.MEDIUM).draw(
						batch,
						(score > listener.readScore(
								scoreCategory,
								profile
						) ? score : listener.readScore(
								scoreCategory,
								profile
						)) + (listener.readTopScore(
								scoreCategory,
								profile
						) > 0 ? ("/" + listener.readTopScore(
								scoreCategory,
								profile
						)) : ""),
						left,
						top,
						right - left,
						16,
						false
				);
				top -= assets.getLineHeight(GameConfig.FontSize.MEDIUM);
			}

			if (listener.readRank(scoreCategory, profile) > 0) {
				assets.getFont(GameConfig.FontSize.MEDIUM).draw(
						batch,
						bundle.get("game_ui_leaderboard_rank"),
						left,
						top,
						right - left,
						16,
						false
				);
				top -= assets.getLineHeight(GameConfig.FontSize.MEDIUM);
				String rankText =
						listener.readRank(
								scoreCategory,
								profile
						) + "/" + listener.readCount(
								scoreCategory,
								profile
						);
				assets.getFont(GameConfig.FontSize.MEDIUM).draw(
						batch,
						rankText,
						left,
						top,
						right - left,
						16,
						false
				);
				top -= assets.getLineHeight(GameConfig.FontSize.MEDIUM);

				// Only ranks 1 to 3 get a medal sprite, picked as rankTextures[rank - 1].
				if ((int) listener.readRank(
						scoreCategory,
						profile
				) <= rankTextures.length) {
					float textWidth = assets.measureWidth(
							GameConfig.FontSize.MEDIUM,
							rankText
					);
					Sprite currentRank = rankTextures[(int) (listener.readRank(
																																		scoreCategory,
																																		profile
					) - 1)];
					currentRank.F(
							(right - (textWidth + currentRank.v())
									/ 2),
							top - currentRank.r()
					);
					currentRank.p(
							batch,
							Math.abs(MathUtils.s(wobblePhase) / 2) + 0.5f
					);
					// The phase grows by (360 / 60) * 0.5 = 3 per second.
					wobblePhase += (360.0f / 60.0f) * 0.5f * delta;
				}
			}
			// Puts the medium font's alpha back to 1 after the category highlight.
			assets.getFont(
					GameConfig.FontSize.MEDIUM
			).o().d = 1f;

			if (GameConfig.GameState.current == GameConfig.GameState.GAME_OVER) {

				assets.getFont(GameConfig.FontSize.EXTRA_LARGE).o().d = 1f;
				assets.getFont(GameConfig.FontSize.EXTRA_LARGE).draw(
						batch,
						bundle.get("game_ui_game_over"),
						minX,
						0,
						uiViewport.g(),
						1,
						true
				);
				// The int cast truncates toward zero, so 2.7 seconds left is shown as "2".
				assets.getFont(
						GameConfig.FontSize.MEDIUM
				).draw(
						batch,
						String.valueOf(
								(int) gameOverCountdown
						),
						minX,
						assets.getLineHeight(GameConfig.FontSize.LARGE) * -2,
						uiViewport.g(),
						1,
						true
				);
				top = -uiViewport.f() / 2
						+ assets.getLineHeight(
						GameConfig.FontSize.LARGE
				) * 2;
				assets.getFont(
						GameConfig.FontSize.LARGE
				).draw(
						batch,
						bundle.format(
								"game_ui_points_earned",
								GameConfig.GameState.level
						),
						minX,
						top,
						uiViewport.g(),
						1,
						true
				);
				// The countdown runs down only while render() is called in GAME_OVER. Callers read
				// it back through getGameOverCountdown().
				gameOverCountdown -= delta;
			}
			batch.end();
		} else if (GameConfig.GameState.current == GameConfig.GameState.ASKING_TO_EXIT) {
			RotBlocksGame.drawTitledPanel(
					shapeRenderer,
					batch,
					uiViewport.g(),
					bundle.get("game_ui_are_you_sure_exit"),
					bundle.get("dialog_exit"),
					bundle.get("dialog_save_exit"),
					bundle.get("dialog_cancel")
			);
		} else if (GameConfig.GameState.current
				== GameConfig.GameState.ASKING_TO_OVERWRITE) {
			RotBlocksGame.drawTitledPanel(
					shapeRenderer,
					batch,
					uiViewport.g(),
					bundle.get("game_ui_are_you_sure_overwrite"),
					bundle.get("dialog_yes"),
					bundle.get("dialog_cancel"),
					bundle.get("dialog_no")
			);
		}
	}

	/**
	 * The bounds are half of uiViewport.g() and uiViewport.f() either side of zero, so all layout
	 * is centred on the origin. The values are refreshed after both viewports are updated.
	 */
	public void resize(int width, int height) {
		uiViewport.l(width, height);
		worldViewport.l(width, height);
		minX = -uiViewport.g() / 2;
		maxX = uiViewport.g() / 2;
		minY = -uiViewport.f() / 2;
		maxY = uiViewport.f() / 2;
	}

	@Override
	public void dispose() {
		shapeRenderer.dispose();
		batch.dispose();
		modelBatch.dispose();
		for (Sprite rank : rankTextures)
			rank.getTexture().dispose();
	}

	/**
	 * Also keeps a persistent all-time maximum, which only ever increases.
	 */
	public void setWanderingObjectsHit(int wanderingObjectsHit) {
		this.wanderingObjectsHit = wanderingObjectsHit;
		if (wanderingObjectsHit > assets.getInt(
				"max_count_of_wandering_objects_hit",
				0
		))
			assets.putInt("max_count_of_wandering_objects_hit", wanderingObjectsHit);
	}

	public void setGameOverCountdown(float seconds) {
		this.gameOverCountdown = seconds;
	}

}
