/*
 * Contract the application object must implement so the game can read platform details and score
 * counts, scores, top scores and ranks per ScoreType and Difficulty, submit scores, and open
 * leaderboards or rewarded ads.
 */
package com.dralevan.rotblocks;

import com.dralevan.rotblocks.GameConfig.Difficulty;
import com.dralevan.rotblocks.GameConfig.ScoreType;

public interface GameListener {
	String getVersionLabel();
	boolean isRewardedAdLoaded();
	boolean isPlayServicesAvailable();

	String getAppName();

	long readCount(ScoreType scoreType,
				   Difficulty difficulty);

	long readScore(ScoreType scoreType,
				   Difficulty difficulty);

	long readTopScore(ScoreType scoreType,
				   Difficulty difficulty);

	long readRank(ScoreType scoreType,
				  Difficulty difficulty);

	void submitScores(Difficulty difficulty);
	void showLeaderboards();
	void showRewardedAd();
}
