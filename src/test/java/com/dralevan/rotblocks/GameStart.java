package com.dralevan.rotblocks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start: runs the game in Robolectric and reads commands from standard input until it ends:
 * tap X Y, drag X1 Y1 X2 Y2 (view pixels), key CODE (Android key code), wait SECONDS. After each
 * command it prints the game state and the texts the screen drew in the last frame.
 * Run: mvn -q test -Dtest=GameStart -DforkCount=0 (its name keeps it out of a plain mvn test run).
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void run() throws Exception {
        GameDriver game = new GameDriver();
        System.out.println("game view " + game.view.getWidth() + " x " + game.view.getHeight());
        game.waitSeconds(1);
        print(game);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    case "tap": game.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
                    case "drag": game.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
                    case "key": game.key(Integer.parseInt(w[1])); break;
                    case "wait": game.waitSeconds(Float.parseFloat(w[1])); break;
                    case "": continue;
                    default: System.out.println("commands: tap X Y | drag X1 Y1 X2 Y2 | key CODE | wait SECONDS"); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("bad command: " + line);
                continue;
            }
            print(game);
        }
        game.close();
    }

    private static void print(GameDriver game) {
        System.out.println("> " + GameConfig.GameState.current + ": " + String.join(" | ", game.texts()));
    }
}
