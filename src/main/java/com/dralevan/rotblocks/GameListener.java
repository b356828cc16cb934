package com.dralevan.rotblocks;

import com.dralevan.rotblocks.GameConfig.Difficulty;
import com.dralevan.rotblocks.GameConfig.ScoreType;

public interface GameListener {
	String getLabel();
	boolean isPaused();
	boolean isMuted();

	String getPlayerName();

	long readCount(ScoreType t,
				   Difficulty diff);

	long readScore(ScoreType t,
				   Difficulty diff);

	long readTotal(ScoreType t,
				   Difficulty diff);

	long readBest(ScoreType t,
				  Difficulty diff);

	void onRowCleared(Difficulty diff);
	void pause();
	void showMenu();
}
