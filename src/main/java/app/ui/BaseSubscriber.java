package app.ui;

/**
 * An ApiSubscriber that takes any value.
 */
public abstract class BaseSubscriber extends ApiSubscriber<Object> {
}
