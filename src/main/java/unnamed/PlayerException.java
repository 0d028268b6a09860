package unnamed;

import android.net.Uri;

/**
 * A player error, with the player's name, state and position at the moment it happened.
 */
public final class PlayerException extends AdException {
    public final String playerName;
    public final PlayerState playbackState;
    public final long currentPosition;
    public final Uri uri;
    public final String message;

    public PlayerException(PlayerController player, Uri uri, Throwable cause) {
        // The cause's toString becomes the message, and a null cause gives the text "null".
        this(player, uri, String.valueOf(cause), cause);
    }

    public PlayerException(PlayerController player, Uri uri, String message) {
        this(player, uri, message, null);
    }

    private PlayerException(PlayerController player, Uri uri, String message, Throwable cause) {
        super(message, cause);
        // The player is read at construction, so these fields hold its state when the error was
        // made. The player must not be null.
        this.playerName = player.getPlayerName();
        this.playbackState = player.getState();
        this.currentPosition = player.getPosition();
        this.uri = uri;
        this.message = message;
    }
}
