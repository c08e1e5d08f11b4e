package app.ui;

/**
 * A screen part whose embedded web content does not follow links.
 */
interface UrlLoadingListener {
}
