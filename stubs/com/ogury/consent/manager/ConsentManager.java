// Stand-in for the consent manager SDK's ConsentManager, written from this project's callers
// (its consent provider and the consent facade). No dialog is shown: ask and edit answer on the
// main thread with the answer or error that a test last set through setAnswer or setError, and
// give no answer when neither was set. isAccepted answers from the last answer given: a full
// approval accepts every vendor, a refusal none, a partial approval the vendor ids set with it.
// ConsentManagerExternal.setConsent records the IAB string that getIABConsentString reads and
// accepted vendor ids that replace the answer's.
package com.ogury.consent.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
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
    private static String[] nextVendors;
    private static String nextError;
    private static Answer givenAnswer;
    static boolean allVendors;
    static String iabString;
    static final Set<String> acceptedVendors = new HashSet<>();

    private ConsentManager() {
    }

    /**
     * For tests: the answer that the next ask or edit gives and, for a partial approval, the
     * vendor ids that it accepts.
     */
    public static synchronized void setAnswer(Answer answer, String... vendors) {
        nextAnswer = answer;
        nextVendors = vendors;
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
        final String[] vendors = nextVendors;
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
                        allVendors = answer == Answer.FULL_APPROVAL;
                        acceptedVendors.clear();
                        Collections.addAll(acceptedVendors, vendors);
                    }
                    listener.onComplete(answer);
                }
            }
        });
    }

    /**
     * Always true here, unlike the SDK, where it depends on the user.
     */
    public static boolean gdprApplies() {
        return true;
    }

    public static synchronized boolean isAccepted(String vendor) {
        return allVendors || acceptedVendors.contains(vendor);
    }

    /**
     * The purpose is ignored here: any purpose counts as accepted only after a full approval,
     * unlike the SDK, which answers per purpose.
     */
    public static synchronized boolean isPurposeAccepted(Purpose purpose) {
        return givenAnswer == Answer.FULL_APPROVAL;
    }

    public static synchronized String getIABConsentString() {
        return iabString;
    }
}
