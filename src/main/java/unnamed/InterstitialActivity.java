package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts a standalone interstitial: its InterstitialPresenter shows the ad full screen.
 */
public class InterstitialActivity extends Activity {
    private InterstitialPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new InterstitialPresenter(this);
        // The presenter reads what the launcher put in the extras: registry id, model and payload.
        presenter.onCreate(getIntent().getExtras());
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter pauses and is destroyed before the Activity's own call, the reverse of
        // create and resume.
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
