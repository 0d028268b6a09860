/*
 * Bridges tracking commands that arrive as JSON strings from a web view to the static MoatTracker
 * API. dispatch parses the string with parseCommand into a MoatCommand, then picks one action by
 * its function name: init, create tracker, start or stop. For start and stop it first installs a
 * listener built by createListener. That listener reports the outcome to the given callback under
 * the success or fail name taken from the same JSON.
 */
package unnamed;

import android.app.Application;
import android.webkit.WebView;

import com.ironsource.sdk.controller.IronSourceWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class MoatBridge {

    private static final String SUCCESS = "success";
    private static final String FAIL = "fail";
    private static final String INIT_WITH_OPTIONS = "initWithOptions";
    private static final String CREATE_AD_TRACKER = "createAdTracker";
    private static final String START_TRACKING = "startTracking";
    private static final String STOP_TRACKING = "stopTracking";
    private static final String MOAT_FUNCTION = "moatFunction";
    private static final String MOAT_PARAMS = "moatParams";
    private Application mApplication;

    public MoatBridge(Application application){
        mApplication = application;
    }

    /**
     * Unknown or missing function names do nothing, and createAdTracker is skipped when webView is
     * null. Malformed JSON surfaces as the JSONException thrown by parseCommand.
     */
    public void dispatch(final String params, IronSourceWebView.c.a_2 callback, final WebView webView) throws Exception {
        MoatCommand moatCommand = parseCommand(params);

        if(INIT_WITH_OPTIONS.equals(moatCommand.name)){
            MoatTracker.initWithOptions(moatCommand.moatParams, mApplication);
        }else if(CREATE_AD_TRACKER.equals(moatCommand.name) && webView != null){
            MoatTracker.createAdTracker(webView);
        }else if(START_TRACKING.equals(moatCommand.name)){
            // The listener is set before startTracking, so a result raised during the call can
            // still reach this command's callback.
            MoatTracker.setTrackingListener(createListener(callback, moatCommand.successName, moatCommand.failName));
            MoatTracker.startTracking();
        }else if(STOP_TRACKING.equals(moatCommand.name)){
            MoatTracker.setTrackingListener(createListener(callback, moatCommand.successName, moatCommand.failName));
            MoatTracker.stopTracking();
        }
    }

    private MoatTracker.TrackingListener createListener(final IronSourceWebView.c.a_2 callback,  final String successName, final String failName){
       return new MoatTracker.TrackingListener() {
           @Override
           public void onTrackingStarted(String message) {
               if(callback != null){
                   // Start and stop both report true with the success name; only a failed start
                   // reports false, with the fail name.
                   callback.a(true, successName, message);
               }
           }

           @Override
           public void onTrackingFailedToStart(String message) {
               if(callback != null){
                   callback.a(false, failName, message);
               }
           }

           @Override
           public void onTrackingStopped(String message) {
               if(callback != null){
                   callback.a(true, successName, message);
               }
           }
       };
    }

    private MoatCommand parseCommand(String commandParams) throws JSONException {
        // optString gives an empty string for absent keys and optJSONObject gives null, so missing
        // keys never throw; only text that is not a JSON object throws JSONException.
        JSONObject moatCommandObject = new JSONObject(commandParams);
        MoatCommand moatCommand = new MoatCommand();
        moatCommand.name = moatCommandObject.optString(MOAT_FUNCTION);
        moatCommand.moatParams = moatCommandObject.optJSONObject(MOAT_PARAMS);
        moatCommand.successName = moatCommandObject.optString(SUCCESS);
        moatCommand.failName = moatCommandObject.optString(FAIL);
        return moatCommand;
    }

    static class MoatCommand {
        String name;
        JSONObject moatParams;
        String successName;
        String failName;

        private MoatCommand() {}
    }
}
