/*
 * Checked exception that carries a validation failure message; the two-argument form joins both
 * parts with one space.
 */
package exception;

public class ValidationException extends Exception{

    public ValidationException(String errorMessage){
        super(errorMessage);
    }

    public ValidationException(String errorMsg1, String errorMsg2){
        super(errorMsg1+" "+errorMsg2);
    }
}
