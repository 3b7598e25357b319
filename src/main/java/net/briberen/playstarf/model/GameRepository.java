/*
 * Holds the fixed catalog of three games in a lazily created process-wide instance; list order is
 * the unlock order that the games screen checks by index.
 */
package net.briberen.playstarf.model;

import java.util.ArrayList;
import java.util.List;

import net.briberen.playstarf.R;

public class GameRepository {
    private static GameRepository instance;
    private final List<Game> games;

    private GameRepository() {
        games = new ArrayList<>();

        games.add(new Game("Book of Ra", R.drawable.ic_game_big_book, R.drawable.ic_game_little_book, R.drawable.ic_game_big_book_black,
                "3TrYFrt2GuHPRZFSr9aOg-Dd1wqQs15DIV2KQLTU0tmh2tMLk7NaTSEXnUO2yZvKutXeFIv8TUdjUI1Lt5ObwqDP3Qqe6VBBY1qWSbDJ0t6u"));
        games.add(new Game("Dolphin's Pearl", R.drawable.ic_game_big_dolphin, R.drawable.ic_game_little_dolphin, R.drawable.ic_game_big_dolphin_black,
                "ts0BWWD_wwJi2KbVhivqrhy90ZlA270IB9u9x50ptvRdutWYQ9u5BgeRqsSfNP_nRrXYh1uUrgxF1rrMnm7_71yv25lOgbMKRdqhzYIzue9AqdGVXZk"));
        games.add(new Game("Crazy Monkey", R.drawable.ic_game_big_monkey, R.drawable.ic_game_little_monkey, R.drawable.ic_game_big_monkey_black,
                "E5-FaJJ4ACO_NrvR3yT02xvtCE1vtJPQXDegw8QmqIFa6gxMbLSX3lx9t8DGO-GSQeUBU3T7gNQeOqfIx2HhnVP7AlNv_ICeUiCy39I5oZpf7BQ"));
    }

    /**
     * Creates the repository on the first call and returns that same instance on every later call.
     */
    public static GameRepository getInstance() {
        if (instance == null) {
            instance = new GameRepository();
        }
        return instance;
    }

    public List<Game> getGames() {
        // Returns the live list, not a copy, so Game objects changed by one caller keep their
        // opened and play-count state for every later caller.
        return games;
    }
}
