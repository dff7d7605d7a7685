/*
 * A checked exception, so code that sends a referral must catch or declare it.
 */
package com.symevia.util;

/**
 * Thrown when a referral that fails validation is about to be sent.
 */
public class ReferralInvalidException extends Exception {
    public ReferralInvalidException(String message) {
        super(message);
    }
}
