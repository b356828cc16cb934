// Stand-in for Google Play services' Scope: an OAuth scope token (no scope is ever granted here).
package com.google.android.gms.common.api;

public final class Scope {
}
