package com.torlanix.data.model.apiresponse;

/**
 * A plain server answer: its code, message, data string and, after a registration, the uAUTH
 * token.
 */
public class ReturnCode {
    public String ReturnCode;
    public String Message;
    public String Data;
    public String uAUTH;
}
