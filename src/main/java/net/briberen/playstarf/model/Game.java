/*
 * Describes one game: a display name, three drawable ids, an opaque token string, plus a mutable
 * opened flag and play count. It is parcelable so it can travel in an intent, and two games are
 * equal when their names are equal.
 */
package net.briberen.playstarf.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Game implements Parcelable {
    public static final Creator<Game> CREATOR = new Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel in) {
            return new Game(in);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };
    private final String name;
    private final int iconBig;
    private final int iconLittle;
    private final int iconBlack;
    private final String token;
    /**
     * opened and playCount are not parcelled, so a copy read back from a parcel starts with false
     * and 0.
     */
    private boolean opened;
    private int playCount;

    /**
     * Reads fields in the exact order writeToParcel writes them: name, token, then the big, little
     * and black icon ids; changing one order without the other swaps values.
     */
    protected Game(Parcel in) {
        name = in.readString();
        token = in.readString();
        iconBig = in.readInt();
        iconLittle = in.readInt();
        iconBlack = in.readInt();
    }

    Game(String name, int iconBig, int iconLittle, int iconBlack, String token) {
        this.name = name;
        this.iconBig = iconBig;
        this.iconLittle = iconLittle;
        this.iconBlack = iconBlack;
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public String getToken() {
        return token;
    }

    public boolean isOpened() {
        return opened;
    }

    public int getPlayCount() {
        return playCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(token);
        dest.writeInt(iconBig);
        dest.writeInt(iconLittle);
        dest.writeInt(iconBlack);
    }

    public int getIconLittle() {
        return iconLittle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Game game = (Game) o;

        // Only the name is compared, matching hashCode, so two games with one name but different
        // icons or tokens count as equal; a null name equals only another null name.
        return name != null ? name.equals(game.name) : game.name == null;

    }

    public int getIconBlack() {
        return iconBlack;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
