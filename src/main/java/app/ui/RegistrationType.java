/*
 * Two ways a member can have registered, kept as a plain enum.
 */
package app.ui;

/**
 * How the member got in: with a Facebook account or with the shop's own (phone) account.
 */
public enum RegistrationType {
    FacebookRegist,
    TorlaNixRegist
}
