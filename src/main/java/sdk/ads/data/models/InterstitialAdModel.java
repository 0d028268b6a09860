package sdk.ads.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AnimationDirection;
import unnamed.Orientation;

/**
 * How the app wants a standalone interstitial shown: its size in dp (0 or less: the whole
 * screen), orientation, entry animation, window colour, close button, and the ad configuration
 * that goes with its load. Travels to the interstitial's Activity in the Intent.
 */
public class InterstitialAdModel implements Parcelable {

    public enum CloseButtonMode {
        VISIBLE,
        HIDDEN
    }

    private final int width;
    private final int height;
    private final Orientation orientation;
    private final AnimationDirection animation;
    private final boolean overlayBackground;
    private final CloseButtonMode closeButtonMode;
    private final int closeButtonDelay;
    private final String config;

    public InterstitialAdModel(int width, int height, Orientation orientation, AnimationDirection animation,
                               boolean overlayBackground, CloseButtonMode closeButtonMode, int closeButtonDelay,
                               String config) {
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.animation = animation;
        this.overlayBackground = overlayBackground;
        this.closeButtonMode = closeButtonMode;
        this.closeButtonDelay = closeButtonDelay;
        this.config = config;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so any change must be made to both.
     */
    protected InterstitialAdModel(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        orientation = Orientation.parse(in.readString());
        animation = AnimationDirection.parse(in.readString());
        // The boolean travels as an int, 1 for true and 0 for false.
        overlayBackground = in.readInt() != 0;
        // valueOf throws on a name that is not a mode.
        closeButtonMode = CloseButtonMode.valueOf(in.readString());
        closeButtonDelay = in.readInt();
        config = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(Orientation.nameOf(orientation));
        dest.writeString(AnimationDirection.nameOf(animation));
        dest.writeInt(overlayBackground ? 1 : 0);
        // name() throws on null, so closeButtonMode must be set before the model is parcelled.
        dest.writeString(closeButtonMode.name());
        dest.writeInt(closeButtonDelay);
        // config may be null; writeString and readString carry null through unchanged.
        dest.writeString(config);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this field by name when it reads the model from the Intent, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<InterstitialAdModel> CREATOR = new Creator<InterstitialAdModel>() {
        @Override
        public InterstitialAdModel createFromParcel(Parcel in) {
            return new InterstitialAdModel(in);
        }

        @Override
        public InterstitialAdModel[] newArray(int size) {
            return new InterstitialAdModel[size];
        }
    };

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public AnimationDirection getAnimation() {
        return animation;
    }

    public boolean isOverlayBackground() {
        return overlayBackground;
    }

    public CloseButtonMode getCloseButtonMode() {
        return closeButtonMode;
    }

    public int getCloseButtonDelay() {
        return closeButtonDelay;
    }

    public String getConfig() {
        return config;
    }
}
