/*
 * Shows the games from the shared repository in a list, with each row showing an icon, the name
 * and either a capped play count or a locked label. Each resume reloads every game's stored state
 * and marks the first game opened. When an earlier game has reached three plays and the next is
 * still locked, it opens and saves that next game and shows a coin-spending dialog. Tapping an
 * opened row records a launch and starts the play screen with the game as an extra, while tapping
 * a locked row shows an unlock dialog.
 */
package net.briberen.playstarf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.briberen.playstarf.dialogs.SpendCoinsDialog;
import net.briberen.playstarf.dialogs.UnlockGameDialog;
import net.briberen.playstarf.main.a_play.PlayActivity;
import net.briberen.playstarf.main.utils.PreferencesStore;
import net.briberen.playstarf.model.Game;
import net.briberen.playstarf.model.GameRepository;

public class GamesActivity extends AppCompatActivity implements SpendCoinsDialog.Callback {

    @BindView(R.id.games_list) RecyclerView gamesView;
    private GameAdapter adapter;
    private PreferencesStore gameStore;

    /**
     * Implements the spend dialog's callback by starting the play screen for that game, without
     * the launch registration a row tap performs.
     */
    @Override
    public void onGameUnlocked(Game game) {
        openGame(game);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.games_activity);
        ButterKnife.bind(this);
        gamesView.setLayoutManager(new LinearLayoutManager(this));

        gameStore = new PreferencesStore(this);
        adapter = new GameAdapter();
        gamesView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The repository hands back its own list, so state loaded onto these Game objects stays on
        // them for the rest of the process.
        List<Game> games = GameRepository.getInstance().getGames();

        for (Game game : games) {
            gameStore.loadPlayCount(game);
            gameStore.loadOpened(game);
        }

        // The next game is unlocked once the previous one has been played three times
        games.get(0).setOpened(true);
        // Needs at least three games in the list, and the first game is opened in memory only,
        // without saveOpened. Both checks run, so one resume can show two dialogs, e.g. play
        // counts 3 and 4 with games two and three still locked.
        if (games.get(0).getPlayCount() >= 3 && !games.get(1).isOpened())
            showSpendDialog(games.get(1));
        if (games.get(1).getPlayCount() >= 3  && !games.get(2).isOpened()) {
            showSpendDialog(games.get(2));
        }

        adapter.setGames(games);
    }

    private void showSpendDialog(Game game) {
        // Opening and saving before the dialog appears makes the isOpened check true on later
        // resumes, so each game's dialog is offered once.
        game.setOpened(true);
        gameStore.saveOpened(game);
        FragmentManager fm = getSupportFragmentManager();
        SpendCoinsDialog spendCoinsDialog = SpendCoinsDialog.newInstance(game);
        spendCoinsDialog.show(fm, "spend");
    }

    private void openGame(Game game) {
        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtra("game", game);
        startActivity(intent);
    }

    static class GameVH extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.game_image) ImageView image;
        @BindView(R.id.game_name) TextView name;
        @BindView(R.id.game_count) TextView count;
        Game game;

        GameVH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        void bind(Game game) {
            this.game = game;

            int imageRes = game.isOpened() ? game.getIconLittle() : game.getIconBlack();
            Picasso
                    .with(itemView.getContext())
                    .load(imageRes)
                    .into(image);

            name.setText(game.getName());
            if (game.isOpened()) {
                // The shown count stops at 3, the unlock threshold; a play count of 5 is still
                // formatted as 3.
                count.setText(String.format(itemView.getResources().getString(R.string.count), Math.min(game.getPlayCount(), 3)));
            } else {
                count.setText(R.string.locked);
            }

        }

        @Override
        public void onClick(View v) {
            // Assumes the row was inflated with this activity as its context, since the cast fails
            // otherwise.
            GamesActivity activity = (GamesActivity) v.getContext();

            if (game.isOpened()) {
                activity.gameStore.registerLaunch(game);
                activity.openGame(game);
            } else {
                FragmentManager fm = activity.getSupportFragmentManager();
                UnlockGameDialog unlockDialog = UnlockGameDialog.newInstance(game);
                unlockDialog.show(fm, "spend");
            }
        }
    }

    private static class GameAdapter extends RecyclerView.Adapter<GameVH> {

        private List<Game> games;

        @Override
        public GameVH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            return new GameVH(layoutInflater.inflate(R.layout.game_layout, parent, false));
        }

        void setGames(List<Game> games) {
            this.games = games;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(GameVH holder, int position) {
            holder.bind(games.get(position));
        }

        @Override
        public int getItemCount() {
            // Returns 0 until setGames is first called in onResume, so the list stays empty
            // between onCreate and onResume.
            return games == null ? 0 : games.size();
        }
    }
}
