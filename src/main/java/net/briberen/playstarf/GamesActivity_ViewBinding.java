/*
 * Assigns the activity's games list view from the inflated layout, throwing if it is missing or of
 * another type, and clears it on unbind.
 */
package net.briberen.playstarf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GamesActivity_ViewBinding implements Unbinder {
  private GamesActivity target;

  public GamesActivity_ViewBinding(GamesActivity target, View source) {
    this.target = target;

    target.gamesView = Utils.findRequiredViewAsType(source, R.id.games_list, "field 'gamesView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    target.gamesView = null;
    target = null;
  }
}
