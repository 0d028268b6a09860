/*
 * Wires taps on a native ad's media and AdChoices views to the ad's click handling, and opens
 * click URLs. link attaches one shared listener to the matching views of a container and replaces
 * any earlier container; unlink removes that listener. A tap runs performClick, which hands the
 * click to the ad's parent adapter unless the ad has been destroyed.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.AdChoicesView;
import com.bribetra.sdk.NativeAdMediaView;

import java.util.Arrays;
import java.util.List;

public final class NativeAdClickManager {
    private static final List<Class<? extends View>> clickableViewTypes = Arrays.asList(NativeAdMediaView.class, AdChoicesView.class);
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // Any failure is logged and reported here, so it does not escape into the view's click
            // dispatch.
            try {
                NativeAdClickManager.this.performClick(view.getContext());
            } catch (Throwable e) {
                Logger.error("NativeAdClickManager#OnClickListener.onClick", e);
                ErrorReporter.report("NativeAdClickManager#OnClickListener.onClick", nativeAd.getNetwork(), AdUnitRef.NATIVE, e);
            }

        }
    };
    private NativeAdEntry nativeAd;
    private ViewGroup linkedView;

    public NativeAdClickManager(NativeAdEntry nativeAd) {
        this.nativeAd = nativeAd;
    }

    public final void link(ViewGroup viewGroup) {
        ViewGroup current;
        // Only the field swap is locked, so two concurrent link calls each see a distinct previous
        // container; the view changes happen outside the lock.
        synchronized (this) {
            current = this.linkedView;
            this.linkedView = viewGroup;
        }

        if (current != null) {
            Logger.warn("NativeAd already linked to a ViewGroup. Automatically unlink previous one.");
            this.clearClickListeners(current);
        }

        // ViewHierarchyWalker.forEachView is given the two view types, and each view it visits
        // becomes clickable and gets the shared listener.
        ViewHierarchyWalker.forEachView(viewGroup, clickableViewTypes, new ViewHierarchyWalker.ViewVisitor() {
            @Override
            public final void visit(View view) {
                view.setClickable(true);
                view.setOnClickListener(NativeAdClickManager.this.clickListener);
            }
        });
    }

    public final void unlink() {
        ViewGroup current;
        synchronized (this) {
            current = this.linkedView;
            this.linkedView = null;
        }

        // A null container, as after an earlier unlink, is ignored by clearClickListeners.
        this.clearClickListeners(current);
    }

    private void clearClickListeners(ViewGroup viewGroup) {
        if (viewGroup != null) {
            ViewHierarchyWalker.forEachView(viewGroup, clickableViewTypes, new ViewHierarchyWalker.ViewVisitor() {
                @Override
                public final void visit(View view) {
                    view.setOnClickListener(null);
                }
            });
        }
    }

    public final void performClick(final Context context) {
        if (!this.nativeAd.destroyed) {
            this.nativeAd.parent.performClick(context, nativeAd);
        }
    }

    public final void openClickUrl(Context context, String url) {
        // A null context or URL makes this a no-op.
        if (context != null && url != null) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity, such as an application context.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No application can open the URL.
            } catch (Throwable e) {
                Logger.error("NativeAdClickManager.openClickUrl", e);
                ErrorReporter.report("NativeAdClickManager.openClickUrl", nativeAd.getNetwork(), AdUnitRef.NATIVE, e);
            }
        }
    }
}
