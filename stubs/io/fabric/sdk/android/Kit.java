// Stand-in for Fabric's Kit: the base type of the kits that Fabric.with starts (see README).
package io.fabric.sdk.android;

public abstract class Kit<Result> {
}
