/*
 * Shows a game's name with the unlocked message and a Play button. The game travels as a
 * Parcelable in the fragment arguments under "game", set by newInstance. The click hands that game
 * to the hosting activity, which must implement Callback or the click throws a ClassCastException.
 */
package net.briberen.playstarf.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import net.briberen.playstarf.R;
import net.briberen.playstarf.model.Game;

/**
 * Tells that a game has been unlocked. Its button hands the game to the hosting activity.
 */
public class SpendCoinsDialog extends DialogFragment {

  public interface Callback {
    void onGameUnlocked(Game game);
  }

  public static SpendCoinsDialog newInstance(Game game) {
    Bundle args = new Bundle();
    args.putParcelable("game", game);
    SpendCoinsDialog dialog = new SpendCoinsDialog();
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Reads back the game that newInstance stored; a dialog created without newInstance has no
    // arguments here.
    Game game = getArguments().getParcelable("game");
    return new AlertDialog.Builder(getActivity())
        .setTitle(game.getName())
        .setMessage(R.string.game_unlocked)
        .setPositiveButton(R.string.play,
            (dialog, which) -> ((Callback) getActivity()).onGameUnlocked(game))
        .create();
  }
}
