/*
 * Stand-in for Google Play services' Api (com.google.android.gms:play-services-base; see
 * GoogleApiClient): names an API that a client is built for.
 */
package com.google.android.gms.common.api;

public final class Api {
}
