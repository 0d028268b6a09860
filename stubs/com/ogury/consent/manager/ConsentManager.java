// Stand-in for the consent manager SDK's ConsentManager, written from this project's callers
// (its consent provider and the consent facade). No dialog is shown: ask and edit answer on the
// main thread with the answer or error that a test last set through setAnswer or setError, and
// give no answer when neither was set. ConsentManagerExternal.setConsent records the IAB string
// and the accepted vendor ids that getIABConsentString and isAccepted read.
package com.ogury.consent.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class ConsentManager {

    public enum Purpose {
        INFORMATION,
        PERSONALISATION,
        AD,
        CONTENT,
        MEASUREMENT
    }

    public enum Answer {
        FULL_APPROVAL,
        PARTIAL_APPROVAL,
        REFUSAL,
        NO_ANSWER
    }

    public interface ConsentListener {
        void onComplete(Answer answer);

        void onError(String errorCode);
    }

    private static Answer nextAnswer;
    private static String nextError;
    private static Answer givenAnswer;
    static String iabString;
    static final Set<String> acceptedVendors = new HashSet<>();

    private ConsentManager() {
    }

    /**
     * For tests: the answer that the next ask or edit gives.
     */
    public static synchronized void setAnswer(Answer answer) {
        nextAnswer = answer;
        nextError = null;
    }

    /**
     * For tests: the error code that the next ask or edit gives.
     */
    public static synchronized void setError(String errorCode) {
        nextError = errorCode;
        nextAnswer = null;
    }

    public static void ask(Activity activity, String appKey, ConsentListener listener) {
        answer(listener);
    }

    public static void edit(Activity activity, String appKey, ConsentListener listener) {
        answer(listener);
    }

    private static synchronized void answer(final ConsentListener listener) {
        final Answer answer = nextAnswer;
        final String error = nextError;
        if (answer == null && error == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    synchronized (ConsentManager.class) {
                        givenAnswer = answer;
                    }
                    listener.onComplete(answer);
                }
            }
        });
    }

    public static boolean gdprApplies() {
        return true;
    }

    public static synchronized boolean isAccepted(String vendor) {
        return acceptedVendors.contains(vendor);
    }

    public static synchronized boolean isPurposeAccepted(Purpose purpose) {
        return givenAnswer == Answer.FULL_APPROVAL;
    }

    public static synchronized String getIABConsentString() {
        return iabString;
    }
}
