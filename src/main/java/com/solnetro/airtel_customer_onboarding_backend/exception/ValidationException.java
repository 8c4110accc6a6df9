/*
 * A checked exception carrying a validation failure message; the two-argument form joins both
 * parts with a single space.
 */
package com.solnetro.airtel_customer_onboarding_backend.exception;

public class ValidationException extends Exception {
    public ValidationException(String errorMessage) {
        super(errorMessage);
    }

    public ValidationException(String errorMsg1, String errorMsg2) {
        super(errorMsg1 + " " + errorMsg2);
    }
}
