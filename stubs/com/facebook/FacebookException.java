// Stand-in for the Facebook SDK's FacebookException: the error type of FacebookCallback (see
// README).
package com.facebook;

public class FacebookException extends RuntimeException {
}
