/*
 * Fixed key lists for three phone fields and three email fields, ordered first to third.
 */
package app.ui;

public final class ContactFieldNames
{
    public static final String [] phoneKeys = {"phone", "secondary_phone", "tertiary_phone"};
    public static final String [] emailKeys = {"email", "secondary_email", "tertiary_email"};
}
