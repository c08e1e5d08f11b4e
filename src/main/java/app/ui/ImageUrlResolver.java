/*
 * A single-method interface; each implementation decides how an object id becomes a photo address.
 */
package app.ui;

/**
 * Gives the address of a fan page photo from its object id.
 */
public interface ImageUrlResolver {
    String resolve(String objectId);
}
