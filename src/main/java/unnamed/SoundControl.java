package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;

import java.util.HashSet;
import java.util.Set;

/**
 * Mutes and unmutes a player, with a button that toggles it.
 */
public final class SoundControl implements View.OnClickListener {

    private PlayerController player;
    private ImageButton muteButton;
    public boolean muted = false;
    public Set<Listener> listeners = new HashSet<Listener>();

    public SoundControl(Context context, PlayerController player) {
        this.player = player;
        this.muteButton = new ImageButton(context);
        this.muteButton.setBackgroundColor(Color.TRANSPARENT);
        this.muteButton.setOnClickListener(this);
        // Sets the icon to match the starting unmuted state.
        this.updateButton();
    }

    /**
     * A silent change is not a user action; listeners still hear of it with silent set.
     */
    public final void setMuted(boolean muted, boolean silent) {
        this.muted = muted;
        // Mute is full silence and unmute is full volume; the earlier volume is not remembered.
        this.player.setVolume(muted ? 0f : 1f);
        this.updateButton();
        for (Listener listener : this.listeners) {
            listener.onMuteChanged(muted, silent);
        }
    }

    public final ImageButton getMuteButton() {
        return this.muteButton;
    }

    @Override
    public final void onClick(View v) {
        // A click is always a user action, so silent is false.
        this.setMuted(!this.muted, false);
    }

    private void updateButton() {
        this.muteButton.setImageResource(this.muted
                ? android.R.drawable.ic_lock_silent_mode
                : android.R.drawable.ic_lock_silent_mode_off);
    }

    public interface Listener {
        void onMuteChanged(boolean mute, boolean silent);
    }
}
