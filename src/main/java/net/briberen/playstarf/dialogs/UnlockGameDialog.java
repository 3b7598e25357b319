/*
 * Shows a locked game's name with the locked message and a Close button. Like the unlocked dialog,
 * the game is stored in the arguments under "game" by newInstance and read back in onCreateDialog.
 */
package net.briberen.playstarf.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import net.briberen.playstarf.R;
import net.briberen.playstarf.model.Game;

/**
 * Tells that a locked game opens once the game before it has been played three times.
 */
public class UnlockGameDialog extends DialogFragment {

  public static UnlockGameDialog newInstance(Game game) {
    Bundle args = new Bundle();
    args.putParcelable("game", game);
    UnlockGameDialog dialog = new UnlockGameDialog();
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Game game = getArguments().getParcelable("game");
    // A null listener makes the button only dismiss the dialog.
    return new AlertDialog.Builder(getActivity())
        .setTitle(game.getName())
        .setMessage(R.string.game_locked)
        .setNegativeButton(R.string.close, null)
        .create();
  }
}
