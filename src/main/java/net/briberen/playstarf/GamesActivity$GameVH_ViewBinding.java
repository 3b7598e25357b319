/*
 * Looks up the game row's image, name and count views inside a row view and assigns them to a view
 * holder's fields, then clears them again on unbind.
 */
package net.briberen.playstarf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GamesActivity$GameVH_ViewBinding implements Unbinder {
  private GamesActivity.GameVH target;

  public GamesActivity$GameVH_ViewBinding(GamesActivity.GameVH target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // another type.
    target.image = Utils.findRequiredViewAsType(source, R.id.game_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.game_count, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    target.image = null;
    target.name = null;
    target.count = null;
    target = null;
  }
}
