// Working replacement for DataDroid's DataException (the library is not served; see README).
package com.foxykeep.datadroid.exception;

/**
 * Thrown by an operation when the data it received cannot be used. The request service reports
 * it to the listener as a data error.
 */
public class DataException extends Exception {

    private static final long serialVersionUID = 1L;
}
